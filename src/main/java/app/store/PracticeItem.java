/*
 * Holds a practice entry's id, progress and name, built from a mask-driven constructor.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class PracticeItem {

    public int id;
    public int progress;
    public String name;
    public int practiceId;
    public int pageNumber;

    public PracticeItem() {
        this(0, null, 0, 0, 0, 0, null, null, 255);
    }

    /**
     * Only bits 1, 2, 8, 64 and 128 are read: id -1, practice "", progress -1, name "", newContent
     * "". The no-arg mask 255 sets them all; practiceId and pageNumber are not assigned and stay
     * 0.
     */
    public PracticeItem(int id, String practice, int questions, int progress, int answered, int incorrect, String name, String newContent, int mask) {
        id = (mask & 1) != 0 ? -1 : id;
        practice = (mask & 2) != 0 ? "" : practice;
        progress = (mask & 8) != 0 ? -1 : progress;
        name = (mask & 64) != 0 ? "" : name;
        newContent = (mask & 128) != 0 ? "" : newContent;
        Intrinsics.checkNotNullParameter(practice, "practice");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(newContent, "newContent");
        this.id = id;
        this.progress = progress;
        this.name = name;
    }
}
