package app.core;

/**
 * A page of the configuration document's pages section.
 */
public class NoteEntry extends DetailedException {
}
