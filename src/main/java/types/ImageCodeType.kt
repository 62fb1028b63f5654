package types

/**
 * The kind of a parsed image (QR) code.
 */
enum class ImageCodeType {
    SDL
}
