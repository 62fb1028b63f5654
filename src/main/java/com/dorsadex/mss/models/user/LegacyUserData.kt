/*
 * UserData variant carrying only the shared serial, sequence and name fields.
 */
package com.dorsadex.mss.models.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
class LegacyUserData(
    override val serialNumber: String,
    override var sequenceNumber: String? = null,
    override var name: String? = null,
) : UserData
