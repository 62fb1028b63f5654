/*
 * Holds a user identifier and service name as a serializable Transaction, with no other logic.
 */
package com.dorsadex.mas.domain.models.transaction

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LoginTransaction(
    val userIdentifier: String,
    val serviceName: String
) : Transaction
