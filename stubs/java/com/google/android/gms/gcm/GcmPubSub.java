// Stand-in for the push service's GcmPubSub: records each token's topic subscriptions in memory.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GcmPubSub {

    private static GcmPubSub instance;

    private final Map<String, Set<String>> subscriptions = new HashMap<>();

    private GcmPubSub() {
    }

    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null) {
            instance = new GcmPubSub();
        }
        return instance;
    }

    /**
     * Kept in memory only; the real GcmPubSub calls the push service and rejects malformed topic
     * names.
     */
    public synchronized void subscribe(String registrationToken, String topic, Bundle extras)
            throws IOException {
        Set<String> topics = subscriptions.get(registrationToken);
        if (topics == null) {
            topics = new LinkedHashSet<>();
            subscriptions.put(registrationToken, topics);
        }
        topics.add(topic);
    }
}
