/*
 * Hands out one value of type T on each call to get().
 */
package app.flags;

public interface Supplier<T> {
    T get();
}
