package app.core;

/**
 * Marks a class that reports errors (ErrorMessages).
 */
public interface LogSink {
}
