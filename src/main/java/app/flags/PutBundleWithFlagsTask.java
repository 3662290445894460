/*
 * Wraps one putBundleWithFlags call as a TaskContext task, carrying a timestamp, key, string,
 * Bundle and two booleans to the service in that order. Unlike StorageApi's method of the same
 * name, the service version also takes the timestamp and both flags; a failure is dropped.
 */
package app.flags;

import android.os.Bundle;

public final class PutBundleWithFlagsTask extends TaskContext.Task {
    public final Long timestamp;
    public final String key;
    public final String stringValue;
    public final Bundle bundle;
    public final boolean flag;
    public final boolean secondFlag;
    public final TaskContext owner;

    public PutBundleWithFlagsTask(TaskContext ctx, Long timestamp, String key, String stringValue, Bundle bundle, boolean flag, boolean secondFlag) {
        ctx.super(true);
        this.owner = ctx;
        this.timestamp = timestamp;
        this.key = key;
        this.stringValue = stringValue;
        this.bundle = bundle;
        this.flag = flag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void execute() {
        this.owner.service.putBundleWithFlags(this.timestamp, this.key, this.stringValue, this.bundle, this.flag, this.secondFlag);
    }
}
