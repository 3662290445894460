package app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/** The home entry on the home screen: closes the drawer. */
public final class NavigationClickListener implements View.OnClickListener {
    public final DrawerLayout drawer;

    public NavigationClickListener(DrawerLayout drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onClick(View view) {
        drawer.closeDrawer(GravityCompat.START);
    }
}
