/*
 * Holds one batch of config data: an app id, two timestamps, a count and a repeated list of Entry
 * values. Edits go through the Builder. Before its first edit the Builder calls copyOnWrite once,
 * then calls the static mutators here on its instance. Presence of scalar fields is tracked in
 * bitField0. The entry list is swapped for a modifiable copy before any element change.
 * dynamicMethod answers the runtime's generic requests for new instances, builders, schema info
 * and the parser.
 */
package app.flags;

import java.util.Collections;
import java.util.List;

public final class ConfigBatch extends GeneratedMessage<ConfigBatch, ConfigBatch.Builder> implements MessageLiteOrBuilder {
    private static final ConfigBatch defaultInstance = new ConfigBatch();
    private static volatile Parser<ConfigBatch> parser;
    private String appId_ = "";
    /**
     * Presence bits: 1 appId_, 2 firstTimestamp_, 4 lastTimestamp_, 8 count_. Setters OR in their
     * bit and the has methods test it, which is the only way to tell an unset field from one set
     * to its default value.
     */
    private int bitField0;
    private int count_;
    /**
     * Starts as the shared empty list; every method that changes elements calls
     * ensureEntriesIsMutable first.
     */
    private ProtobufList<Entry> entries_ = (ProtobufList<Entry>) (ProtobufList) ProtoUtil.EMPTY_LIST;
    private long firstTimestamp_;
    private long lastTimestamp_;

    static {
        GeneratedMessage.registerDefaultInstance(ConfigBatch.class, defaultInstance);
    }

    /**
     * A null entry leaves the list alone and throws NullPointerException, which is what throw null
     * raises.
     */
    public static void addEntry(ConfigBatch configBatch, Entry entry) {
        if (entry != null) {
            configBatch.ensureEntriesIsMutable();
            configBatch.entries_.add(entry);
            return;
        }
        throw null;
    }

    public static void addAllEntries(ConfigBatch configBatch, Iterable iterable) {
        configBatch.ensureEntriesIsMutable();
        Lists.addAll(iterable, configBatch.entries_);
    }

    /**
     * Null is rejected before the presence bit is set, so a failed call leaves the field unset.
     */
    public static void setAppId(ConfigBatch configBatch, String str) {
        if (str != null) {
            configBatch.bitField0 = 1 | configBatch.bitField0;
            configBatch.appId_ = str;
            return;
        }
        throw null;
    }

    /**
     * Any long is accepted, including 0, and the field is still marked present.
     */
    public static void setLastTimestamp(ConfigBatch configBatch, long j) {
        configBatch.bitField0 |= 4;
        configBatch.lastTimestamp_ = j;
    }

    /**
     * Points back at the shared empty list instead of removing elements in place, so a later add
     * copies again through ensureEntriesIsMutable.
     */
    public static void clearEntries(ConfigBatch configBatch) {
        if (configBatch != null) {
            configBatch.entries_ = (ProtobufList<Entry>) (ProtobufList) ProtoUtil.EMPTY_LIST;
            return;
        }
        throw null;
    }

    /**
     * i must be a valid index into the current list.
     */
    public static void removeEntry(ConfigBatch configBatch, int i) {
        configBatch.ensureEntriesIsMutable();
        configBatch.entries_.remove(i);
    }

    public static void setEntry(ConfigBatch configBatch, int i, Entry entry) {
        if (entry != null) {
            configBatch.ensureEntriesIsMutable();
            configBatch.entries_.set(i, entry);
            return;
        }
        throw null;
    }

    public static void setFirstTimestamp(ConfigBatch configBatch, long j) {
        configBatch.bitField0 |= 2;
        configBatch.firstTimestamp_ = j;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.createBuilder();
    }

    public static ConfigBatch getDefaultInstance() {
        return defaultInstance;
    }

    public final int getCount() {
        return this.count_;
    }

    public final int getEntriesCount() {
        return this.entries_.size();
    }

    public final String getAppId() {
        return this.appId_;
    }

    public final boolean hasFirstTimestamp() {
        return (this.bitField0 & 2) != 0;
    }

    public final long getFirstTimestamp() {
        return this.firstTimestamp_;
    }

    public final boolean hasLastTimestamp() {
        return (this.bitField0 & 4) != 0;
    }

