/*
 * Exposes one boolean flag, defaulting to true, through ConfigCacheSwitch; isEnabled reads the
 * flag's value on each call.
 */
package app.flags;

public final class InvalidateConfigCacheFlag implements ConfigCacheSwitch {
    public static final Flag<Boolean> invalidateConfigCacheFlag = new FlagConfig(FlagUris.forPackage("com.google.android.gms.measurement")).booleanFlag("measurement.service.audience.invalidate_config_cache_after_app_unisntall", true);

    @Override
    public final boolean isEnabled() {
        return invalidateConfigCacheFlag.get().booleanValue();
    }
}
