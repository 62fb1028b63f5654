/*
 * Layout item that pairs a header label with its rows. The list reference is stored and returned
 * as given.
 */
package app.core;

import java.util.List;

public class HeaderItems implements LayoutItem {

    public HeaderItems(LabelSpec header, List<RowPair> items) {
        this.header = header;
        this.items = items;
    }

    public List<RowPair> getItems() {
        return items;
    }

    public LabelSpec getHeader() {
        return header;
    }

    private final LabelSpec header;
    private final List<RowPair> items;
}
