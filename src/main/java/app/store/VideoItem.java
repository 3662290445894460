/*
 * Holds a video's title, url, teacher, duration and number, with defaults chosen per field by a
 * bit mask.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class VideoItem {

    public String title;
    public String url;
    public String teacher;
    public String duration;
    public int number;
    public int free;

    public VideoItem() {
        this(0, null, null, null, null, 0, 0, 127);
    }

    /**
     * Bits 2, 4, 8 and 16 default the four strings to "" and bit 64 sets number to 0; bits 1 and
     * 32 change nothing because id and randomId are not stored. Mask 127 therefore gives empty
     * strings and 0, and free stays 0.
     */
    public VideoItem(int id, String title, String url, String teacher, String duration, int randomId, int number, int mask) {
        title = (mask & 2) != 0 ? "" : title;
        url = (mask & 4) != 0 ? "" : url;
        teacher = (mask & 8) != 0 ? "" : teacher;
        duration = (mask & 16) != 0 ? "" : duration;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(teacher, "teacher");
        Intrinsics.checkNotNullParameter(duration, "duration");
        number = (mask & 64) != 0 ? 0 : number;
        this.title = title;
        this.url = url;
        this.teacher = teacher;
        this.duration = duration;
        this.number = number;
    }
}
