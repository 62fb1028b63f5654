package app.core;

/**
 * Package-private and empty; it declares no members and holds no state.
 */
class Placeholder {
}
