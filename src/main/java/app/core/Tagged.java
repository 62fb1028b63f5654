/*
 * Empty interface with no members, which implementing types can use as a marker.
 */
package app.core;

public interface Tagged {

}
