/*
 * Converts a push-sign approval body of four strings to and from any kotlinx.serialization format
 * with a hand-written KSerializer. The descriptor fixes indexes 0 to 3 in field order, and
 * serialize and deserialize both address fields by those indexes, so the element list and the
 * index literals must change together. Deserialize records each field it reads in a bitmask and
 * fails before building the object if any field is absent.
 */
package com.dorsadex.mas.gateway.data.gateway.model.pushsign

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import strings.StringDecoder

@Serializable(with = GatewayPushSignApproveRequestSerializer::class)
data class GatewayPushSignApproveRequest(
    val userID: String,
    val domain: String,
    val requestKey: String,
    val signature: String
)

// The serial name is only available at runtime, so the serializer is written by hand.
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object GatewayPushSignApproveRequestSerializer : KSerializer<GatewayPushSignApproveRequest> {
    /**
     * The serial name comes from StringDecoder.decode with a numeric key; the element names below
     * are the keys that formats read and write.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(StringDecoder.decode(1319)) {
        element<String>("userID")
        element<String>("domain")
        element<String>("requestKey")
        element<String>("signature")
    }

    override fun serialize(encoder: Encoder, value: GatewayPushSignApproveRequest) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.userID)
        composite.encodeStringElement(descriptor, 1, value.domain)
        composite.encodeStringElement(descriptor, 2, value.requestKey)
        composite.encodeStringElement(descriptor, 3, value.signature)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GatewayPushSignApproveRequest {
        val composite = decoder.beginStructure(descriptor)
        var userID: String? = null
        var domain: String? = null
        var requestKey: String? = null
        var signature: String? = null
        // Bit values are 1 for userID, 2 for domain, 4 for requestKey and 8 for signature, so 15
        // means all four were read.
        var seen = 0
        // When the format promises descriptor order, all four fields are read straight through, so
        // the full mask is set at once.
        if (composite.decodeSequentially()) {
            userID = composite.decodeStringElement(descriptor, 0)
            domain = composite.decodeStringElement(descriptor, 1)
            requestKey = composite.decodeStringElement(descriptor, 2)
            signature = composite.decodeStringElement(descriptor, 3)
            seen = 15
        } else {
            while (true) {
                // Keys may come in any order; a repeated key overwrites the earlier value and
                // keeps its bit set.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        userID = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        domain = composite.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        requestKey = composite.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        signature = composite.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: input without signature leaves seen at 7, and 7 and 15 is 7, so the
        // missing-field exception names signature.
        if ((seen and 15) != 15) {
            throwMissingFieldException(seen, 15, descriptor)
        }
        // Reaching this line means every bit was set, so each variable holds a decoded string and
        // these non-null assertions hold.
        return GatewayPushSignApproveRequest(userID!!, domain!!, requestKey!!, signature!!)
    }
}
