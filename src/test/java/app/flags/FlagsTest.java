package app.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {

    @Test
    public void flagsAnswerStoredValueOrDefault() {
        assertTrue(new InvalidateConfigCacheFlag().isEnabled());

        LongFlag flag = new LongFlag(new FlagConfig(FlagUris.forPackage("app.test")), "max_items", 5L);
        assertEquals(Long.valueOf(5), flag.get());
        flag.stored = "12";
        assertEquals(Long.valueOf(12), flag.get());
        flag.stored = 7L;
        assertEquals(Long.valueOf(7), flag.get());
    }

    @Test
    public void longFlagRejectsBadInput() {
        LongFlag flag = new LongFlag(new FlagConfig(FlagUris.forPackage("app.test")), "max_items", 5L);
        for (Object bad : new Object[] {"12x", "", "99999999999999999999", 3}) {
            ShadowLog.clear();
            assertNull(flag.parse(bad));
            assertEquals("Invalid long value for max_items: " + bad,
                    ShadowLog.getLogsForTag("PhenotypeFlag").get(0).msg);
            flag.stored = bad;
            assertEquals(Long.valueOf(5), flag.get());
        }
    }

    @Test
    public void lazyFlagsSupplierMakesItsValuesOnce() {
        LazyFlagsSupplier supplier = new LazyFlagsSupplier();
        Object values = supplier.get();
        assertTrue(values instanceof FlagValues);
        assertSame(values, supplier.get());
    }

    @Test
    public void maxUserPropertiesTaskAsksTheService() {
        StorageService service = (StorageService) java.lang.reflect.Proxy.newProxyInstance(
                StorageService.class.getClassLoader(), new Class<?>[] {StorageService.class}, (p, m, args) -> {
                    Bundle answer = new Bundle();
                    answer.putInt(ResultHolder.KEY, ((String) args[0]).length());
                    ((ResultHolder) args[1]).setResult(answer);
                    return null;
                });
        ResultHolder holder = new ResultHolder();
        new MaxUserPropertiesTask(new TaskContext(Runnable::run, service), "app.id", holder).run();
        assertEquals(Integer.valueOf(6), ResultHolder.unwrap(holder.awaitBundle(0), Integer.class));
    }
}
