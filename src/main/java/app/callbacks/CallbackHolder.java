package app.callbacks;

import app.results.ResultCallback;

/**
 * CallbackHolder - Container class for the registered callback instances
 */
public class CallbackHolder {

    // Store common callback instances
    public BooleanCallback booleanCallback;
    /**
     * All slots are public and start null; each stays null until assigned, so check before
     * invoking one.
     */
    public StringCallback stringCallback;
    public VoidCallback voidCallback;
    public Callback primaryCallback;
    public Callback secondaryCallback;
    public ObjectCallback objectCallback;
    public ListCallback listCallback;
    public ResultCallback resultCallback;
    public ErrorCallback errorCallback;
    public PairCallback pairCallback;
    public IntCallback intCallback;
}
