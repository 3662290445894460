/*
 * An empty type that both messages and their builders implement.
 */
package app.flags;

public interface MessageLiteOrBuilder {
}
