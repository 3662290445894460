/*
 * Wraps saving one Bundle as a TaskContext task; run() forwards it to the service, and a missing
 * service or a thrown call is ignored.
 */
package app.flags;

import android.os.Bundle;

public final class SaveBundleTask extends TaskContext.Task {
    public final Bundle bundle;
    public final TaskContext owner;

    public SaveBundleTask(TaskContext ctx, Bundle bundle) {
        ctx.super(true);
        this.owner = ctx;
        this.bundle = bundle;
    }

    @Override
    public final void execute() {
        this.owner.service.saveBundle(this.bundle);
    }
}
