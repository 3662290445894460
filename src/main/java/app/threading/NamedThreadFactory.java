/*
 * Creates threads from the platform default factory. Every thread gets the same fixed name, and
 * its task is wrapped to run at default priority.
 */
package app.threading;

import androidx.core.util.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    public final String threadName;
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(String name) {
        // A null name fails here, when the factory is built, not later in newThread.
        Preconditions.checkNotNull(name, "Name must not be null");
        threadName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        final Thread thread = defaultFactory.newThread(new PriorityRunnable(runnable, 0));
        thread.setName(threadName);
        return thread;
    }
}
