/*
 * Encodes and decodes a push-sign denial body of serialNumber and requestKey through a
 * hand-written KSerializer. Both methods address fields by descriptor index, 0 for serialNumber
 * and 1 for requestKey. Deserialize records each field it reads in a two-bit mask, which must be
 * complete before the object is built.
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

@Serializable(with = GatewayPushSignDenyRequestSerializer::class)
data class GatewayPushSignDenyRequest(
    val serialNumber: String,
    val requestKey: String
)

// The serial name is only available at runtime, so the serializer is written by hand.
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object GatewayPushSignDenyRequestSerializer : KSerializer<GatewayPushSignDenyRequest> {
    /**
     * The serial name comes from StringDecoder.decode with a numeric key; the element order here
     * fixes the indexes used below.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(StringDecoder.decode(3561)) {
        element<String>("serialNumber")
        element<String>("requestKey")
    }

    override fun serialize(encoder: Encoder, value: GatewayPushSignDenyRequest) {
        val composite = encoder.beginStructure(descriptor)
        // serialNumber goes first at index 0, so sequential decoders read it back in the same
        // position.
        composite.encodeStringElement(descriptor, 0, value.serialNumber)
        composite.encodeStringElement(descriptor, 1, value.requestKey)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GatewayPushSignDenyRequest {
        val composite = decoder.beginStructure(descriptor)
        var serialNumber: String? = null
        var requestKey: String? = null
        var seen = 0
        if (composite.decodeSequentially()) {
            serialNumber = composite.decodeStringElement(descriptor, 0)
            requestKey = composite.decodeStringElement(descriptor, 1)
            // 3 means both bits are set, since this path reads both elements.
            seen = 3
        } else {
            while (true) {
                // Fields are matched by index in whatever order the input lists them; a duplicate
                // key keeps the last value.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        serialNumber = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        requestKey = composite.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: input with only requestKey gives seen 2, and 2 and 3 is 2, not 3, so the
        // exception reports serialNumber as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return GatewayPushSignDenyRequest(serialNumber!!, requestKey!!)
    }
}
