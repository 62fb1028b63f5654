/*
 * Sealed serializable base for gateway responses, so every implementation exposes its result
 * codes.
 */
package com.dorsadex.mas.gateway.data.gateway.model

import kotlinx.serialization.Serializable

@Serializable
sealed interface GatewayResponse {
    val resultCodes: GatewayResultCodes
}
