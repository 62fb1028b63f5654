/*
 * User record that adds userId and domain to the common UserData fields.
 */
package com.dorsadex.mss.models.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
class GatewayUserData(
    override val serialNumber: String,
    override var sequenceNumber: String? = null,
    override var name: String? = null,
    val userId: String,
    val domain: String,
) : UserData
