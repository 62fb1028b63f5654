package app.core;

/**
 * Turns the text of a format part into its body on the wire and back; ProtocolRegistry keeps one
 * per protocol version. A body that can't be decoded throws -4841.
 */
public interface TextCodec {

    String encode(String text) throws ErrorCodeException4;

    String decode(String body) throws ErrorCodeException4;
}
