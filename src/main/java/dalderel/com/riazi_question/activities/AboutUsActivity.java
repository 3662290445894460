/*
 * Shows the about layout, then builds a SidebarController and sets up the drawer. The setup comes
 * after setContentView, so the layout is already in place. Back handling comes from HostActivity.
 */
package dalderel.com.riazi_question.activities;

import android.os.Bundle;

import app.base.HostActivity;
import app.drawer.SidebarController;

import dalderel.com.riazi_question8.R;

/** The app's about text, with the drawer. */
public final class AboutUsActivity extends HostActivity {
    public SidebarController commonMethods;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        commonMethods = new SidebarController(this);
        commonMethods.setupDrawer(false, true);
    }
}
