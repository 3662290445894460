/*
 * Decodes protocol-buffer wire format from a byte array. Each reader takes a start position and
 * returns the position just past what it consumed. The decoded value comes back through the shared
 * DecodeResult as intValue, longValue or object, so callers must read it before the next call
 * overwrites it. A tag holds the field number above its low three bits and the wire type in them:
 * 0 varint, 1 fixed 64-bit, 2 length-delimited, 3 and 4 group start and end, 5 fixed 32-bit.
 * Message readers recurse through a MessageSchema, and the group cases recurse into their own
 * method.
 */
package app.flags;

import java.util.List;

public final class WireReader {
    /**
     * Creates an empty value from the field schema's factory and lets mergeFrom fill it from the
     * buffer using the tag. It then freezes the value with makeImmutable and returns the position
     * mergeFrom reports.
     */
    public static int readMessageField(MessageSchema messageSchema, byte[] inputBuffer, int pos, int limit, int tag, DecodeResult decodeResult) {
        MessageFieldSchema fieldSchema = (MessageFieldSchema) messageSchema;
        Object messageField = fieldSchema.factory.newInstance(fieldSchema.type);
        int mergeFrom = fieldSchema.mergeFrom(messageField, inputBuffer, pos, limit, tag, decodeResult);
        fieldSchema.makeImmutable(messageField);
        decodeResult.object = messageField;
        return mergeFrom;
    }

    /**
     * The length prefix is a varint. A zero length yields the empty string without calling the
     * UTF-8 decoder, and the returned position is just past the string bytes.
     */
    public static int readStringUtf8(byte[] bArr, int i, DecodeResult decodeResult) throws InvalidProtocolBufferException {
        i = readVarint32(bArr, i, decodeResult);
        int i2 = decodeResult.intValue;
        if (i2 < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        } else if (i2 == 0) {
            decodeResult.object = "";
            return i;
        } else {
            decodeResult.object = Utf8.processor.decodeUtf8(bArr, i, i2);
            return i + i2;
        }
    }

    public static int skipField(int i, byte[] inputBuffer, int pos, int limit, DecodeResult decodeResult) throws InvalidProtocolBufferException {
        // Field number zero is never valid, so such tags are rejected before the wire type is
        // looked at; valid fields are passed over without keeping their values.
        if ((i >>> 3) != 0) {
            switch (i & 7) {
                case 0:
                    return readVarint64(inputBuffer, pos, decodeResult);
                case 1:
                    return pos + 8;
                case 2:
                    // Reads the length prefix, then jumps that many bytes past it; a prefix byte 3
                    // at position 10 returns 11 + 3 = 14.
                    return readVarint32(inputBuffer, pos, decodeResult) + decodeResult.intValue;
                case 3:
                    // The end tag keeps the field number and swaps the wire type for 4: start tag
                    // 19 (field 2, type 3) gives (19 & -8) | 4 = 20. Nested fields are skipped
                    // recursively until that tag appears.
                    i = (i & -8) | 4;
                    int i3 = 0;
                    int i2;
                    while (pos < limit) {
                        i2 = readVarint32(inputBuffer, pos, decodeResult);
                        i3 = decodeResult.intValue;
                        if (i3 == i) {
                            pos = i2;
                            break;
                        }
                        pos = skipField(i3, inputBuffer, i2, limit, decodeResult);
                    }
                    i2 = pos;
                    // Fails when input ran out before the end tag was seen, or when a nested skip
                    // overshot the limit.
                    if (i2 <= limit && i3 == i) {
                        return i2;
                    }
                    throw InvalidProtocolBufferException.invalidEndTag();
                case 5:
                    return pos + 4;
                default:
                    throw InvalidProtocolBufferException.invalidTag();
            }
        }
        throw InvalidProtocolBufferException.invalidTag();
    }

