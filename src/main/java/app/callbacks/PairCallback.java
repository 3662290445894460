package app.callbacks;

/**
 * Callback receiving two integer values.
 */
public interface PairCallback {

    /**
     * Receives two integers; nothing here requires first to be at most last.
     */
    void onRange(int first, int last);
}
