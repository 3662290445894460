/*
 * Wraps one putValue call as a TaskContext task, passing the key, string, object value and boolean
 * flag to the service. When no service is bound or the call throws, the write is dropped.
 */
package app.flags;

public final class PutValueTask extends TaskContext.Task {
    public final String key;
    public final String stringValue;
    public final Object objectValue;
    public final boolean flag;
    public final TaskContext owner;

    public PutValueTask(TaskContext ctx, String key, String stringValue, Object objectValue, boolean flag) {
        ctx.super(true);
        this.owner = ctx;
        this.key = key;
        this.stringValue = stringValue;
        this.objectValue = objectValue;
        this.flag = flag;
    }

    @Override
    public final void execute() {
        this.owner.service.putValue(this.key, this.stringValue, this.objectValue, this.flag);
    }
}
