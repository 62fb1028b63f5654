package app.core;

/**
 * Declares no members, so it can serve only as a type name.
 */
final class EmptyHolder4
{
}
