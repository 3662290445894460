package app.flags;

/** The flag values that LazyFlagsSupplier hands out, made once. */
public final class FlagValues {
}
