package app.flags;

/** Values that the WireReader methods hand back next to the new position. */
public final class DecodeResult {
    public int intValue;
    public long longValue;
    public Object object;
}
