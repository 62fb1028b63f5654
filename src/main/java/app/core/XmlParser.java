package app.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * A pull parser over an XML document; events are XmlPullParser's (START_TAG 2, END_TAG 3).
 * Every failure is an IOException.
 */
public interface XmlParser {

    void setInput(InputStream in, String encoding) throws IOException;

    int nextTag() throws IOException;

    String nextText() throws IOException;

    int getEventType() throws IOException;

    String getName();

    int getAttributeCount();

    String getAttributeName(int index);

    String getAttributeValue(int index);

    String getAttributeValue(String namespace, String name);

    boolean isEmptyElementTag() throws IOException;
}
