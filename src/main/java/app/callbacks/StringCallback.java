/*
 * Declares StringCallback, an empty interface with no methods to implement.
 */
package app.callbacks;

public interface StringCallback {
}
