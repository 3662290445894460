/*
 * Asks the owning TaskContext's service for the maximum user properties of one app id, passing
 * along the callback. If the task fails instead, the callback gets a null result.
 */
package app.flags;

public final class MaxUserPropertiesTask extends TaskContext.Task {
    public final String appId;
    public final ResultHolder callback;
    public final TaskContext owner;

    public MaxUserPropertiesTask(TaskContext ctx, String str, ResultHolder resultHolder) {
        ctx.super(true);
        this.owner = ctx;
        this.appId = str;
        this.callback = resultHolder;
    }

    @Override
    public final void execute() {
        this.owner.service.getMaxUserProperties(this.appId, this.callback);
    }

    @Override
    public final void fail() {
        this.callback.setResult(null);
    }
}
