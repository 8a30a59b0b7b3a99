/*
 * Opened from a notification tap, reads the msg, url and photoUrl extras, forwards to the matching
 * screen and then finishes, so it does not stay in the back stack. A non-empty photoUrl wins and
 * opens FullImage with all three values. Otherwise a non-empty msg opens NewFeedsActivity marked
 * as coming from a notification. With neither value, NewFeedsActivity opens with no extras.
 */
package com.raldarix.suave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UsedforNotificationClickHandler extends Base_Activity {
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivityContext=this;
        Log.e("","in UsedforNotificationClickHandler");
        // getExtras is dereferenced directly, so the launching intent must carry an extras bundle.
        String msgGCM = getIntent().getExtras().getString("msg");
        String urlGCM = getIntent().getExtras().getString("url");
        String photoUrlGCM = getIntent().getExtras().getString("photoUrl");

        if(photoUrlGCM!=null && photoUrlGCM.length()>0)
        {
            Intent intentFullImage = new Intent(this, FullImage.class);
            intentFullImage.putExtra("msg", msgGCM);
            intentFullImage.putExtra("photoUrl", photoUrlGCM);
            intentFullImage.putExtra("url", urlGCM);
            intentFullImage.putExtra("fromHandler", true);
            startActivity(intentFullImage);
            finish();
        }
        else if(msgGCM!=null && msgGCM.length()>0)
        {
            Intent intentLO = new Intent(this, NewFeedsActivity.class);
            intentLO.putExtra("isFromNotification", true);
            intentLO.putExtra("msg", msgGCM);
            intentLO.putExtra("url", urlGCM);
            startActivity(intentLO);
            finish();
        }
        else
        {
            Intent intentLO = new Intent(this, NewFeedsActivity.class);
            startActivity(intentLO);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent, though the routing itself runs only in
        // onCreate.
        setIntent(intent);
    }
}
