/*
 * Wraps a single instance activation message string for kotlinx.serialization encoding.
 */
package com.dorsadex.mas.gateway.data.gateway.model.activation

import kotlinx.serialization.Serializable

@Serializable
internal data class GatewayMdlAddDevice(
    val instanceActivationMessage: String,
)
