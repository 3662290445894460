package app.flags;

/** Schema of a message held in a field; its instances come from the factory given the type. */
public abstract class MessageFieldSchema<T> implements MessageSchema<T> {
    public final Factory factory;
    public final Object type;

    public MessageFieldSchema(Factory factory, Object type) {
        this.factory = factory;
        this.type = type;
    }

    /** Reads the fields up to limit or up to endTag, and returns the position after them. */
    public abstract int mergeFrom(T message, byte[] data, int pos, int limit, int endTag, DecodeResult decodeResult);

    public interface Factory {
        Object newInstance(Object type);
    }
}