    /**
     * Expects the first tag already consumed, so it starts by reading a value. After each value it
     * peeks at the next tag. If that tag equals i, another value follows; otherwise it returns the
     * position of that tag so the caller reads it again. Reaching limit also ends the run.
     */
    public static int readRepeatedInt(int i, byte[] inputBuffer, int pos, int limit, ProtobufList<?> list, DecodeResult decodeResult) {
        IntArrayList intArrayList = (IntArrayList) list;
        int readVarint32 = readVarint32(inputBuffer, pos, decodeResult);
        while (true) {
            intArrayList.addInt(decodeResult.intValue);
            if (readVarint32 >= limit) {
                return readVarint32;
            }
            int readVarint322 = readVarint32(inputBuffer, readVarint32, decodeResult);
            if (i != decodeResult.intValue) {
                return readVarint32;
            }
            readVarint32 = readVarint32(inputBuffer, readVarint322, decodeResult);
        }
    }

    /**
     * Stores each field under its full tag: varints and fixed64 as Long, fixed32 as Integer,
     * length-delimited data as a ByteString, and a group as a nested set built recursively.
     */
    public static int readUnknownField(int i, byte[] inputBuffer, int pos, int limit, UnknownFieldSetLite unknownFieldSetLite, DecodeResult decodeResult) throws InvalidProtocolBufferException {
        if ((i >>> 3) != 0) {
            int i2;
            switch (i & 7) {
                case 0:
                    pos = readVarint64(inputBuffer, pos, decodeResult);
                    unknownFieldSetLite.storeField(i, Long.valueOf(decodeResult.longValue));
                    break;
                case 1:
                    unknownFieldSetLite.storeField(i, Long.valueOf(readFixed64(inputBuffer, pos)));
                    pos += 8;
                    break;
                case 2:
                    pos = readVarint32(inputBuffer, pos, decodeResult);
                    i2 = decodeResult.intValue;
                    // The length is checked against the bytes left in the whole array before
                    // copying; zero reuses ByteString.EMPTY.
                    if (i2 < 0) {
                        throw InvalidProtocolBufferException.negativeSize();
                    } else if (i2 > inputBuffer.length - pos) {
                        throw InvalidProtocolBufferException.truncatedMessage();
                    } else {
                        ByteString copyFrom;
                        if (i2 == 0) {
                            copyFrom = ByteString.EMPTY;
                        } else {
                            copyFrom = ByteString.copyFrom(inputBuffer, pos, i2);
                        }
                        unknownFieldSetLite.storeField(i, copyFrom);
                        pos += i2;
                        break;
                    }
                case 3:
                    // The group's own end tag is consumed but not stored; the nested set is added
                    // only once that tag is found within limit.
                    UnknownFieldSetLite unknownFieldSetLite2 = UnknownFieldSetLite.newInstance();
                    int endTag = (i & -8) | 4;
                    int i3 = 0;
                    while (pos < limit) {
                        i2 = readVarint32(inputBuffer, pos, decodeResult);
                        i3 = decodeResult.intValue;
                        if (i3 == endTag) {
                            pos = i2;
                            break;
                        }
                        pos = readUnknownField(i3, inputBuffer, i2, limit, unknownFieldSetLite2, decodeResult);
                    }
                    if (pos <= limit && i3 == endTag) {
                        unknownFieldSetLite.storeField(i, unknownFieldSetLite2);
                        break;
                    }
                    throw InvalidProtocolBufferException.invalidEndTag();
                case 5:
                    unknownFieldSetLite.storeField(i, Integer.valueOf(readFixed32(inputBuffer, pos)));
                    pos += 4;
                    break;
                default:
                    throw InvalidProtocolBufferException.invalidTag();
            }
            return pos;
        }
        throw InvalidProtocolBufferException.invalidTag();
    }

