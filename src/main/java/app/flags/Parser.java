/*
 * Turns a byte array into a message, using the given schema.
 */
package app.flags;

public interface Parser<T> {
    T parseFrom(byte[] data, MessageSchema<T> schema) throws InvalidProtocolBufferException;
}
