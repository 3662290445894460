/*
 * Requests the short string from the service through a ResultHolder. fail() answers null, so a
 * waiting awaitString returns null without waiting for the timeout.
 */
package app.flags;

public final class ReadShortStringTask extends TaskContext.Task {
    public final ResultHolder callback;
    public final TaskContext owner;

    public ReadShortStringTask(TaskContext ctx, ResultHolder callback) {
        ctx.super(true);
        this.owner = ctx;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        this.owner.service.readShortString(this.callback);
    }

    @Override
    public final void fail() {
        this.callback.setResult(null);
    }
}
