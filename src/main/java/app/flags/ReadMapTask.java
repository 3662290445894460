/*
 * Wraps a map read, keyed by a key, a string and a boolean, as a TaskContext task. The service
 * answers through the ResultHolder; when no service is bound or the call throws, fail() releases
 * the holder with null.
 */
package app.flags;

public final class ReadMapTask extends TaskContext.Task {
    public final String key;
    public final String stringValue;
    public final boolean flag;
    public final ResultHolder callback;
    public final TaskContext owner;

    public ReadMapTask(TaskContext ctx, String key, String stringValue, boolean flag, ResultHolder callback) {
        ctx.super(true);
        this.owner = ctx;
        this.key = key;
        this.stringValue = stringValue;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        this.owner.service.readMap(this.key, this.stringValue, this.flag, this.callback);
    }

    @Override
    public final void fail() {
        this.callback.setResult(null);
    }
}
