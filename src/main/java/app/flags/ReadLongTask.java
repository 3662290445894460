/*
 * Asks the service for a long through a ResultHolder. fail() answers null, so awaitBundle returns
 * null without waiting out its timeout.
 */
package app.flags;

public final class ReadLongTask extends TaskContext.Task {
    public final ResultHolder callback;
    public final TaskContext owner;

    public ReadLongTask(TaskContext ctx, ResultHolder callback) {
        ctx.super(true);
        this.owner = ctx;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        this.owner.service.readLong(this.callback);
    }

    @Override
    public final void fail() {
        this.callback.setResult(null);
    }
}
