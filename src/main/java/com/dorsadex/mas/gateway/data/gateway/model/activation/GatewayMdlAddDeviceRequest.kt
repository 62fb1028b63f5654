/*
 * Serializable request body that pairs a registration identifier with a device code; the
 * description may be null.
 */
package com.dorsadex.mas.gateway.data.gateway.model.activation

import kotlinx.serialization.Serializable

@Serializable
data class GatewayMdlAddDeviceRequest(
    val registrationIdentifier: String,
    val deviceCode: String,
    val description: String?
)
