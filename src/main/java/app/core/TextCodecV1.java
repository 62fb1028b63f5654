package app.core;

import java.nio.charset.StandardCharsets;

/**
 * Protocol 1: the body is the text's UTF-8 bytes in upper-case hex.
 */
public class TextCodecV1 implements TextCodec {

    @Override
    public String encode(String text) {
        StringBuilder builder = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            builder.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            builder.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return builder.toString();
    }

    @Override
    public String decode(String body) throws ErrorCodeException4 {
        if (body.length() % 2 != 0) {
            throw new ErrorCodeException4(-4841);
        }
        byte[] bytes = new byte[body.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(body.charAt(2 * i), 16);
            int low = Character.digit(body.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new ErrorCodeException4(-4841);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
