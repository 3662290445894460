/*
 * Reports whether caching is switched on and, separately, whether it is ready.
 */
package app.flags;

public interface CacheGate {
    boolean isCacheEnabled();

    boolean isReady();
}
