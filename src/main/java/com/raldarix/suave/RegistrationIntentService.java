/*
 * On a worker thread, obtains a GCM registration token, stores it in user settings, reports it to
 * the server through Webservices and subscribes it to the topics in TOPICS. The
 * SENT_TOKEN_TO_SERVER preference records whether these steps finished without an exception. The
 * server's own "status" reply separately sets IS_REGISTERED. Whatever the outcome, a
 * REGISTRATION_COMPLETE local broadcast follows so that waiting screens can react.
 */
package com.raldarix.suave;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.User;
import com.raldarix.suave.helper.Webservices;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /**
     * Each entry becomes a "/topics/<name>" subscription, so adding a name here subscribes the
     * token to one more channel.
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
        Log.i("","RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // This is a blocking network call, which is allowed because IntentService runs
            // onHandleIntent off the main thread. A failure throws into the catch below and skips
            // storing, uploading and subscribing.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);
            User.setString(Globals.GCM_KEY, token, this);
            Log.i(TAG, "GCM Registration Token received");

            sendRegistrationToServer(token);

            // Subscribe to topic channels
            subscribeTopics(token);

            // Remember whether the token has been sent to the server.
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
        } catch (Exception e) {
            Log.e(TAG, "Failed to complete token refresh", e);
            // Any step above can land here, including an IOException from subscribeTopics, so the
            // flag becomes false even when the token was already stored.
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }
        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        // Sent after the try/catch on both paths, so listeners must read SENT_TOKEN_TO_SERVER to
        // learn the result.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Sends the GCM registration token to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        Webservices.getData(new OnTaskCompleted() {
            @Override
            public void onSuccessWebservice(JSONObject jsonMainObject, String mCase) {
                try {
                    // getBoolean throws when "status" is missing or is not a boolean. That
                    // exception is only printed, so IS_REGISTERED stays unchanged.
                    if(jsonMainObject != null && jsonMainObject.getBoolean("status")){
                        User.setBooleean(Globals.IS_REGISTERED, true, RegistrationIntentService.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureWebservice(boolean success) {

            }
        }, Globals.NOTIFICATION_URL,
                token);
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

}
