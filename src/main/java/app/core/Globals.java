package app.core;

/**
 * One EventBus for the whole process, created once when the class loads.
 */
public final class Globals
{
    static final EventBus eventBus;

    static
    {
        eventBus = new EventBus();
    }
}
