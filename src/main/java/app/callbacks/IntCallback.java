package app.callbacks;

/**
 * Callback receiving a single integer value.
 */
public interface IntCallback {

    /**
     * Receives a single integer position; this interface puts no range on it.
     */
    void onProgress(int position);
}
