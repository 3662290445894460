/*
 * Signals bad wire input found while decoding messages. Static factories build one exception per
 * kind of failure, each with a fixed message, and callers throw the result, as
 * DefaultInstanceParser and Utf8 do.
 */
package app.flags;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }

    /**
     * DefaultInstanceParser throws this when a decoder indexes past the buffer's end.
     */
    public static InvalidProtocolBufferException truncatedMessage() {
        return new InvalidProtocolBufferException("Input ended in the middle of a field");
    }

    public static InvalidProtocolBufferException negativeSize() {
        return new InvalidProtocolBufferException("Negative length");
    }

    public static InvalidProtocolBufferException invalidTag() {
        return new InvalidProtocolBufferException("Invalid tag");
    }

    public static InvalidProtocolBufferException invalidEndTag() {
        return new InvalidProtocolBufferException("Group not closed by its end tag");
    }

    public static InvalidProtocolBufferException invalidUtf8() {
        return new InvalidProtocolBufferException("Invalid UTF-8");
    }
}
