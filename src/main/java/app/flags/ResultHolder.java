package app.flags;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** One answer from a task, as a Bundle whose value sits under KEY. */
public final class ResultHolder {
    public static final String KEY = "result";

    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile Bundle result;

    public void setResult(Bundle bundle) {
        result = bundle;
        latch.countDown();
    }

    /** The answer, or null when none came within the given milliseconds. */
    public Bundle awaitBundle(long millis) {
        try {
            latch.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return result;
    }

    public String awaitString(long millis) {
        return unwrap(awaitBundle(millis), String.class);
    }

    public static <T> T unwrap(Bundle bundle, Class<T> type) {
        return bundle == null ? null : type.cast(bundle.get(KEY));
    }
}
