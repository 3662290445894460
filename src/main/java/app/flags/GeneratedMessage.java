package app.flags;

import java.lang.reflect.Field;

/**
 * Base of the generated messages. A subclass answers dynamicMethod for each MethodMap code; a
 * message handed out by build() keeps its lists immutable, so builders copy before they write.
 */
public abstract class GeneratedMessage<M extends GeneratedMessage<M, B>, B extends GeneratedMessage.BaseBuilder<M, B>>
        implements MessageLiteOrBuilder, Cloneable {

    public static <T extends GeneratedMessage<?, ?>> void registerDefaultInstance(Class<T> type, T instance) {
    }

    public static <E> ProtobufList<E> mutableCopy(ProtobufList<E> list) {
        return new ProtobufList<>(list);
    }

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    public B createBuilder() {
        return (B) dynamicMethod(MethodMap.NEW_BUILDER, null, null);
    }

    public void makeImmutable() {
        try {
            for (Field field : getClass().getDeclaredFields()) {
                if (ProtobufList.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    ((ProtobufList<?>) field.get(this)).makeImmutable();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract static class BaseBuilder<M extends GeneratedMessage<M, B>, B extends BaseBuilder<M, B>>
            implements MessageLiteOrBuilder {
        public M instance;
        /** Set once build() has handed out the instance; the next write works on a copy. */
        public boolean shouldCopy;

        public BaseBuilder(M defaultInstance) {
            this.instance = (M) defaultInstance.dynamicMethod(MethodMap.NEW_MUTABLE_INSTANCE, null, null);
        }

        public void copyOnWrite() {
            try {
                // A shallow copy: the lists it shares were frozen by build().
                instance = (M) instance.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        public M build() {
            instance.makeImmutable();
            shouldCopy = true;
            return instance;
        }
    }

    public static class DefaultInstanceParser<T extends GeneratedMessage<T, ?>> implements Parser<T> {
        public final T defaultInstance;

        public DefaultInstanceParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public T parseFrom(byte[] data, MessageSchema<T> schema) throws InvalidProtocolBufferException {
            T message = (T) defaultInstance.dynamicMethod(MethodMap.NEW_MUTABLE_INSTANCE, null, null);
            try {
                schema.mergeFrom(message, data, 0, data.length, new DecodeResult());
            } catch (IndexOutOfBoundsException e) {
                // The decoders read past the end of a cut-off buffer.
                throw InvalidProtocolBufferException.truncatedMessage();
            }
            schema.makeImmutable(message);
            return message;
        }
    }
}
