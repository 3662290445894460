/*
 * Tests RemoteDataBridge against a StorageService made as a dynamic proxy, whose handler records
 * each call and answers by setting a Bundle on the ResultHolder passed as the last argument. The
 * bridge and the tests share one single-thread executor whose thread is named "bridge", so each
 * recorded call also shows which thread ran it. The cases cover answered reads and queued writes,
 * a null or throwing service that must fall back at once, and a service that never answers, where
 * each read gives up after its own timeout.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.flags.ResultHolder;
import app.flags.StorageService;
import app.flags.TaskContext;

@RunWith(RobolectricTestRunner.class)
public class RemoteDataBridgeTest {
    /**
     * One thread only: a task submitted later runs after every earlier one, which the first test
     * uses to wait for queued writes.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "bridge"));
    final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @After
    public void stop() throws Exception {
        // Shutting down and awaiting termination fails the test if some bridge task is still
        // running five seconds after it.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    /**
     * Every StorageService method call is routed to the handler; the proxy has no behaviour of its
     * own.
     */
    private static StorageService service(InvocationHandler handler) {
        return (StorageService) Proxy.newProxyInstance(StorageService.class.getClassLoader(),
                new Class<?>[] {StorageService.class}, handler);
    }

    /**
     * Service methods take their result holder as the last argument, so the answer is written
     * there and not returned.
     */
    private static void answer(Object[] args, Bundle bundle) {
        ((ResultHolder) args[args.length - 1]).setResult(bundle);
    }

    @Test
    public void callsRunOnTheExecutorAgainstTheService() throws Exception {
        // Each answered read puts its value under ResultHolder.KEY, except readMap, whose answer
        // holds four typed values under their own keys.
        RemoteDataBridge bridge = new RemoteDataBridge(new TaskContext(executor, service((p, m, args) -> {
            calls.add(Thread.currentThread().getName() + " " + m.getName() + Arrays.toString(args));
            Bundle b = new Bundle();
            switch (m.getName()) {
                case "readPrimaryString": b.putString(ResultHolder.KEY, "primary"); break;
                case "readLong": b.putLong(ResultHolder.KEY, 42L); break;
                case "getMaxUserProperties": b.putInt(ResultHolder.KEY, 30); break;
                case "queryList": b.putParcelableArrayList(ResultHolder.KEY, new ArrayList<>(List.of(new Bundle()))); break;
                case "readMap":
                    b.putDouble("d", 1.5);
                    b.putLong("l", 2L);
                    b.putString("s", "x");
                    b.putInt("i", 3);
                    break;
                // Methods without a case, the writes among them, return without answering any
                // holder.
                default: return null;
            }
            answer(args, b);
            return null;
        })));
        assertEquals("primary", bridge.handle());
        assertEquals(42L, bridge.readLong());
        assertEquals(30, bridge.maxUserProperties("app"));
        assertEquals(1, bridge.queryList("k", "w").size());
        // The expected map leaves out the int entry "i", so only the double, long and string
        // values are expected back.
        assertEquals(Map.of("d", 1.5, "l", 2L, "s", "x"), bridge.readMap("k", "v", true));
        bridge.remove("gone");
        bridge.putBundleWithFlags("event", "origin", null);
        // An empty task on the single thread finishes only after the queued remove and
        // putBundleWithFlags, so their calls are recorded before the checks.
        executor.submit(() -> { }).get();
        // The five reads come first at indices 0 to 4, so remove is call 5 and putBundleWithFlags
        // call 6.
        assertEquals("bridge remove[gone]", calls.get(5));
        assertEquals("bridge putBundleWithFlags[null, event, origin, null, true, true]", calls.get(6));
        assertTrue(calls.get(0).startsWith("bridge readPrimaryString"));
    }

    @Test
    public void missingOrFailingServiceFallsBackAtOnce() {
        // The same checks run once for a null service and once for one whose every method throws.
        for (StorageService service : Arrays.asList(null, service((p, m, args) -> {
            throw new IllegalStateException("down");
        }))) {
            // A new TaskContext for each service, so its callCount starts again at zero.
            TaskContext context = new TaskContext(executor, service);
            RemoteDataBridge bridge = new RemoteDataBridge(context);
            long start = System.nanoTime();
            assertNull(bridge.handle());
            // 25 is the fallback; the answered case above gives 30.
            assertEquals(25, bridge.maxUserProperties("app"));
            assertEquals(Collections.emptyList(), bridge.queryList("k", "w"));
            assertEquals(Collections.emptyMap(), bridge.readMap("k", "v", false));
            // Two fallback longs must differ, and the count of 2 then matches the two readLong
            // calls.
            assertNotEquals(bridge.readLong(), bridge.readLong());
            assertEquals(2, context.callCount);
            bridge.saveBundle(new Bundle());
            // Without the fallbacks each read above would wait out its timeout (over 20 s).
            assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(2));
        }
    }

    /**
     * The shorter timeout is measured first; the longer wait of readLong follows it and must be
     * larger.
     */
    @Test
    public void unansweredReadsTimeOut() {
        // A service that never answers: each read gives up after its own timeout.
        TaskContext context = new TaskContext(executor, service((p, m, args) -> null));
        RemoteDataBridge bridge = new RemoteDataBridge(context);
        long start = System.nanoTime();
        assertNull(bridge.readShortString());
        long shortWait = System.nanoTime() - start;
        start = System.nanoTime();
        bridge.readLong();
        long longWait = System.nanoTime() - start;
        assertEquals(1, context.callCount);
        // The short read waits its 50 ms, and less than the long read's 500 ms.
        assertTrue(shortWait >= TimeUnit.MILLISECONDS.toNanos(50) && shortWait < longWait);
    }
}
