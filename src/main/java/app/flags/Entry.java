/*
 * Defines Entry, a generated message whose dynamicMethod only creates fresh instances and
 * builders. A static block registers the shared default instance, and every Builder starts from a
 * new instance made by it.
 */
package app.flags;

/** One entry of a ConfigBatch. */
public final class Entry extends GeneratedMessage<Entry, Entry.Builder> {
    private static final Entry defaultInstance = new Entry();

    static {
        GeneratedMessage.registerDefaultInstance(Entry.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes 1 and 2 map through ORDINALS to a new instance and a new builder; code 5
        // (GET_PARSER) maps to 5 and throws.
        switch (MethodMap.ORDINALS[i - 1]) {
            case 1:
                return new Entry();
            case 2:
                return new Builder();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessage.BaseBuilder<Entry, Builder> {
        public Builder() {
            super(defaultInstance);
        }
    }
}
