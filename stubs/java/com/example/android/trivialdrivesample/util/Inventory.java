// Stand-in for the store billing inventory (in-app billing is not served here).
package com.example.android.trivialdrivesample.util;

import java.util.Map;

public class Inventory {
    // Product id -> purchase (here the product id itself).
    private final Map<String, String> purchaseMap;

    public Inventory(Map<String, String> purchases) {
        this.purchaseMap = purchases;
    }

    public boolean hasPurchase(String productId) {
        return purchaseMap.containsKey(productId);
    }
}
