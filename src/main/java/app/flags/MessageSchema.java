/*
 * Declares how a message type is created, filled from bytes, and frozen.
 */
package app.flags;

public interface MessageSchema<T> {
    T newInstance();

    void mergeFrom(T message, byte[] data, int pos, int limit, DecodeResult decodeResult) throws InvalidProtocolBufferException;

    void makeImmutable(T message);
}
