/*
 * Holds a lesson's id, title, file, priority and progress, with defaults chosen per field by a bit
 * mask.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class Lesson {

    public int id;
    public String title;
    public String file;
    public int priority;
    public int progress;

    public Lesson() {
        this(0, null, null, null, 0, 0, 63);
    }

    /**
     * Bits 1 to 32 default id to -1, title, description and file to "", priority to 1 and progress
     * to 0, so the no-arg mask 63 defaults everything; an unmasked null string throws
     * NullPointerException.
     */
    public Lesson(int id, String title, String description, String file, int priority, int progress, int mask) {
        id = (mask & 1) != 0 ? -1 : id;
        title = (mask & 2) != 0 ? "" : title;
        description = (mask & 4) != 0 ? "" : description;
        file = (mask & 8) != 0 ? "" : file;

        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(file, "file");

        priority = (mask & 16) != 0 ? 1 : priority;
        progress = (mask & 32) != 0 ? 0 : progress;

        this.id = id;
        this.title = title;
        this.file = file;
        this.priority = priority;
        this.progress = progress;
    }
}
