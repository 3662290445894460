/*
 * Checks whether the user already owns the full-access purchase and unlocks the app if so.
 * onIabSetupFinished runs when billing setup ends; on success it queries the inventory with a new
 * instance of this class. That instance's onQueryInventoryFinished then looks for the purchase.
 * When the purchase is found, it saves status 1, reports a zero-price order through
 * PurchaseRegistrar.requestPurchase, and shows a success dialog whose confirm button goes on
 * through PriceResponseListener.
 */
package app.drawer;


import billing.BillingHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryCheckListener implements IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener {
    public final BillingHelper helper;
    public final PurchaseRegistrar owner;

    /**
     * Both constructors set the same two fields; only the order of the arguments differs.
     */
    public InventoryCheckListener(BillingHelper billingHelper, PurchaseRegistrar purchRegistrar) {
        this.helper = billingHelper;
        this.owner = purchRegistrar;
    }

    public InventoryCheckListener(PurchaseRegistrar purchRegistrar, BillingHelper billingHelper) {
        this.owner = purchRegistrar;
        this.helper = billingHelper;
    }

    @Override // com.example.android.trivialdrivesample.util.IabHelper.QueryInventoryFinishedListener
    public void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
        PurchaseRegistrar purchRegistrar = this.owner;
        BillingHelper mHelper = this.helper;
        Intrinsics.checkNotNullParameter(purchRegistrar, "this$0");
        Intrinsics.checkNotNullParameter(mHelper, "$mHelper");
        if (!iabResult.isFailure()) {
            boolean owned = inventory.hasPurchase("full-access");
            // Worked example: with a main price of 2500 the loop tries "full-access2500" and then
            // "full-access1500", and stops at 500 because it is below 1000. It also stops early at
            // the first id found. A main price under 1000 tries no suffixed id.
            if (!owned) {
                // Also accept purchases made under a price-suffixed product id, stepping down by 1000
                for (int mainPrice = purchRegistrar.userModel.getMainPrice(); mainPrice >= 1000 && !(owned = inventory.hasPurchase(Intrinsics.stringPlus("full-access", Integer.valueOf(mainPrice)))); mainPrice -= 1000) {
                }
            }
            if (owned) {
                // Status is saved before the order request and the dialog, so later screens
                // already read the app as unlocked.
                purchRegistrar.userModel.setStatus(1);
                purchRegistrar.requestPurchase(0);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(purchRegistrar.activity, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText("");
                sweetAlertDialog.setContentText("نسخه کامل برنامه فعال شد.");
                sweetAlertDialog.setConfirmText("بسیار خب");
                sweetAlertDialog.setConfirmClickListener(new PriceResponseListener(purchRegistrar, 2));
                sweetAlertDialog.show();
            }
            // The helper reference is cleared only after a query that did not fail. A failed query
            // leaves it set.
            mHelper.iabHelper = null;
        }
    }

    @Override // com.example.android.trivialdrivesample.util.IabHelper.OnIabSetupFinishedListener
    public void onIabSetupFinished(IabResult iabResult) {
        PurchaseRegistrar purchRegistrar = this.owner;
        BillingHelper mHelper = this.helper;
        Intrinsics.checkNotNullParameter(mHelper, "$mHelper");
        Intrinsics.checkNotNullParameter(purchRegistrar, "this$0");
        // If setup fails, nothing else happens and no inventory query is made.
        if (iabResult.isSuccess()) {
            IabHelper iabHelper = mHelper.iabHelper;
            // Fails fast if the helper field was cleared before setup reported back.
            Intrinsics.checkNotNull(iabHelper);
            iabHelper.queryInventoryAsync(new InventoryCheckListener(purchRegistrar, mHelper));
        }
    }
}
