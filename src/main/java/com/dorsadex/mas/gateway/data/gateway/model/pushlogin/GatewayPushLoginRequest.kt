/*
 * Serializable push-login payload pairing a user and domain with a challenge key and its
 * signature.
 */
package com.dorsadex.mas.gateway.data.gateway.model.pushlogin

import kotlinx.serialization.Serializable

@Serializable
data class GatewayPushLoginRequest(
    val userID: String,
    val domain: String,
    val challengeKey: String,
    val signature: String
)
