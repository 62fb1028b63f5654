package app.core;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LifecycleManager
{
    /**
     * The owner must implement both lifecycle interfaces; its d() result goes into the helper.
     */
    public static <T extends androidx.lifecycle.f & androidx.lifecycle.r> LifecycleManager
    create(T owner) { return new FragmentLifecycleHelper(owner, ((androidx.lifecycle.r) owner).d()); }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer,
                              String[] args);

    public abstract void reset();
}
