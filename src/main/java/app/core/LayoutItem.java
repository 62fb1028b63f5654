package app.core;

/**
 * A widget of a screen (Settings3): what PageBuilder adds and MainActivity renders, told apart by
 * its class.
 */
public interface LayoutItem {
}
