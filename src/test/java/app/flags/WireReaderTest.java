/*
 * Tests of WireReader's protocol-buffer wire decoding against hand-built byte arrays. They cover
 * varints, fixed64, UTF-8 strings, bytes, packed and unpacked repeated ints, and unknown fields
 * and groups. They also cover the errors for truncated data, negative lengths and bad or stray
 * tags. Two MessageSchema objects drive the reader: ENTRY skips every field, and BATCH maps tags
 * 0x0A, 0x10 and 0x22 onto ConfigBatch and sends the rest to a static UnknownFieldSetLite. parse
 * takes ConfigBatch's parser from its default instance and runs it with BATCH.
 */
package app.flags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class WireReaderTest {

    /**
     * Each int is cast to byte, so 0x80..0xFF become negative bytes with the same bit pattern.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** Entries carry no fields: anything inside is skipped. */
    static final MessageSchema<Entry> ENTRY = new MessageSchema<Entry>() {
        public Entry newInstance() {
            return new Entry.Builder().instance;
        }

        public void mergeFrom(Entry m, byte[] data, int pos, int limit, DecodeResult r) throws InvalidProtocolBufferException {
            // Each pass reads a tag, then skipField moves pos past that field's value whatever its
            // wire type, so an Entry stays empty.
            while (pos < limit) {
                pos = WireReader.readVarint32(data, pos, r);
                pos = WireReader.skipField(r.intValue, data, pos, limit, r);
            }
        }

        public void makeImmutable(Entry m) {
            m.makeImmutable();
        }
    };

    /** ConfigBatch fields 1 appId, 2 first timestamp, 4 entries. */
    static final UnknownFieldSetLite unknown = new UnknownFieldSetLite();
    static final MessageSchema<ConfigBatch> BATCH = new MessageSchema<ConfigBatch>() {
        public ConfigBatch newInstance() {
            return ConfigBatch.newBuilder().instance;
        }

        public void mergeFrom(ConfigBatch m, byte[] data, int pos, int limit, DecodeResult r) throws InvalidProtocolBufferException {
            while (pos < limit) {
                pos = WireReader.readVarint32(data, pos, r);
                // A tag is the field number shifted left 3, ORed with the wire type. So 0x0A is
                // field 1 length-delimited, 0x10 is field 2 varint and 0x22 is field 4
                // length-delimited.
                int tag = r.intValue;
                if (tag == 0x0A) {
                    pos = WireReader.readStringUtf8(data, pos, r);
                    ConfigBatch.setAppId(m, (String) r.object);
                } else if (tag == 0x10) {
                    pos = WireReader.readVarint64(data, pos, r);
                    ConfigBatch.setFirstTimestamp(m, r.longValue);
                } else if (tag == 0x22) {
                    // readRepeatedMessage gets the tag so it can go on reading entries that follow
                    // with the same tag. The filled list is then added to the message.
                    ProtobufList<Entry> entries = new ProtobufList<>();
                    pos = WireReader.readRepeatedMessage(ENTRY, tag, data, pos, limit, entries, r);
                    ConfigBatch.addAllEntries(m, entries);
                } else {
                    pos = WireReader.readUnknownField(tag, data, pos, limit, unknown, r);
                }
            }
        }

        public void makeImmutable(ConfigBatch m) {
            m.makeImmutable();
        }
    };

    private static ConfigBatch parse(byte[] data) throws InvalidProtocolBufferException {
        // The parser comes from the default instance through dynamicMethod with GET_PARSER.
        // parseFrom is handed BATCH, so this schema decides how each field is read.
        Parser<ConfigBatch> parser = (Parser<ConfigBatch>) ConfigBatch.getDefaultInstance().dynamicMethod(MethodMap.GET_PARSER, null, null);
        return parser.parseFrom(data, BATCH);
    }

    @Test
    public void builderAndParserRoundTrip() throws Exception {
        ConfigBatch.Builder builder = ConfigBatch.newBuilder().setAppId("app").setFirstTimestamp(300);
        builder.addEntry(new Entry.Builder()).addEntry(new Entry.Builder());
        ConfigBatch built = builder.build();
        // Writing on after build() leaves the built message alone.
        builder.setAppId("other").addEntry(new Entry.Builder()).removeEntry(0);
        assertEquals("app", built.getAppId());
        assertEquals(2, built.getEntriesCount());
        // The builder still holds 2 entries, since one was added and one removed after build.
        assertEquals(2, builder.getEntriesCount());
        // The built message's entry list is immutable, so add throws.
        assertThrows(UnsupportedOperationException.class, () -> built.getEntriesList().add(built.getEntry(0)));

        // appId "app", first timestamp 300 (AC 02), an unknown fixed32 field 5, two entries
        ConfigBatch parsed = parse(bytes(0x0A, 3, 'a', 'p', 'p', 0x10, 0xAC, 0x02, 0x2D, 1, 2, 3, 4, 0x22, 0, 0x22, 2, 0x08, 1));
        // Trace of the bytes: 0x0A 3 'app' is field 1. 0x10 AC 02 gives 0x2C + 2*128 = 300. 0x2D
        // is field 5, wire type 5, followed by four bytes. 0x22 0 is an empty entry, and 0x22 2
        // holds 0x08 1, which ENTRY skips.
        assertEquals(built.getAppId(), parsed.getAppId());
        assertEquals(built.getFirstTimestamp(), parsed.getFirstTimestamp());
        assertEquals(built.getEntriesCount(), parsed.getEntriesCount());
        assertEquals(List.of(0x2D), unknown.tags.subList(unknown.tags.size() - 1, unknown.tags.size()));
        // Fixed32 values are little-endian, so the bytes 1, 2, 3, 4 read as 0x04030201.
        assertEquals(0x04030201, unknown.values.get(unknown.values.size() - 1));
    }

    @Test
    public void decodesWireValues() throws Exception {
        DecodeResult r = new DecodeResult();
        // ten-byte varint of -1
        assertEquals(10, WireReader.readVarint64(bytes(0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01), 0, r));
        assertEquals(-1L, r.longValue);
        // Little-endian: the first byte is the lowest.
        assertEquals(0x0807060504030201L, WireReader.readFixed64(bytes(1, 2, 3, 4, 5, 6, 7, 8), 0));

        // "é" is C3 A9; a lone A9 is no UTF-8: the strict reader refuses it, the charset one replaces it
        assertEquals(3, WireReader.readStringUtf8(bytes(2, 0xC3, 0xA9), 0, r));
        assertEquals("\u00e9", r.object);
        expect("Invalid UTF-8", () -> WireReader.readStringUtf8(bytes(1, 0xA9), 0, new DecodeResult()));
        WireReader.readStringWithCharset(bytes(1, 0xA9), 0, r);
        assertEquals("\ufffd", r.object);

        // Length 2 takes 7 and 9 and leaves the trailing 0, so pos is 3.
        assertEquals(3, WireReader.readBytes(bytes(2, 7, 9, 0), 0, r));
        assertArrayEquals(bytes(7, 9), ((ByteString) r.object).bytes);

        IntArrayList ints = new IntArrayList();
        // Packed length 4 covers 1, then AC 02 (300), then 5, so pos ends at 5.
        assertEquals(5, WireReader.readPackedInt32(bytes(4, 1, 0xAC, 0x02, 5), 0, ints, r));
        // field 1 repeated unpacked: 7, 8, then field 2's tag at index 3
        assertEquals(3, WireReader.readRepeatedInt(0x08, bytes(7, 0x08, 8, 0x10, 9), 0, 5, ints, r));
        assertEquals(List.of(1, 300, 5, 7, 8), ints);

        // group 1 holding varint field 2 = 5, closed by its end tag
        UnknownFieldSetLite set = new UnknownFieldSetLite();
        // Tag 0x0B is field 1, wire type 3, a group start. 0x10 5 sets field 2 to 5, and 0x0C is
        // field 1's end tag. The trailing 0x99 is left unread, so pos is 3.
        assertEquals(3, WireReader.readUnknownField(0x0B, bytes(0x10, 5, 0x0C, 0x99), 0, 4, set, r));
        UnknownFieldSetLite group = (UnknownFieldSetLite) set.values.get(0);
        assertEquals(List.of(0x10), group.tags);
        assertEquals(List.of(5L), group.values);
    }

    private static void expect(String message, ThrowingRunnable run) {
        assertEquals(message, assertThrows(InvalidProtocolBufferException.class, run).getMessage());
    }

    @Test
    public void refusesBadInput() {
        String truncated = InvalidProtocolBufferException.truncatedMessage().getMessage();
        String negative = InvalidProtocolBufferException.negativeSize().getMessage();
        String badTag = InvalidProtocolBufferException.invalidTag().getMessage();
        DecodeResult r = new DecodeResult();
        UnknownFieldSetLite set = new UnknownFieldSetLite();
        // This varint encodes 0xFFFFFFFF, which is -1 as an int, and serves as a negative length.
        byte[] minusOne = bytes(0xFF, 0xFF, 0xFF, 0xFF, 0x0F);

        // Length 5 with only 2 bytes following is truncated.
        expect(truncated, () -> WireReader.readBytes(bytes(5, 1, 2), 0, r));
        expect(truncated, () -> WireReader.readUnknownField(0x0A, bytes(5, 1), 0, 2, set, r));
        // The length 3 starts at pos 1 and would end at 4, past limit 3.
        expect(truncated, () -> WireReader.readMessage(ENTRY, bytes(3, 0x08, 1, 0x08), 0, 3, r));
        // Packed length 1 ends inside the two-byte varint AC 02.
        expect(truncated, () -> WireReader.readPackedInt32(bytes(1, 0xAC, 0x02), 0, new IntArrayList(), r));
        // A string of length 5 but only one byte follows.
        expect(truncated, () -> parse(bytes(0x0A, 5, 'a')));

        expect(negative, () -> WireReader.readBytes(minusOne, 0, r));
        expect(negative, () -> WireReader.readStringUtf8(minusOne, 0, r));
        expect(negative, () -> WireReader.readUnknownField(0x0A, minusOne, 0, 5, set, r));
        // readMessage reports the negative length as truncated, unlike the readers above.
        expect(truncated, () -> WireReader.readMessage(ENTRY, minusOne, 0, 5, r));

        expect(badTag, () -> WireReader.skipField(0x00, bytes(1), 0, 1, r));      // field 0
        expect(badTag, () -> WireReader.skipField(0x0E, bytes(1), 0, 1, r));      // wire type 6
        expect(badTag, () -> parse(bytes(0x0C)));                                 // a stray end tag
        String endTag = InvalidProtocolBufferException.invalidEndTag().getMessage();
        // A group that reaches its limit without an end tag fails as an invalid end tag.
        expect(endTag, () -> WireReader.skipField(0x0B, bytes(0x10, 5), 0, 2, r));
        expect(endTag, () -> WireReader.readUnknownField(0x0B, bytes(0x10, 5), 0, 2, set, r));
        expect(badTag, () -> WireReader.readUnknownField(0x0B, bytes(0x14), 0, 1, set, r)); // another group's end
    }
}
