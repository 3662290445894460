/*
 * Robolectric tests of the flag classes. A LongFlag returns its stored value, whether held as a
 * String or a Long. It falls back to its default of 5 when nothing, or something unparsable, is
 * stored, and logs each failure under the PhenotypeFlag tag. LazyFlagsSupplier builds its
 * FlagValues on the first get and returns that same object afterwards.
 */
package app.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        // The bad inputs are trailing text, an empty string, a number beyond the long range and an
        // Integer rather than a Long or String. Each parses to null, and get() then gives the
        // default.
        for (Object bad : new Object[] {"12x", "", "99999999999999999999", 3}) {
            // The log is cleared for each input, so get(0) is the message from this parse.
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
}
