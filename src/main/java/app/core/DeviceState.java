package app.core;

/**
 * The pages section as the screens read it. Each kind of page is also an entry of the settings
 * menu (PageBuilder.buildAllItemsPage) and answers one settings command:
 * counter (FallbackError) provider information (getFooterPage), map (MapEntry) token information
 * (getRecordPage), mark (MarkEntry) change password (getRootPage), list (ListEntry) reactivation,
 * a plain key page manual time synchronisation (getTimerPage), pair (PairEntry) automatic time
 * synchronisation with its request as first value (getInfoScreen), item (IndexedItem) token
 * derivation (getDeviceInfoPage), name (NameEntry) rename (getAboutPage), note (NoteEntry) delete,
 * text (TextEntry) language list (getListingPage), int (IntEntry) and choice (ChoiceEntry) the PIN
 * protection on slot E and slot F (getDefaultPage, getAlternatePage). A slot is the position of
 * its kind, -1 when the document has none (RuleChecks).
 */
public class DeviceState extends IndexedEntry {

    private DetailedException page(int index) {
        return index < 0 ? null : (DetailedException) getEntries().get(index);
    }

    public DetailedException getRecordPage() {
        return page(getMapIndex());
    }

    public DetailedException getRootPage() {
        return page(getMarkIndex());
    }

    public DetailedException getTimerPage() {
        return page(getKeyIndex());
    }

    public PairEntry getInfoScreen() {
        return (PairEntry) page(getPairIndex());
    }

    public DetailedException getDeviceInfoPage() {
        return page(getItemIndex());
    }

    public DetailedException getAboutPage() {
        return page(getNameIndex());
    }

    public DetailedException getListingPage() {
        return page(getTextIndex());
    }

    public DetailedException getDefaultPage() {
        return page(getIntIndex());
    }

    public DetailedException getAlternatePage() {
        return page(getChoiceIndex());
    }

    /** The derivation page's position (page 24 re-derives with it). */
    public int getCurrentIndex() {
        return getItemIndex();
    }

    public int getSlotA() {
        return getMarkIndex();
    }

    public int getSlotB() {
        return getMapIndex();
    }

    public int getSlotC() {
        return getItemIndex();
    }

    public int getSlotD() {
        return getListIndex();
    }

    public int getSlotE() {
        return getIntIndex();
    }

    public int getSlotF() {
        return getChoiceIndex();
    }

    /** The settings menu's entries: the header's settings button shows when there are any. */
    public java.util.List<Object> getSlotList() {
        return getEntries();
    }
}
