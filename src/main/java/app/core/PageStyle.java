package app.core;

/**
 * How an activation section's page is laid out (Config.getStyle) and which row buttons it offers
 * (Config.getFlags), as PageBuilder reads them; detail is the scan request code of its scan page.
 */
public class PageStyle {

    private boolean single;
    private boolean linked;
    private boolean compact;
    private boolean edit;
    private boolean remove;
    private int detail;

    public boolean isSingle() {
        return single;
    }

    public boolean isLinked() {
        return linked;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean hasEdit() {
        return edit;
    }

    public boolean hasRemove() {
        return remove;
    }

    public int getDetail() {
        return detail;
    }
}
