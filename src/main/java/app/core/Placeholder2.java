/*
 * Declares an empty public class with no declared members.
 */
package app.core;

public class Placeholder2 {
}