    /**
     * Called when the first byte had its high bit set; i holds that byte and pos points at the
     * second. Each byte adds seven bits, lowest group first, until a byte without the high bit:
     * 0xAC 0x02 gives 44 | (2 << 7) = 300. Bytes past the fifth are skipped, so only the low 32
     * bits survive.
     */
    public static int decodeVarint32(int i, byte[] inputBuffer, int pos, DecodeResult decodeResult) {
        i &= 127;
        int i2 = pos + 1;
        byte b = inputBuffer[pos];
        if (b >= (byte) 0) {
            decodeResult.intValue = i | (b << 7);
            return i2;
        }
        i |= (b & 127) << 7;
        pos = i2 + 1;
        b = inputBuffer[i2];
        if (b >= (byte) 0) {
            decodeResult.intValue = i | (b << 14);
            return pos;
        }
        i |= (b & 127) << 14;
        i2 = pos + 1;
        b = inputBuffer[pos];
        if (b >= (byte) 0) {
            decodeResult.intValue = i | (b << 21);
            return i2;
        }
        i |= (b & 127) << 21;
        pos = i2 + 1;
        b = inputBuffer[i2];
        if (b >= (byte) 0) {
            decodeResult.intValue = i | (b << 28);
            return pos;
        }
        i |= (b & 127) << 28;
        // Skip the remaining bytes of an over-long varint.
        while (inputBuffer[pos++] < (byte) 0) {
        }
        decodeResult.intValue = i;
        return pos;
    }

    /**
     * Works like readRepeatedInt, except that each element is a length-prefixed message read by
     * readMessage and appended from decodeResult.object. A different next tag ends the run at that
     * tag's position.
     */
    public static int readRepeatedMessage(MessageSchema<?> messageSchema, int tag, byte[] inputBuffer, int pos, int limit, ProtobufList<?> result, DecodeResult decodeResult) throws InvalidProtocolBufferException {
        int i;
        pos = readMessage(messageSchema, inputBuffer, pos, limit, decodeResult);
        while (true) {
            ((List) result).add(decodeResult.object);
            if (pos >= limit) {
                return pos;
            }
            i = readVarint32(inputBuffer, pos, decodeResult);
            if (tag != decodeResult.intValue) {
                return pos;
            }
            pos = readMessage(messageSchema, inputBuffer, i, limit, decodeResult);
        }
    }

    public static int readMessage(MessageSchema messageSchema, byte[] inputBuffer, int pos, int limit, DecodeResult decodeResult) throws InvalidProtocolBufferException {
        // A single-byte length (0 to 127) is read inline. A negative byte means the high bit is
        // set, so the rest of the varint is decoded starting at the following byte.
        int start = pos + 1;
        int length = inputBuffer[pos];
        if (length < 0) {
            start = decodeVarint32(length, inputBuffer, start, decodeResult);
            length = decodeResult.intValue;
        }
        // The body must fit between start and limit; length 5 at start 8 needs a limit of at least
        // 13.
        if (length < 0 || length > limit - start) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        Object newInstance = messageSchema.newInstance();
        int end = length + start;
        // Merging is bounded by end, and end is returned regardless of where the merge stopped.
        messageSchema.mergeFrom(newInstance, inputBuffer, start, end, decodeResult);
        messageSchema.makeImmutable(newInstance);
        decodeResult.object = newInstance;
        return end;
    }

    /**
     * Bytes 0 to 127 are the value itself; others go to decodeVarint32 with the first byte already
     * consumed.
     */
    public static int readVarint32(byte[] bArr, int i, DecodeResult decodeResult) {
        byte b = bArr[i++];
        if (b >= (byte) 0) {
            decodeResult.intValue = b;
            return i;
        }
        return decodeVarint32(b, bArr, i, decodeResult);
    }

    /**
     * Little-endian, with the byte at pos least significant: 01 00 00 00 reads as 1 and 00 01 00
     * 00 as 256.
     */
    public static int readFixed32(byte[] inputBuffer, int pos) {
        return (((inputBuffer[pos + 3] & 255) << 24) | (inputBuffer[pos] & 255)) | ((inputBuffer[pos + 1] & 255) << 8) | ((inputBuffer[pos + 2] & 255) << 16);
    }

