/*
 * Shares one instance statically; get forwards to a supplier built once in the constructor from a
 * FlagValuesFactory passed through Providers.memoize.
 */
package app.flags;

public final class LazyFlagsSupplier implements Supplier {
    public static LazyFlagsSupplier instance = new LazyFlagsSupplier();
    public final Supplier<FlagValues> supplier;

    public LazyFlagsSupplier() {
        this.supplier = Providers.memoize(new ProviderWrapper<>(new FlagValuesFactory()));
    }

    @Override
    public final Object get() {
        return this.supplier.get();
    }
}
