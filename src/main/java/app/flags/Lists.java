/*
 * Appends each iterable value to a list, in iteration order.
 */
package app.flags;

import java.util.List;

public final class Lists {
    public static <T> void addAll(Iterable<T> values, List<? super T> list) {
        for (T value : values) {
            list.add(value);
        }
    }
}
