// Stand-in for the store billing helper (in-app billing is not served here).
// Setup succeeds; the inventory holds only products that a test marked owned.
package com.example.android.trivialdrivesample.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IabHelper {
    private static final Set<String> owned = ConcurrentHashMap.newKeySet();

    public IabHelper(Context context, String key) {
    }

    public static void markOwned(String productId) {
        owned.add(productId);
    }

    public static void clearOwned() {
        owned.clear();
    }

    /**
     * Reports success on the next main-looper turn without binding to any store, whereas the
     * sample helper can report that billing is unavailable.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onIabSetupFinished(new IabResult(true)));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Map<String, String> purchases = new HashMap<>();
        for (String productId : owned) {
            purchases.put(productId, productId);
        }
        Inventory inventory = new Inventory(purchases);
        new Handler(Looper.getMainLooper()).post(() -> listener.onQueryInventoryFinished(new IabResult(true), inventory));
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }
}
