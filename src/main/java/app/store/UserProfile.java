package app.store;

import r1.p_2;

public final class UserProfile {

    public int id;
    public String name;
    public String nickname;

    public UserProfile() {
        this(0, null, null, 0, 0, 31);
    }

    public UserProfile(int id, String name, String nickname, int code, int status, int mask) {
        id = (mask & 1) != 0 ? -1 : id;
        name = (mask & 2) != 0 ? "" : null;
        nickname = (mask & 4) != 0 ? "" : null;
        p_2.h(name, "name");
        p_2.h(nickname, "nicName");
        this.id = id;
        this.name = name;
        this.nickname = nickname;
    }
}
