package com.dorsadex.mas.gateway.data.gateway.model.notification

import kotlinx.serialization.Serializable

/**
 * represents Gateway update notification id request
 */
@Serializable
internal data class GatewayUpdateNotificationIdRequest(
    val digipassInstanceID: String,
    val domain: String,
    val encryptedNotificationID: String,
    val userID: String
)
