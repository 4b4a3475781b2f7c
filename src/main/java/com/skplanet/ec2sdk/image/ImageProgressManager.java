/*
 * A lazily created singleton keeping the last upload percent per message uuid; every method locks
 * that instance, so the writing and reading threads may differ.
 */
package com.skplanet.ec2sdk.image;

import java.util.HashMap;
import java.util.Map;

/** Upload progress of the images being sent, in percent by message uuid. */
public class ImageProgressManager {
    private static ImageProgressManager instance;

    private final Map<String, Integer> progress = new HashMap<String, Integer>();

    public static synchronized ImageProgressManager getInstance() {
        if (instance == null) {
            instance = new ImageProgressManager();
        }
        return instance;
    }

    public synchronized void setProgress(String uuid, int percent) {
        progress.put(uuid, percent);
    }

    public synchronized int getProgress(String uuid) {
        Integer p = progress.get(uuid);
        // A uuid never set reads as 0.
        return p == null ? 0 : p;
    }
}
