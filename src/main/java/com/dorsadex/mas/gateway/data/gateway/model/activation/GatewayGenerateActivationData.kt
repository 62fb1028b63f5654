/*
 * Serializable holder of four string fields; none has a default, so decoding fails unless each
 * field is present.
 */
package com.dorsadex.mas.gateway.data.gateway.model.activation

import kotlinx.serialization.Serializable

@Serializable
internal data class GatewayGenerateActivationData(
    val serverEvidenceMessage: String,
    val encryptedLicenseActivationMessage: String,
    val encryptedCounter: String,
    val mac: String
)
