package dalderel.com.riazi_question.activities;

import android.os.Bundle;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.base.HostActivity;
import app.drawer.SidebarController;

import dalderel.com.riazi_question8.R;

/** The app's about text, with the drawer. */
public final class AboutUsActivity extends HostActivity {
    public SidebarController commonMethods;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        commonMethods = new SidebarController(this);
        commonMethods.setupDrawer(false, true);
    }
}
