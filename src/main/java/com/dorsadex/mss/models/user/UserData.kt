/*
 * Values typed as UserData serialize through UserDataSerializer; serialNumber is fixed,
 * sequenceNumber and name mutable.
 */
package com.dorsadex.mss.models.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable(with = UserDataSerializer::class)
@Keep
sealed interface UserData {
    val serialNumber: String
    var sequenceNumber: String?
    var name: String?
}
