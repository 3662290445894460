package app.flags;

/** Hands on each get() to the provider it wraps. */
public final class ProviderWrapper<T> implements Supplier<T> {
    public final Supplier<T> provider;

    public ProviderWrapper(Supplier<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        return provider.get();
    }
}
