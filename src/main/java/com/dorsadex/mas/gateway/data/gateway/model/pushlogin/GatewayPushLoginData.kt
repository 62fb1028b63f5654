package com.dorsadex.mas.gateway.data.gateway.model.pushlogin

import kotlinx.serialization.Serializable

/**
 * represents Gateway push login data
 */
@Serializable
internal data class GatewayPushLoginData(
    val userID: String,
    val domain: String
)
