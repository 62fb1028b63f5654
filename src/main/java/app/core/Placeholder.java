package app.core;

/**
 * A help page of the configuration document: a screen definition with no state of its own.
 */
class Placeholder extends DetailedException {
}
