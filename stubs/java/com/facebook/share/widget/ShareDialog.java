// Stand-in for the Facebook SDK's ShareDialog: shares as the web share would, by handing the quote
// and its link to a chooser of the apps that take shared text (ACTION_SEND), started from the
// activity the dialog was made with, then reports the outcome to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Link content is the kind this dialog shares. */
    public static boolean canShow(Class<?> contentType) {
        return contentType != null && ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void registerCallback(CallbackManager callbackManager,
            FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        StringBuilder text = new StringBuilder();
        if (content.getQuote() != null) {
            text.append(content.getQuote());
        }
        if (content.getContentUrl() != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(content.getContentUrl().toString());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(send, "Share"));
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(new FacebookException(e.getMessage()));
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(new Sharer.Result());
        }
    }
}
