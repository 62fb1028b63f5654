/*
 * Pairs a registration identifier with a signature as one kotlinx-serializable value.
 */
package com.dorsadex.mas.gateway.data.gateway.model.activation

import kotlinx.serialization.Serializable

@Serializable
internal data class GatewayMdlActivateRequest(
    val registrationIdentifier: String,
    val signature: String,
)
