/*
 * Requests the secondary string from the service through a ResultHolder. On a missing service or a
 * thrown call, fail() releases any waiter with a null result.
 */
package app.flags;

public final class ReadSecondaryStringTask extends TaskContext.Task {
    public final ResultHolder callback;
    public final TaskContext owner;

    public ReadSecondaryStringTask(TaskContext ctx, ResultHolder callback) {
        ctx.super(true);
        this.owner = ctx;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        this.owner.service.readSecondaryString(this.callback);
    }

    @Override
    public final void fail() {
        this.callback.setResult(null);
    }
}
