/*
 * Wraps one remove call as a TaskContext task; nothing comes back, and failures are dropped.
 */
package app.flags;

public final class RemoveTask extends TaskContext.Task {
    public final String key;
    public final TaskContext owner;

    public RemoveTask(TaskContext ctx, String key) {
        ctx.super(true);
        this.owner = ctx;
        this.key = key;
    }

    @Override
    public final void execute() {
        this.owner.service.remove(this.key);
    }
}
