/*
 * Supplies a new FlagValues object on every call to get().
 */
package app.flags;

public final class FlagValuesFactory implements Supplier<FlagValues> {
    @Override
    public FlagValues get() {
        return new FlagValues();
    }
}
