/*
 * Serializable data holder that wraps a single request message string.
 */
package com.dorsadex.mas.gateway.data.gateway.model.authentication

import kotlinx.serialization.Serializable

@Serializable
data class GatewayGetPreparedSecureChallengeData(
    val requestMessage: String
)
