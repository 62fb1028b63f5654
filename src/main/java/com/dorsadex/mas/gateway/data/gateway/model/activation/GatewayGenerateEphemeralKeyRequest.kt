/*
 * A kotlinx.serialization model carrying a registration identifier and a client ephemeral public
 * key, both strings.
 */
package com.dorsadex.mas.gateway.data.gateway.model.activation

import kotlinx.serialization.Serializable

@Serializable
internal data class GatewayGenerateEphemeralKeyRequest(
    val registrationIdentifier: String,
    val clientEphemeralPublicKey: String,
)
