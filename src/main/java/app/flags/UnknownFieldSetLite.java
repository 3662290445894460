package app.flags;

import java.util.ArrayList;

/** Fields a schema does not know, kept by tag in the order read. */
public final class UnknownFieldSetLite {
    public final ArrayList<Integer> tags = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();

    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite();
    }

    public void storeField(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }
}
