package app.core;

/**
 * A home-page item of a kind of its own; PageBuilder shows it as a CustomItemSpec.
 */
public class CustomItem extends DetailedException {
}
