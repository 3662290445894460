/*
 * Declares ListCallback, an empty interface with no methods to implement.
 */
package app.callbacks;

public interface ListCallback {
}
