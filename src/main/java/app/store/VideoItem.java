package app.store;

import r1.p_2;

public final class VideoItem {

    public String title;
    public String url;
    public String teacher;
    public String duration;
    public int number;

    public VideoItem() {
        this(0, null, null, null, null, 0, 0, 127);
    }

    public VideoItem(int id, String title, String url, String teacher, String duration, int randomId, int number, int mask) {
        title = (mask & 2) != 0 ? "" : null;
        url = (mask & 4) != 0 ? "" : null;
        teacher = (mask & 8) != 0 ? "" : null;
        duration = (mask & 16) != 0 ? "" : null;
        p_2.h(title, "title");
        p_2.h(url, "url");
        p_2.h(teacher, "teacher");
        p_2.h(duration, "duration");
        number = (mask & 64) != 0 ? 0 : number;
        this.title = title;
        this.url = url;
        this.teacher = teacher;
        this.duration = duration;
        this.number = number;
    }
}
