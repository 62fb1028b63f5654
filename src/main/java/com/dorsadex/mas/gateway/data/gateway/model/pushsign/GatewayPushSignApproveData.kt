/*
 * Serializable push-sign approval data holding just a user ID and domain.
 */
package com.dorsadex.mas.gateway.data.gateway.model.pushsign

import kotlinx.serialization.Serializable

@Serializable
data class GatewayPushSignApproveData(
    val userID: String,
    val domain: String
)
