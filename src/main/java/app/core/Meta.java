package app.core;

/**
 * A meta element of the configuration document.
 */
public class Meta extends DetailedException {
}
