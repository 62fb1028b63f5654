/*
 * Reads and writes a push-sign payload that holds a single requestMessage string, using a
 * hand-written KSerializer. The descriptor has one element at index 0. Serialize writes it, and
 * deserialize accepts it either sequentially or by index lookup, then rejects input in which it
 * never appeared.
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

@Serializable(with = GatewayPushSignDataSerializer::class)
data class GatewayPushSignData(
    val requestMessage: String
)

// The serial name is only available at runtime, so the serializer is written by hand.
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object GatewayPushSignDataSerializer : KSerializer<GatewayPushSignData> {
    /**
     * The serial name is obtained from StringDecoder.decode with a numeric key; requestMessage is
     * the key that formats use.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(StringDecoder.decode(1958)) {
        element<String>("requestMessage")
    }

    override fun serialize(encoder: Encoder, value: GatewayPushSignData) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.requestMessage)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GatewayPushSignData {
        val composite = decoder.beginStructure(descriptor)
        var requestMessage: String? = null
        // Only one bit is used, 1 once requestMessage is read, so assigning 1 and or-ing in 1 give
        // the same result.
        var seen = 0
        if (composite.decodeSequentially()) {
            requestMessage = composite.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            while (true) {
                // Any index other than 0 or DECODE_DONE counts as an unknown field and stops
                // decoding with a SerializationException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        requestMessage = composite.decodeStringElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        composite.endStructure(descriptor)
        // An empty JSON object leaves seen at 0, so decoding fails here with a missing-field
        // exception rather than at the non-null assertion below.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return GatewayPushSignData(requestMessage!!)
    }
}
