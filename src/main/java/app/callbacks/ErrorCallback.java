package app.callbacks;

/**
 * Notifies a failure with an integer value and its cause.
 */
public interface ErrorCallback {

    /**
     * Receives an integer code with its cause; codes carry no meaning here.
     */
    void onFailure(int code, Throwable ex);
}