    public final long getLastTimestamp() {
        return this.lastTimestamp_;
    }

    public final boolean hasCount() {
        return (this.bitField0 & 8) != 0;
    }

    /**
     * Replaces a read-only list, such as the shared empty one, with a modifiable copy of the same
     * entries; an already modifiable list is kept, so repeated edits don't copy again.
     */
    public final void ensureEntriesIsMutable() {
        if (!this.entries_.isModifiable()) {
            this.entries_ = GeneratedMessage.mutableCopy(this.entries_);
        }
    }

    public final Entry getEntry(int i) {
        return this.entries_.get(i);
    }

    public final List<Entry> getEntriesList() {
        return this.entries_;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The runtime passes a 1-based code mapped through MethodMap.ORDINALS; anything mapping
        // outside 1 to 7 throws UnsupportedOperationException.
        switch (MethodMap.ORDINALS[i - 1]) {
            case 1:
                return new ConfigBatch();
            case 2:
                return new Builder((MethodMap) null);
            case 3:
                // Schema description built from the default instance, naming Entry as the element
                // class of the repeated field.
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", Entry.class, "", "", "", ""});
            case 4:
                return defaultInstance;
            case 5:
                // Double-checked lazy init: the volatile read skips the lock once the parser is
                // set, and the second read under the class lock keeps two racing threads from each
                // storing a parser.
                Parser<ConfigBatch> parser2 = parser;
                if (parser2 != null) {
                    return parser2;
                }
                synchronized (ConfigBatch.class) {
                    parser2 = parser;
                    if (parser2 == null) {
                        parser2 = new GeneratedMessage.DefaultInstanceParser<>(defaultInstance);
                        parser = parser2;
                    }
                }
                return parser2;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Getters read straight from the instance being built. Each setter first honours shouldCopy by
     * calling copyOnWrite once and clearing the flag, then delegates to the matching static
     * mutator.
     */
    public static final class Builder extends GeneratedMessage.BaseBuilder<ConfigBatch, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ConfigBatch.getDefaultInstance());
        }

        public Builder(MethodMap unused) {
            super(ConfigBatch.getDefaultInstance());
        }

        public final Builder setEntry(int i, Entry entry) {
            if (this.shouldCopy) {
                copyOnWrite();
                this.shouldCopy = false;
            }
            ConfigBatch.setEntry((ConfigBatch) this.instance, i, entry);
            return this;
        }

        public final Builder setFirstTimestamp(long j) {
            if (this.shouldCopy) {
                copyOnWrite();
                this.shouldCopy = false;
            }
            ConfigBatch.setFirstTimestamp((ConfigBatch) this.instance, j);
            return this;
        }

        public final Builder addEntry(Entry.Builder builder) {
            if (this.shouldCopy) {
                copyOnWrite();
                this.shouldCopy = false;
            }
            // The Entry is built from the given builder before adding, so the null check in the
            // static addEntry applies to the built message.
            ConfigBatch.addEntry((ConfigBatch) this.instance, (Entry) builder.build());
            return this;
        }

        public final Builder setAppId(String str) {
            if (this.shouldCopy) {
                copyOnWrite();
                this.shouldCopy = false;
            }
            ConfigBatch.setAppId((ConfigBatch) this.instance, str);
            return this;
        }

        public final Entry getEntry(int i) {
            return ((ConfigBatch) this.instance).getEntry(i);
        }

        public final List<Entry> getEntriesList() {
            // Wrapped read-only so callers cannot change entries without going through the
            // builder's copy-on-write step.
            return Collections.unmodifiableList(((ConfigBatch) this.instance).getEntriesList());
        }

        public final int getEntriesCount() {
            return ((ConfigBatch) this.instance).getEntriesCount();
        }

        public final Builder removeEntry(int i) {
            if (this.shouldCopy) {
                copyOnWrite();
                this.shouldCopy = false;
            }
            ConfigBatch.removeEntry((ConfigBatch) this.instance, i);
            return this;
        }

        public final String getAppId() {
            return ((ConfigBatch) this.instance).getAppId();
        }

        public final long getFirstTimestamp() {
            return ((ConfigBatch) this.instance).getFirstTimestamp();
        }

        public final long getLastTimestamp() {
            return ((ConfigBatch) this.instance).getLastTimestamp();
        }
    }
}
