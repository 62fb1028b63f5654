/*
 * Holds a user ID, domain and serial number as one kotlinx-serializable value.
 */
package com.dorsadex.mas.gateway.data.gateway.model.activation

import kotlinx.serialization.Serializable

@Serializable
internal data class GatewayMdlActivate(
    val userID: String,
    val domain: String,
    val serialNumber: String,
)
