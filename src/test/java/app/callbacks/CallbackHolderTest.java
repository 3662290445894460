package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CallbackHolderTest {
    @Test
    public void slotsStartEmptyAndCallWhatIsAssigned() {
        CallbackHolder holder = new CallbackHolder();
        assertNull(holder.errorCallback);
        StringBuilder seen = new StringBuilder();
        holder.errorCallback = (code, ex) -> seen.append(code).append(ex.getMessage());
        holder.pairCallback = (first, last) -> seen.append(first).append(last);
        holder.errorCallback.onFailure(7, new IllegalStateException("x"));
        holder.pairCallback.onRange(5, 2);
        assertEquals("7x52", seen.toString());
    }
}
