/*
 * Declares BooleanCallback, an empty interface with no methods to implement.
 */
package app.callbacks;

public interface BooleanCallback {
}
