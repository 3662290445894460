// Stand-in for the store billing result (in-app billing is not served here).
package com.example.android.trivialdrivesample.util;

public class IabResult {
    private final boolean success;

    public IabResult(boolean success) {
        this.success = success;
    }

    public boolean isFailure() {
        return !success;
    }

    public boolean isSuccess() {
        return success;
    }
}
