package app.flags;

import java.util.concurrent.Executor;

public class TaskContext {
    public final Executor executor;
    /** Null when no service is bound; every task then falls back. */
    public final StorageService service;
    public int callCount;

    public TaskContext(Executor executor, StorageService service) {
        this.executor = executor;
        this.service = service;
    }

    public abstract class Task implements Runnable {
        // Callers pass true; the flag is not used here.
        public Task(boolean unused) {
        }

        public abstract void execute();

        /** Called instead when there is no service or the call throws. */
        public void fail() {
        }

        @Override
        public void run() {
            if (service == null) {
                fail();
                return;
            }
            try {
                execute();
            } catch (RuntimeException e) {
                fail();
            }
        }
    }
}
