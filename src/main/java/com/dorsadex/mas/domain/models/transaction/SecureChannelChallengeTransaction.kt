/*
 * Holds a secure-channel message that also carries a challenge string, encodable with
 * kotlinx.serialization.
 */
package com.dorsadex.mas.domain.models.transaction

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SecureChannelChallengeTransaction
/**
 * Internal, so only this module can create instances.
 */
internal constructor(
    override val serialNumber: String,
    override val rawSecureMessage: String,
    override val title: String?,
    override val cryptoAppIndex: Int,
    val challenge: String
) : SecureChannelTransaction()
