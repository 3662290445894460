/*
 * Checks that NamedThreadFactory gives each thread the fixed name it was built with, with no
 * counter added for a second thread. It also checks that the task runs at default priority even
 * after the thread was lowered to background priority before it started, and that a null name is
 * refused with a NullPointerException.
 */
package app.threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedThreadFactoryTest {
    @Test
    public void threadsAreNamedAndRunAtDefaultPriority() throws Exception {
        // The lambda may only capture an effectively final array, so it writes the name and
        // priority it sees into it; join makes the values visible afterwards.
        final Object[] seen = new Object[2];
        NamedThreadFactory factory = new NamedThreadFactory("worker");
        Thread thread = factory.newThread(() -> {
            seen[0] = Thread.currentThread().getName();
            seen[1] = Process.getThreadPriority(Process.myTid());
        });
        // The thread is set to background priority before it starts; the factory's wrapper resets it.
        Process.setThreadPriority((int) thread.getId(), Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        thread.join();
        assertEquals("worker", seen[0]);
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, seen[1]);
        // A second thread gets the same name, so no number is appended per thread.
        assertEquals("worker", factory.newThread(() -> { }).getName());

        assertThrows(NullPointerException.class, () -> new NamedThreadFactory(null));
    }
}
