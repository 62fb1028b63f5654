package com.dorsadex.mas.domain.models.transaction

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Transaction payload that delivers one free form text.
 *
 * @property freeText The payload that contains message.
 */
@Keep
@Serializable
data class FreeTextTransaction(
    override val serialNumber: String,
    override val rawSecureMessage: String,
    override val title: String?,
    override val cryptoAppIndex: Int,
    val freeText: String
) : SecureChannelTransaction()
