/*
 * Models a QRCode XML document that carries a serial number and activation code, plus optional
 * ERC, user id and challenge, and reports itself as the SDL image-code type.
 */
package com.dorsadex.mas.domain.models.imagecode

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

import parsing.ParsedImageCode

import types.ImageCodeType

/**
 * SN and AC are required, so parsing fails without them; the other three elements become null when
 * missing.
 */
@Root(name = "QRCode")
data class ParsedImageCodeSdlOffline(
        @field:Element(name = "SN") @param:Element(name = "SN") val serialNumber: String,
        @field:Element(name = "AC") @param:Element(name = "AC") val activationCode: String,
        @field:Element(name = "ERC", required = false) @param:Element(name = "ERC", required = false) val erc: String?,
        @field:Element(name = "USER_ID", required = false) @param:Element(name = "USER_ID", required = false) val userId: String?,
        @field:Element(name = "CHALLENGE", required = false) @param:Element(name = "CHALLENGE", required = false) val challenge: String?
) : ParsedImageCode {
    /**
     * Always returns SDL, so code holding a ParsedImageCode can tell this result apart by type.
     */
    override fun imageCodeType(): ImageCodeType = ImageCodeType.SDL
}
