package com.dorsadex.mas.domain.models.transaction.tds

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * This class contains all the information for a TDS transaction
 * that is carried in a Secure Channel message.
 */
@Serializable
@Keep
data class SecureChannelGatewayTdsTransaction (
    override val identifier : String? = null,
    override val serialNumber : String,
    override val title: String?,
    val secureChannelMessage: String,
    val requestKey: String,
    val cryptoAppIndex: Int
) : TdsTransaction
