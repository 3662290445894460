package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base activity of every screen, which SidebarController, DrawerNavClickListener and
 * PurchaseRegistrar work on.
 */
public class HostActivity extends AppCompatActivity {
}
