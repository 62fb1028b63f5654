package com.dorsadex.mss.models.user

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

/**
 * Encodes UserData without a class discriminator: an object with a userId is gateway data, else legacy data.
 */
object UserDataSerializer : JsonContentPolymorphicSerializer<UserData>(UserData::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<UserData> =
        if ("userId" in element.jsonObject) GatewayUserData.serializer() else LegacyUserData.serializer()
}
