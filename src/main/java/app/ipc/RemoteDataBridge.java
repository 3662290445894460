/*
 * Implements StorageApi by turning each call into a task handed to the executor held in the shared
 * TaskContext. Read methods create a fresh ResultHolder, pass it to their task, then block the
 * calling thread on it with a per-method wait limit between 50 and 10000. Where no answer arrives,
 * most of them return a fallback: a random long, an empty list, 25 or an empty map. Write methods
 * only submit their task and return at once, so the caller never sees when or whether the write
 * finished.
 */
package app.ipc;

import app.flags.DeleteTask;
import app.flags.MaxUserPropertiesTask;
import app.flags.PutBundleTask;
import app.flags.PutBundleWithFlagsTask;
import app.flags.PutValueTask;
import app.flags.QueryListTask;
import app.flags.ReadLongTask;
import app.flags.ReadMapTask;
import app.flags.ReadPrimaryStringTask;
import app.flags.ReadSecondaryStringTask;
import app.flags.ReadShortStringTask;
import app.flags.ReadTertiaryStringTask;
import app.flags.RemoveTask;
import app.flags.ResultHolder;
import app.flags.SaveBundleTask;
import app.flags.TaskContext;

import android.os.Bundle;

import app.api.StorageApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class RemoteDataBridge implements StorageApi {

    /**
     * Every task receives this same context; it supplies the executor and the callCount that
     * readLong's fallback increments.
     */
    public final TaskContext taskContext;

    public RemoteDataBridge(TaskContext context) {
        this.taskContext = context;
    }

    @Override
    public final String handle() {
        // A new holder per call keeps concurrent callers from reading each other's results.
        ResultHolder holder = new ResultHolder();
        taskContext.executor.execute(new ReadPrimaryStringTask(taskContext, holder));
        return holder.awaitString(500L);
    }

    @Override
    public final String readTertiaryString() {
        ResultHolder holder = new ResultHolder();
        taskContext.executor.execute(new ReadTertiaryStringTask(taskContext, holder));
        return holder.awaitString(500L);
    }

    @Override
    public final String readShortString() {
        ResultHolder holder = new ResultHolder();
        taskContext.executor.execute(new ReadShortStringTask(taskContext, holder));
        // This read waits 50 instead of the 500 used by the other string reads, so it gives up ten
        // times sooner when the task is slow.
        return holder.awaitString(50L);
    }

    @Override
    public final String readSecondaryString() {
        ResultHolder holder = new ResultHolder();
        taskContext.executor.execute(new ReadSecondaryStringTask(taskContext, holder));
        return holder.awaitString(500L);
    }

    @Override
    public final long readLong() {
        ResultHolder holder = new ResultHolder();
        taskContext.executor.execute(new ReadLongTask(taskContext, holder));
        // A null here, meaning no Long came back within 500, takes the random fallback; mixing
        // nanoTime with the wall clock as seed and adding the incremented counter keeps two quick
        // calls from returning the same number.
        Long value = ResultHolder.unwrap(holder.awaitBundle(500L), Long.class);
        // Without an answer in time, fall back to a random value that also changes per call.
        return value == null
                ? new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong() + ++taskContext.callCount
                : value.longValue();
    }

    @Override
    public final void saveBundle(Bundle bundle) {
        // Submits and returns without waiting; the bundle is read by the task later, so changing
        // it after this call may affect what is saved.
        taskContext.executor.execute(new SaveBundleTask(taskContext, bundle));
    }

    @Override
    public final void remove(String key) {
        taskContext.executor.execute(new RemoveTask(taskContext, key));
    }

    @Override
    public final List<Bundle> queryList(String key, String keyword) {
        ResultHolder holder = new ResultHolder();
        taskContext.executor.execute(new QueryListTask(taskContext, key, keyword, holder));
        // Waits up to 5000, ten times the string reads; without an answer the caller gets
        // Collections.emptyList(), which cannot be modified.
        List<Bundle> list = ResultHolder.unwrap(holder.awaitBundle(5000L), List.class);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final int maxUserProperties(String key) {
        ResultHolder holder = new ResultHolder();
        taskContext.executor.execute(new MaxUserPropertiesTask(taskContext, key, holder));
        // Waits up to 10000, the longest limit here, and returns 25 when no Integer is received.
        Integer value = ResultHolder.unwrap(holder.awaitBundle(10000L), Integer.class);
        return value == null ? 25 : value.intValue();
    }

    @Override
    public final void putValue(String key, String stringValue, Object objectValue) {
        taskContext.executor.execute(new PutValueTask(taskContext, key, stringValue, objectValue, true));
    }

    @Override
    public final void putBundle(String key, String stringValue, Bundle bundle) {
        taskContext.executor.execute(new PutBundleTask(taskContext, key, stringValue, bundle));
    }

    @Override
    public final void delete(String key) {
        taskContext.executor.execute(new DeleteTask(taskContext, key));
    }

    @Override
    public final Map<String, Object> readMap(String key, String stringValue, boolean flag) {
        ResultHolder holder = new ResultHolder();
        taskContext.executor.execute(new ReadMapTask(taskContext, key, stringValue, flag, holder));
        Bundle bundle = holder.awaitBundle(5000L);
        // No bundle in time and an empty bundle both yield the unmodifiable empty map.
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        // Sized to the bundle so the copy does not need to grow.
        HashMap<String, Object> map = new HashMap<>(bundle.size());
        // Only Double, Long and String values are passed on.
        for (String entryKey : bundle.keySet()) {
            Object value = bundle.get(entryKey);
            // For example, a bundle {a=1.5, b=2 as Integer, c="x"} becomes {a=1.5, c="x"}; other
            // types are dropped silently.
            if (value instanceof Double || value instanceof Long || value instanceof String) {
                map.put(entryKey, value);
            }
        }
        return map;
    }

    @Override
    public final void putBundleWithFlags(String key, String stringValue, Bundle bundle) {
        taskContext.executor.execute(new PutBundleWithFlagsTask(taskContext, null, key, stringValue, bundle, true, true));
    }
}
