/*
 * Declares the calls behind TaskContext's task classes. The reads, queryList, getMaxUserProperties
 * and readMap each get a ResultHolder to fill, while the writes return nothing and report nothing
 * back.
 */
package app.flags;

import android.os.Bundle;

/**
 * The remote side that TaskContext's tasks call, one method a task. Reads answer through the
 * ResultHolder they are given.
 */
public interface StorageService {
    void readPrimaryString(ResultHolder result);

    void readSecondaryString(ResultHolder result);

    void readTertiaryString(ResultHolder result);

    void readShortString(ResultHolder result);

    void readLong(ResultHolder result);

    void saveBundle(Bundle bundle);

    void remove(String key);

    void queryList(String key, String keyword, ResultHolder result);

    void getMaxUserProperties(String appId, ResultHolder result);

    void putValue(String key, String stringValue, Object objectValue, boolean flag);

    void putBundle(String key, String stringValue, Bundle bundle);

    void delete(String key);

    void readMap(String key, String stringValue, boolean flag, ResultHolder result);

    /**
     * The timestamp is a boxed Long, so null fits the type; the two booleans come after the
     * Bundle.
     */
    void putBundleWithFlags(Long timestamp, String key, String stringValue, Bundle bundle, boolean flag, boolean secondFlag);
}
