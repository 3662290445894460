/*
 * Decodes a byte range as UTF-8 through one shared Processor. Each call makes a fresh decoder,
 * which reports malformed input rather than replacing it, and the charset error is rethrown as
 * InvalidProtocolBufferException.
 */
package app.flags;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;

public final class Utf8 {
    public static final Processor processor = new Processor();

    public static final class Processor {
        /** Strict decoding: malformed UTF-8 is an error, not a replacement character. */
        public String decodeUtf8(byte[] bytes, int index, int size) throws InvalidProtocolBufferException {
            try {
                return Internal.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, index, size)).toString();
            } catch (CharacterCodingException e) {
                throw InvalidProtocolBufferException.invalidUtf8();
            }
        }
    }
}
