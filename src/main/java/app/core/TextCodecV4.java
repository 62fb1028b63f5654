package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Protocol 4: the body is the text's UTF-8 bytes in URL-safe Base64 without padding.
 */
public class TextCodecV4 implements TextCodec {

    @Override
    public String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String decode(String body) throws ErrorCodeException4 {
        try {
            return new String(Base64.getUrlDecoder().decode(body), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ErrorCodeException4(-4841, e);
        }
    }
}
