/*
 * A serializable TdsTransaction variant that carries a secure channel message. Identifier defaults
 * to null, but serialNumber, title and the message must be supplied.
 */
package com.dorsadex.mas.domain.models.transaction.tds

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SecureChannelTdsTransaction(
    override val identifier: String? = null,
    override val serialNumber: String,
    override val title: String?,
    val secureChannelMessage: String,
) : TdsTransaction
