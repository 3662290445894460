/*
 * Wraps a task so that the running thread's priority is reset to the platform default before the
 * task runs.
 */
package app.threading;

public final class PriorityRunnable implements Runnable {

    public final Runnable task;

    public PriorityRunnable(Runnable runnable, int priority) {
        task = runnable;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        task.run();
    }
}
