/*
 * A kotlinx.serialization model holding a server ephemeral public key and a salt, both strings.
 */
package com.dorsadex.mas.gateway.data.gateway.model.activation

import kotlinx.serialization.Serializable

@Serializable
internal data class GatewayGenerateEphemeralKey(
    val serverEphemeralPublicKey: String,
    val salt: String,
)
