/*
 * A kotlinx.serialization model carrying a registration identifier and a client evidence message,
 * both strings.
 */
package com.dorsadex.mas.gateway.data.gateway.model.activation

import kotlinx.serialization.Serializable

@Serializable
internal data class GatewayGenerateActivationDataRequest(
    val registrationIdentifier: String,
    val clientEvidenceMessage: String,
)
