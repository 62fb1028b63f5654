package app.core;

import java.util.ArrayList;

/**
 * A list of styled texts.
 */
public class EntryList extends ArrayList<Keyed> {
}
