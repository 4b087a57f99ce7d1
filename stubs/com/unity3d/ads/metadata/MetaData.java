// Stand-in for com.unity3d.ads.metadata.MetaData of the Unity Ads SDK, which no registry serves:
// key-value settings (such as gdpr.consent) handed to the SDK on commit. Committed entries are
// kept in process-wide storage; no Unity Ads SDK runs in this build to read them.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public synchronized boolean set(String key, Object value) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        entries.put(key, value);
        return true;
    }

    public synchronized void commit() {
        synchronized (committed) {
            committed.putAll(entries);
        }
    }
}
