/*
 * Serializable Transaction that carries a single challenge string; @Keep stops code shrinking from
 * removing it.
 */
package com.dorsadex.mas.domain.models.transaction

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class XmlChallengeTransaction(
    val challenge: String
): Transaction
