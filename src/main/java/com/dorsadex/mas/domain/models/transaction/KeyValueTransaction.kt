package com.dorsadex.mas.domain.models.transaction

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Transaction payload that delivers key value pairs.
 *
 * @property keyValues The payload of key value pairs.
 */
@Keep
@Serializable
data class KeyValueTransaction(
    override val serialNumber: String,
    override val rawSecureMessage: String,
    override val title: String?,
    override val cryptoAppIndex: Int,
    val keyValues: Map<String, String>
) : SecureChannelTransaction()
