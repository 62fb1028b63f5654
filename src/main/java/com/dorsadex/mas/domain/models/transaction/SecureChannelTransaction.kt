/*
 * Declares the fields every secure-channel transaction shares; because the class is sealed and
 * serializable, kotlinx.serialization encodes its subtypes polymorphically.
 */
package com.dorsadex.mas.domain.models.transaction

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
sealed class SecureChannelTransaction : Transaction {

    abstract val serialNumber: String

    abstract val rawSecureMessage: String

    abstract val title: String?

    abstract val cryptoAppIndex: Int
}
