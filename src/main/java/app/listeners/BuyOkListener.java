/*
 * Maps each click to one SidebarController action, chosen by the kind fixed at construction. Links
 * open through openUrl and sharing goes through shareApp. Two kinds ask a yes/no question first,
 * and run a DialogOptionListener only when the user confirms.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.drawer.DialogOptionListener;
import app.drawer.NoOpClickListener;
import app.drawer.SidebarController;

/**
 * The clicks that SidebarController hands out, told apart by kind: 1 and 2 the affiliate dialog's
 * share button and link, 3 the rate dialog's button, 4 the toolbar's back button, 5 to 13 the
 * drawer entries (special channel, affiliate, our apps, share, rate, buy, support, Instagram,
 * channel).
 */
public final class BuyOkListener implements View.OnClickListener {
    public final SidebarController owner;
    public final int kind;

    public BuyOkListener(SidebarController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                // The affiliate share passes true; the drawer's plain share entry, kind 8, passes
                // false.
                owner.shareApp(true);
                return;
            case 2:
                owner.openUrl("https://publisher.example/affiliate");
                return;
            case 3:
                // Runs option 0 at once with a null dialog, the same action that the yes button of
                // kind 9's rate question triggers.
                new DialogOptionListener(owner, 0).onClick(null, 0);
                return;
            case 4:
                owner.activity.onBackPressed();
                return;
            case 5:
                owner.openUrl("https://channel.example/special");
                return;
            case 6:
                owner.showAffiliateDialog();
                return;
            case 7:
                owner.openUrl("https://publisher.example/apps");
                return;
            case 8:
                owner.shareApp(false);
                return;
            case 9:
                // Only the positive button of this question goes on to run option 0.
                ask("به برنامه امتیاز می دهید؟", 0);
                return;
            case 10:
                owner.openBuyActivity();
                return;
            case 11:
                ask("برای پشتیبانی به واتس اپ می روید؟", 1);
                return;
            case 12:
                owner.openUrl("https://instagram.example/app");
                return;
            // Every kind not matched above, 13 and any out-of-range value alike, opens the channel
            // link.
            default:
                owner.openUrl("https://channel.example/app");
        }
    }

    /**
     * Builds and shows a dialog on the owner's activity; a positive answer passes option to a new
     * DialogOptionListener.
     */
    private void ask(String message, int option) {
        new AlertDialog.Builder(owner.activity)
                .setMessage(message)
                .setPositiveButton("بله", new DialogOptionListener(owner, option))
                .setNegativeButton("خیر", NoOpClickListener.INSTANCE)
                .show();
    }
}
