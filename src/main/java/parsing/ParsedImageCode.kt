package parsing

import types.ImageCodeType

/**
 * A parsed image (QR) code payload.
 */
interface ParsedImageCode {
    fun imageCodeType(): ImageCodeType
}
