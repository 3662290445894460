/*
 * Declares a single yes-or-no query, isEnabled, for implementers to answer.
 */
package app.flags;

public interface ConfigCacheSwitch {
    boolean isEnabled();
}