    /**
     * Packed form: one varint byte count, then varints back to back until that count is used. A
     * count of 3 followed by 01 96 01 adds 1 and 150 and ends exactly at the computed end. A last
     * varint that runs past the end throws truncatedMessage.
     */
    public static int readPackedInt32(byte[] bArr, int i, ProtobufList<?> protobufList, DecodeResult decodeResult) throws InvalidProtocolBufferException {
        IntArrayList intArrayList = (IntArrayList) protobufList;
        i = readVarint32(bArr, i, decodeResult);
        int i2 = decodeResult.intValue + i;
        while (i < i2) {
            i = readVarint32(bArr, i, decodeResult);
            intArrayList.addInt(decodeResult.intValue);
        }
        if (i == i2) {
            return i;
        }
        throw InvalidProtocolBufferException.truncatedMessage();
    }

    /**
     * The first byte is sign-extended into a long, so it is masked to seven bits once a second
     * byte follows. Each later byte adds seven more bits until one lacks the high bit.
     */
    public static int readVarint64(byte[] inputBuffer, int pos, DecodeResult decodeResult) {
        int i = pos + 1;
        long j = (long) inputBuffer[pos];
        if (j >= 0) {
            decodeResult.longValue = j;
            return i;
        }
        int i2 = i + 1;
        byte b = inputBuffer[i];
        j = (j & 127) | (((long) (b & 127)) << 7);
        int i3 = 7;
        while (b < (byte) 0) {
            b = inputBuffer[i2];
            i3 += 7;
            j |= ((long) (b & 127)) << i3;
            i2++;
        }
        decodeResult.longValue = j;
        return i2;
    }

    /**
     * Same little-endian layout over eight bytes; each byte is masked after widening so its sign
     * bits don't spill into higher bytes.
     */
    public static long readFixed64(byte[] inputBuffer, int pos) {
        return (((long) inputBuffer[pos]) & 255) | ((((long) inputBuffer[pos + 1]) & 255) << 8) | ((((long) inputBuffer[pos + 2]) & 255) << 16) | ((((long) inputBuffer[pos + 3]) & 255) << 24) | ((((long) inputBuffer[pos + 4]) & 255) << 32) | ((((long) inputBuffer[pos + 5]) & 255) << 40) | ((((long) inputBuffer[pos + 6]) & 255) << 48) | ((((long) inputBuffer[pos + 7]) & 255) << 56);
    }

    /**
     * Same length rules as readStringUtf8, but the bytes go through the String constructor with
     * UTF-8, which replaces malformed sequences rather than throwing.
     */
    public static int readStringWithCharset(byte[] inputBuffer, int pos, DecodeResult decodeResult) throws InvalidProtocolBufferException {
        pos = readVarint32(inputBuffer, pos, decodeResult);
        int length = decodeResult.intValue;
        if (length < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        } else if (length == 0) {
            decodeResult.object = "";
            return pos;
        } else {
            decodeResult.object = new String(inputBuffer, pos, length, Internal.UTF_8);
            return pos + length;
        }
    }

    /**
     * Checks the length against the bytes left in the whole array, then copies them; a zero length
     * yields ByteString.EMPTY without copying.
     */
    public static int readBytes(byte[] inputBuffer, int pos, DecodeResult decodeResult) throws InvalidProtocolBufferException {
        pos = readVarint32(inputBuffer, pos, decodeResult);
        int length = decodeResult.intValue;
        if (length < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        } else if (length > inputBuffer.length - pos) {
            throw InvalidProtocolBufferException.truncatedMessage();
        } else if (length == 0) {
            decodeResult.object = ByteString.EMPTY;
            return pos;
        } else {
            decodeResult.object = ByteString.copyFrom(inputBuffer, pos, length);
            return pos + length;
        }
    }
}
