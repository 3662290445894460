/*
 * Passes touches that fall outside a dialog's content area on to the dialog as outside touches, so
 * its own outside-touch handling runs. The constructor stores the content offset and the window
 * touch slop. onTouch rebuilds the content rectangle from the current layout on each event and
 * lets inside touches through.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
	public final Dialog dialog;

	public final int contentLeft, contentTop, touchSlop;

	public OutsideTouchListener(Dialog dialog, Rect rect) {
		this.dialog = dialog;
		this.contentLeft = rect.left;
		this.contentTop = rect.top;
		this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final View content = v.findViewById(android.R.id.content);
		int left = contentLeft + content.getLeft();
		int right = left + content.getWidth();
		int top = contentTop + content.getTop();
		int bottom = top + content.getHeight();
		RectF contentRect = new RectF(left, top, right, bottom);

		// A touch inside the content returns false, so normal view handling goes on.
		if (contentRect.contains(event.getX(), event.getY())) {
			return false;
		}

		final MotionEvent evt = MotionEvent.obtain(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			evt.setAction(MotionEvent.ACTION_OUTSIDE);
		}

		// Below API 28 any outside touch becomes a DOWN placed just past the slop, for example
		// slop 8 gives (-9, -9). The dialog then treats it as out of bounds.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			evt.setAction(MotionEvent.ACTION_DOWN);
			evt.setLocation(-touchSlop - 1, -touchSlop - 1);
		}
		v.performClick();
		return dialog.onTouchEvent(evt);
	}
}
