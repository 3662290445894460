package billing;

import com.example.android.trivialdrivesample.util.IabHelper;

/**
 * Holds the store helper while the purchase check runs; InventoryCheckListener clears it when the
 * check is done.
 */
public final class BillingHelper {
    public IabHelper iabHelper;
}
