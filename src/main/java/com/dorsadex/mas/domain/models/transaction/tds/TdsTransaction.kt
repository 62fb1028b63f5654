/*
 * Defines the sealed, serializable contract that transaction variants share: a required serial
 * number plus a nullable identifier and title.
 */
package com.dorsadex.mas.domain.models.transaction.tds

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed interface TdsTransaction {
    val serialNumber: String
    val identifier: String?
    val title: String?
}
