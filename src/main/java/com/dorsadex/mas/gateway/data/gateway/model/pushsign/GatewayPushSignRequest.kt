/*
 * kotlinx.serialization payload holding a serial number and a request key.
 */
package com.dorsadex.mas.gateway.data.gateway.model.pushsign

import kotlinx.serialization.Serializable

@Serializable
data class GatewayPushSignRequest(
    val serialNumber: String,
    val requestKey: String,
)
