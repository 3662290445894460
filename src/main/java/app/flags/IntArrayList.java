/*
 * A ProtobufList of Integer; addInt boxes and appends, and throws once frozen.
 */
package app.flags;

public class IntArrayList extends ProtobufList<Integer> {
    public void addInt(int value) {
        add(value);
    }
}
