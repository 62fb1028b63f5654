package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages section of the configuration document: its pages in document order and the position of each kind.
 */
public class IndexedEntry extends DetailedException {
    private final List<Object> entries = new ArrayList<Object>();
    private boolean expanded;
    private int listIndex;
    private int boolIndex;
    private int choiceIndex;
    private int nameIndex;
    private int mapIndex;
    private int counterIndex;
    private int itemIndex;
    private int noteIndex;
    private int markIndex;
    private int pairIndex;
    private int intIndex;
    private int textIndex;
    private int keyIndex;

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
}
