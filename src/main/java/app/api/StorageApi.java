/*
 * Declares a synchronous storage interface. Reads hand back their values directly, unlike
 * StorageService's ResultHolder callbacks. Writes take a key with a string, an object or a Bundle
 * payload, and return nothing.
 */
package app.api;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface StorageApi {
    String handle();

    String readTertiaryString();

    String readShortString();

    String readSecondaryString();

    long readLong();

    void saveBundle(Bundle bundle);

    void remove(String key);

    List<Bundle> queryList(String key, String keyword);

    int maxUserProperties(String key);

    void putValue(String key, String stringValue, Object objectValue);

    void putBundle(String key, String stringValue, Bundle bundle);

    void delete(String key);

    Map<String, Object> readMap(String key, String stringValue, boolean flag);

    void putBundleWithFlags(String key, String stringValue, Bundle bundle);
}
