/*
 * Turns a raw flag value into a Long. A Long passes through, and a String is parsed as a decimal
 * long. Anything else is logged as an error and yields null, including unparsable text or null.
 */
package app.flags;

import android.util.Log;

public final class LongFlag extends Flag {
    public LongFlag(FlagConfig config, String str, Long l) {
        super(config, str, l, null);
    }

    @Override
    public final Object parse(Object obj) {
        if (obj instanceof Long) {
            return obj;
        }
        if (obj instanceof String) {
            try {
                return Long.valueOf(Long.parseLong((String) obj));
            } catch (NumberFormatException unused) {
            }
        }
        String name = name();
        String valueOf = String.valueOf(obj);
        StringBuilder sb = new StringBuilder(LogTags.truncate(name, 25) + valueOf.length());
        sb.append("Invalid long value for ");
        sb.append(name);
        sb.append(": ");
        sb.append(valueOf);
        Log.e("PhenotypeFlag", sb.toString());
        return null;
    }
}
