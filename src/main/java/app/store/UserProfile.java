/*
 * Holds a user's id, name and nickname, built with mask-selected defaults.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfile {

    public int id;
    public String name;
    public String nickname;
    public int chapterId;

    public UserProfile() {
        this(0, null, null, 0, 0, 31);
    }

    /**
     * Bits 1, 2 and 4 default id to -1 and name and nickname to "", so mask 31 gives (-1, "", "");
     * chapterId is not assigned and stays 0.
     */
    public UserProfile(int id, String name, String nickname, int code, int status, int mask) {
        id = (mask & 1) != 0 ? -1 : id;
        name = (mask & 2) != 0 ? "" : name;
        nickname = (mask & 4) != 0 ? "" : nickname;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(nickname, "nicName");
        this.id = id;
        this.name = name;
        this.nickname = nickname;
    }
}
