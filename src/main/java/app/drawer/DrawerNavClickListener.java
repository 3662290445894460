/*
 * Handles taps on drawer menu items. Kind 0 starts the main activity and any other kind starts the
 * about screen. Both paths launch through the host activity, set a left-to-right slide transition,
 * and then close the drawer from its start edge.
 */
package app.drawer;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.jvm.internal.Intrinsics;

import dalderel.com.riazi_question.activities.AboutUsActivity;
import dalderel.com.riazi_question.activities.MainActivity;
import dalderel.com.riazi_question8.R;

import app.base.HostActivity;

public final class DrawerNavClickListener implements View.OnClickListener {
    /**
     * Fixed at construction for the listener's whole life. 0 opens the main screen and any other
     * value opens the about screen.
     */
    public final int kind;
    public final SidebarController owner;
    public final HostActivity activity;
    public final DrawerLayout drawer;

    public DrawerNavClickListener(SidebarController sideDrawerNetwork, HostActivity hostActivity, DrawerLayout drawerLayout, int i) {
        this.kind = i;
        this.owner = sideDrawerNetwork;
        this.activity = hostActivity;
        this.drawer = drawerLayout;
    }

    @Override
    public final void onClick(View view) {
        SidebarController sideDrawerNetwork = this.owner;
        HostActivity hostActivity = this.activity;
        DrawerLayout drawer = this.drawer;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(sideDrawerNetwork, "this$0");
                Intrinsics.checkNotNullParameter(hostActivity, "$this_with");
                Intrinsics.checkNotNullParameter(drawer, "$drawer");
                // The intent is built on the owner's application context but launched through the
                // host activity. This keeps the new screen in the host's task without extra flags,
                // and lets overridePendingTransition apply to this launch.
                Intent intent = new Intent(sideDrawerNetwork.activity.getApplicationContext(), MainActivity.class);
                hostActivity.startActivity(intent);
                hostActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                // GravityCompat.START resolves to left or right according to layout direction, so
                // the drawer closes from the correct side in right-to-left layouts too.
                drawer.closeDrawer(GravityCompat.START);
                break;
            default:
                Intrinsics.checkNotNullParameter(sideDrawerNetwork, "this$0");
                Intrinsics.checkNotNullParameter(hostActivity, "$this_with");
                Intrinsics.checkNotNullParameter(drawer, "$drawer");
                Intent intent2 = new Intent(sideDrawerNetwork.activity.getApplicationContext(), AboutUsActivity.class);
                hostActivity.startActivity(intent2);
                hostActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                drawer.closeDrawer(GravityCompat.START);
                break;
        }
    }
}
