/*
 * Holds one shared empty list, frozen as soon as the class initializes.
 */
package app.flags;

public final class ProtoUtil {
    public static final ProtobufList<Object> EMPTY_LIST = new ProtobufList<>();

    static {
        EMPTY_LIST.makeImmutable();
    }
}
