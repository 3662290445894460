// Stand-in for the store billing inventory (in-app billing is not served here).
package com.example.android.trivialdrivesample.util;

import java.util.Map;

public class Inventory {
    // Product id -> purchase (here the product id itself).
    public final Map<String, String> b;

    public Inventory(Map<String, String> purchases) {
        this.b = purchases;
    }

    // Has purchase.
    public boolean a(String productId) {
        return b.containsKey(productId);
    }
}
