package app.core;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * XmlParser over the platform's XmlPullParser; its XmlPullParserException becomes an IOException.
 */
public class XmlReader implements XmlParser {

    private final XmlPullParser parser = Xml.newPullParser();

    /**
     * An encoding name that this runtime does not know is left to the document's own declaration.
     */
    @Override
    public void setInput(InputStream in, String encoding) throws IOException {
        try {
            parser.setInput(in, encoding != null && Charset.isSupported(encoding) ? encoding : null);
        } catch (XmlPullParserException | IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public int nextTag() throws IOException {
        try {
            return parser.nextTag();
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public String nextText() throws IOException {
        try {
            return parser.nextText();
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public int getEventType() throws IOException {
        try {
            return parser.getEventType();
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public String getName() {
        return parser.getName();
    }

    @Override
    public int getAttributeCount() {
        return parser.getAttributeCount();
    }

    @Override
    public String getAttributeName(int index) {
        return parser.getAttributeName(index);
    }

    @Override
    public String getAttributeValue(int index) {
        return parser.getAttributeValue(index);
    }

    @Override
    public String getAttributeValue(String namespace, String name) {
        return parser.getAttributeValue(namespace, name);
    }

    @Override
    public boolean isEmptyElementTag() throws IOException {
        try {
            return parser.isEmptyElementTag();
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
