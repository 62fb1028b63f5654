package com.dorsadex.mas.gateway.data.gateway.model.pushlogin

import kotlinx.serialization.Serializable

/**
 * represents Gateway push login cancel request
 */
@Serializable
internal data class GatewayPushLoginCancelRequest(
    val serialNumber: String,
    val challengeKey: String,
)
