/*
 * Exception type with no members of its own; all its behaviour is inherited from
 * DetailedException.
 */
package app.core;

public class EmptyResult extends DetailedException {
}
