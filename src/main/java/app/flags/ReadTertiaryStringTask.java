/*
 * Requests the tertiary string from the service through a ResultHolder. fail() answers null, so a
 * waiter gets null at once rather than after its timeout.
 */
package app.flags;

public final class ReadTertiaryStringTask extends TaskContext.Task {
    public final ResultHolder callback;
    public final TaskContext owner;

    public ReadTertiaryStringTask(TaskContext ctx, ResultHolder callback) {
        ctx.super(true);
        this.owner = ctx;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        this.owner.service.readTertiaryString(this.callback);
    }

    @Override
    public final void fail() {
        this.callback.setResult(null);
    }
}
