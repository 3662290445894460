/*
 * Wraps a list query as a TaskContext task, and the service answers through the given
 * ResultHolder. fail() sets a null result, so a caller waiting on the holder wakes at once instead
 * of timing out.
 */
package app.flags;

public final class QueryListTask extends TaskContext.Task {
    public final String key;
    public final String keyword;
    public final ResultHolder callback;
    public final TaskContext owner;

    public QueryListTask(TaskContext ctx, String key, String keyword, ResultHolder callback) {
        ctx.super(true);
        this.owner = ctx;
        this.key = key;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        this.owner.service.queryList(this.key, this.keyword, this.callback);
    }

    @Override
    public final void fail() {
        this.callback.setResult(null);
    }
}
