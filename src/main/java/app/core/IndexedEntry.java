package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages section of the configuration document: its pages in document order and the position
 * of each kind (-1 while the document has none).
 */
public class IndexedEntry extends DetailedException {
    private final List<Object> entries = new ArrayList<Object>();
    private boolean expanded;
    private int listIndex = -1;
    private int boolIndex = -1;
    private int choiceIndex = -1;
    private int nameIndex = -1;
    private int mapIndex = -1;
    private int counterIndex = -1;
    private int itemIndex = -1;
    private int noteIndex = -1;
    private int markIndex = -1;
    private int pairIndex = -1;
    private int intIndex = -1;
    private int textIndex = -1;
    private int keyIndex = -1;

    public List<Object> getEntries() {
        return entries;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public int getBoolIndex() {
        return boolIndex;
    }

    public void setBoolIndex(int boolIndex) {
        this.boolIndex = boolIndex;
    }

    public int getChoiceIndex() {
        return choiceIndex;
    }

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
    }

    public int getNameIndex() {
        return nameIndex;
    }

    public void setNameIndex(int nameIndex) {
        this.nameIndex = nameIndex;
    }

    public int getMapIndex() {
        return mapIndex;
    }

    public void setMapIndex(int mapIndex) {
        this.mapIndex = mapIndex;
    }

    public int getCounterIndex() {
        return counterIndex;
    }

    public void setCounterIndex(int counterIndex) {
        this.counterIndex = counterIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getNoteIndex() {
        return noteIndex;
    }

    public void setNoteIndex(int noteIndex) {
        this.noteIndex = noteIndex;
    }

    public int getMarkIndex() {
        return markIndex;
    }

    public void setMarkIndex(int markIndex) {
        this.markIndex = markIndex;
    }

    public int getPairIndex() {
        return pairIndex;
    }

    public void setPairIndex(int pairIndex) {
        this.pairIndex = pairIndex;
    }

    public int getIntIndex() {
        return intIndex;
    }

    public void setIntIndex(int intIndex) {
        this.intIndex = intIndex;
    }

    public int getTextIndex() {
        return textIndex;
    }

    public void setTextIndex(int textIndex) {
        this.textIndex = textIndex;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public boolean isSelected() {
        return expanded;
    }

    /** The provider-information page (the counter page, a FallbackError), or null. */
    public DetailedException getFooterPage() {
        return counterIndex < 0 ? null : (DetailedException) entries.get(counterIndex);
    }
}
