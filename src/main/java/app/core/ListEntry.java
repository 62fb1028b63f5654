package app.core;

/**
 * A page of the configuration document's pages section.
 */
public class ListEntry extends DetailedException {
}
