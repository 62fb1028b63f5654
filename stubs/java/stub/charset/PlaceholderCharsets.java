/*
 * Stand-in for the host's part of the hidden charset names: the app names its charsets by hidden
 * strings, which the stand-in string library gives as placeholders ("ab" + four lowercase hex
 * digits). Android resolves the real names; this provider, registered in
 * META-INF/services/java.nio.charset.spi.CharsetProvider, serves any name of the placeholder
 * shape as UTF-8 (no id is named).
 */
package stub.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

public final class PlaceholderCharsets extends CharsetProvider {

    @Override
    public Iterator<Charset> charsets() {
        return Collections.emptyIterator();
    }

    @Override
    public Charset charsetForName(String name) {
        return name.matches("ab[0-9a-f]{4}") ? StandardCharsets.UTF_8 : null;
    }
}
