/*
 * Robolectric test of OutsideTouchListener. It shows a dialog that cancels on outside touches and
 * builds a root view whose android.R.id.content child spans 10..110. It then sends one ACTION_UP
 * inside and one outside the bounds shifted by the rect's offset.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutsideTouchListenerTest {
    @Test
    public void touchOutsideTheContentCancelsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        boolean[] cancelled = new boolean[1];
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Content at 10..110 inside the root, offset by the rect's 20: 30..130 counts as inside.
        FrameLayout root = new FrameLayout(activity);
        View content = new View(activity);
        content.setId(android.R.id.content);
        root.addView(content);
        root.layout(0, 0, 300, 300);
        content.layout(10, 10, 110, 110);
        // Only the rect's left and top are set, and the expected bounds rely on that 20 offset.
        OutsideTouchListener listener = new OutsideTouchListener(dialog, new Rect(20, 20, 0, 0));

        // Point 125,125 lies inside 30..130, so the touch is not consumed and the dialog stays
        // open.
        assertFalse(listener.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 125, 125, 0)));
        assertTrue(dialog.isShowing());

        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 25, 25, 0);
        // Point 25,25 lies left of and above 30, so the listener consumes the touch and cancels
        // the dialog.
        assertTrue(listener.onTouch(root, outside));
        // Idling the main looper lets the posted cancel and dismiss messages run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Handling the touch leaves the event's action at ACTION_UP.
        assertEquals(MotionEvent.ACTION_UP, outside.getAction());
        assertFalse(dialog.isShowing());
        assertTrue(cancelled[0]);
    }
}
