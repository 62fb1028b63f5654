package app.core;

/**
 * Protocol 0: the body is the text itself.
 */
public class TextCodecV0 implements TextCodec {

    @Override
    public String encode(String text) {
        return text;
    }

    @Override
    public String decode(String body) {
        return body;
    }
}
