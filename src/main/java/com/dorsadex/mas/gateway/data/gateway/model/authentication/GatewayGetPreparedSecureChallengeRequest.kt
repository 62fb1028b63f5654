/*
 * Serializable request body that carries a serial number together with a challenge key.
 */
package com.dorsadex.mas.gateway.data.gateway.model.authentication

import kotlinx.serialization.Serializable

@Serializable
data class GatewayGetPreparedSecureChallengeRequest(
    val serialNumber: String,
    val challengeKey: String
)
