package app.flags;

import android.net.Uri;

/** The flags of one package, kept under its content uri. */
public final class FlagConfig {
    public final Uri uri;

    public FlagConfig(Uri uri) {
        this.uri = uri;
    }

    public Flag<Boolean> booleanFlag(String name, boolean defaultValue) {
        return new Flag<Boolean>(this, name, defaultValue, null) {
            @Override
            public Boolean parse(Object value) {
                return value instanceof Boolean ? (Boolean) value : null;
            }
        };
    }
}
