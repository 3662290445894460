package app.flags;

public final class LogTags {
    /** The length of s cut to at most max characters (LongFlag sizes its message with it). */
    public static int truncate(String s, int max) {
        return Math.min(s.length(), max);
    }
}
