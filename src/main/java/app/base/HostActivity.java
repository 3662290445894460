package app.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import dalderel.com.riazi_question8.R;

/**
 * The base activity of every screen, which SidebarController, DrawerNavClickListener and
 * PurchaseRegistrar work on.
 */
public class HostActivity extends AppCompatActivity {

    /** Back first closes an open drawer; otherwise the screen closes, sliding out. */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
