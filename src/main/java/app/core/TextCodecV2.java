package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Protocol 2: the body is the text's UTF-8 bytes in Base64.
 */
public class TextCodecV2 implements TextCodec {

    @Override
    public String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String decode(String body) throws ErrorCodeException4 {
        try {
            return new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ErrorCodeException4(-4841, e);
        }
    }
}
