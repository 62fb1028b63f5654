package app.core;

import java.io.InputStream;

public class StreamResponse {
    private int type;

    private InputStream stream;

    private int length;

    /**
     * Keeps the stream by reference. The size is stored as given and not checked against the
     * stream.
     */
    public StreamResponse(int contentType, InputStream body, int size) {
        this.type = contentType;
        this.stream = body;
        this.length = size;
    }

    public InputStream getStream() {
        return this.stream;
    }

    public int getLength() {
        return this.length;
    }

    public int getType() {
        return this.type;
    }
}
