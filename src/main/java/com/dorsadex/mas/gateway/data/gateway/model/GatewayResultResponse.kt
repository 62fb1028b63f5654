/*
 * Serializable generic envelope pairing result codes with an optional payload of type T, which
 * decodes as null when absent.
 */
package com.dorsadex.mas.gateway.data.gateway.model

import kotlinx.serialization.Serializable

@Serializable
internal data class GatewayResultResponse<T>(
    override val resultCodes: GatewayResultCodes,
    val result: T? = null
) : GatewayResponse
