package app.core;

/**
 * The settings entry that adds a token instance. The shipped configuration document has no kind
 * of page for it, so instances are added from the instance list (command 25 there).
 */
public class FeatureItem extends DetailedException {
}
