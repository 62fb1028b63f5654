/*
 * Serializable gateway response that carries only result codes, implementing GatewayResponse.
 */
package com.dorsadex.mas.gateway.data.gateway.model

import kotlinx.serialization.Serializable

@Serializable
data class GatewayErrorResponse(
    override val resultCodes: GatewayResultCodes
) : GatewayResponse
