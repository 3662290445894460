/*
 * Wraps one putBundle call as a TaskContext task. The constructor captures the key, string and
 * Bundle, and run() hands them to the bound service unchanged; a failure is silently dropped.
 */
package app.flags;

import android.os.Bundle;

public final class PutBundleTask extends TaskContext.Task {
    public final String key;
    public final String stringValue;
    public final Bundle bundle;
    public final TaskContext owner;

    public PutBundleTask(TaskContext ctx, String key, String stringValue, Bundle bundle) {
        ctx.super(true);
        this.owner = ctx;
        this.key = key;
        this.stringValue = stringValue;
        this.bundle = bundle;
    }

    @Override
    public final void execute() {
        this.owner.service.putBundle(this.key, this.stringValue, this.bundle);
    }
}
