package app.flags;

/**
 * A named flag with a default. get() answers the stored value once parse accepts it, and the
 * default while nothing (or nothing valid) is stored.
 */
public abstract class Flag<T> {
    public final FlagConfig config;
    public final String name;
    public final T defaultValue;
    public volatile Object stored;

    // Callers pass null as the last argument; it is not used.
    public Flag(FlagConfig config, String name, T defaultValue, Object unused) {
        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public abstract T parse(Object value);

    public String name() {
        return name;
    }

    public T get() {
        Object value = stored;
        T parsed = value == null ? null : parse(value);
        return parsed == null ? defaultValue : parsed;
    }
}
