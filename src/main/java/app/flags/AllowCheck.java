/*
 * Declares one yes-or-no check that implementers answer through isAllowed.
 */
package app.flags;

public interface AllowCheck {
    boolean isAllowed();
}
