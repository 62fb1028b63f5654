package app.core;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Protocol 3: the body is the text URL-encoded (UTF-8).
 */
public class TextCodecV3 implements TextCodec {

    @Override
    public String encode(String text) throws ErrorCodeException4 {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ErrorCodeException4(-4841, e);
        }
    }

    @Override
    public String decode(String body) throws ErrorCodeException4 {
        try {
            return URLDecoder.decode(body, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ErrorCodeException4(-4841, e);
        }
    }
}
