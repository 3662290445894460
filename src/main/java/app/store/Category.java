/*
 * Holds a category's id, name and image, filling fields from mask-selected defaults.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class Category {

    public int id;
    public String name;
    public String image;

    public Category() {
        this(0, null, null, 7);
    }

    /**
     * Each set mask bit replaces one argument: 1 the id with -1, 2 the name and 4 the image with
     * "", so the no-arg mask 7 gives (-1, "", ""); an unmasked null string throws
     * NullPointerException.
     */
    public Category(int id, String name, String image, int mask) {
        id = (mask & 1) != 0 ? -1 : id;
        name = (mask & 2) != 0 ? "" : name;
        image = (mask & 4) != 0 ? "" : image;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(image, "image");
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
