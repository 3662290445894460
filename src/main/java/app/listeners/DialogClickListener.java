/*
 * One listener class handles both exit-dialog buttons, picking its action by the type fixed at
 * construction; the index of the clicked button is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import dalderel.com.riazi_question.activities.MainActivity;

/** The exit dialog's buttons: 0 exits the app, 1 shares it. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public DialogClickListener(MainActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                activity.finish();
                return;
            // Any type other than 0 ends up here and shares through the activity's commonMethods
            // with false.
            default:
                activity.commonMethods.shareApp(false);
                return;
        }
    }
}
