/*
 * Holds the app's shared constants and static helpers: server URLs, key names, share text,
 * preferences, connectivity checks, a network-error dialog, date parsing, scheduling of the daily
 * alarm, fonts and image loading. setNotification relies on getTime, which in turn relies on
 * getFormatedDate, to turn a date plus "8:00 AM" into epoch milliseconds. It then arms a wake-up
 * alarm aimed at NotificationReciever. isNetworkAvailable and showAlert share the static
 * dialogShown flag, which lets only one error dialog show at a time. The alarm manager and its
 * pending intent are kept in static fields after each schedule.
 */
package com.raldarix.suave.globals;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldarix.suave.NotificationReciever;
import com.raldarix.suave.R;
import com.raldarix.suave.helper.MyAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Globals {
    public static final String PACKAGE_NAME = "com.raldarix.suave";
    public static final String APP_TINY_URL = "http://share.example/app";
    /**
     * Read once when the class loads. It uses the "suave.server" system property if set, or the
     * default host otherwise, and always ends in "/admin/API/".
     */
    public static final String BASE_URL = System.getProperty("suave.server", "http://quotesapi.example") + "/admin/API/";
    public static final String NOTIFICATION = "webServices.php?task=registerDevice&packageName="+PACKAGE_NAME;
    public static final String NOTIFICATION_ID = "&deviceToken=";
    /**
     * Ends with "&deviceToken=", so a caller must append the token to get a complete registration
     * request.
     */
    public static final String NOTIFICATION_URL = BASE_URL+NOTIFICATION+NOTIFICATION_ID;
    /*Key Constants*/
    public static final String GCM_KEY="gcmkey";

    public static final String IS_REGISTERED="isRegisterd";

    /*Quote*/
    public static final String QUOTE_ID = "id";
    public static final String TEXT = "text";
    public static final String AUTHOR_NAME = "auhtor";
    public static final String IMAGE_URL= "image";
    public static final String LIKES= "likecount";
    public static final String CATEGORY= "category";
    public static final String KEY_WORDS= "keywords";
    public static final String IS_LIKED = "isLiked";
    public static final String TODAY_AUTHER = "todayAuther";
    public static final String TODAY_QUOTE = "todayQuote";

    /**************************** Alert Dialog ********************************************/
    static MyAlertDialog dialog;
    static AlertDialog alert;
    /**
     * True only while an error dialog from showAlert is open; showAlert's handlers reset it.
     */
    static boolean dialogShown;
    /************************************* Notification *******************************************/
    static public AlarmManager alarmManagerNotification;
    static public PendingIntent pendingIntentNotification;

    /*Constant to share*/
    public static final String SHARING_SUBJECT="Daily Quotes";
    /**
     * The trailing newline puts anything appended after this text on its own line.
     */
    public static final String MESSAGE="I have share a beautiful quote with you via \"Daily Quotes\" " +
            "Enjoy reading and sharing favorite quotes collection & get daily inspirations\n" +
            "Check this out\n";



    /* Shared preferences of the reminder flag */
    public static SharedPreferences reminderPrefs;


    /**
     * Writes to a private preferences file that shares its name with the key. commit writes
     * synchronously before returning.
     */
    public static void setReminderID(Context mContext, boolean ReminderID) {
        reminderPrefs = mContext.getSharedPreferences("ReminderID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = reminderPrefs.edit();
        editor.putBoolean("ReminderID", ReminderID);
        editor.commit();
    }
    /**
     * Returns true when nothing has been stored yet, so the reminder counts as on by default.
     */
    public static boolean getReminderID(Context mContext) {
        reminderPrefs = mContext.getSharedPreferences("ReminderID",Context.MODE_PRIVATE);
        return reminderPrefs.getBoolean("ReminderID", true);
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, and that
     * exception is the only false result.
     */
    public static boolean isFacebookAppInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true when any active network is reported. Otherwise it shows a centred long toast
     * and returns false. An exception, such as a missing service, is logged and also yields false.
     */
    public static boolean isNetAvailable(Context mContext) {
        boolean available = false;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = conMgr.getActiveNetworkInfo();
            if (active != null) {
                return true;
            } else {
                Toast toast = Toast.makeText(mContext, mContext.getResources().getString(R.string.internet_connection_is_not_available), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("isNetworkAvailable", e + "");
        }
        return available;
    }
    /**
     * Same check as isNetAvailable, except that with no network it shows the full-screen dialog
     * instead of a toast, and only when showPopUp is true. The result is false in every path
     * except an active network.
     */
    public static boolean isNetworkAvailable(Context mContext, boolean showPopUp) {
        boolean available = false;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = conMgr.getActiveNetworkInfo();
            if (active != null) {
                return true;
            } else {
                if (showPopUp) {
                    Resources resource = mContext.getResources();
                    // dialogShown keeps repeat calls from stacking dialogs. Closing the dialog
                    // in any way clears it.
                    if (dialogShown == false) {
                         showAlert(mContext);
                        // Set after showAlert returns. dialog.show does not block, so the flag is
                        // true while the dialog stays open.
                        dialogShown = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("isNetworkAvailable", e + "");
        }
        return available;
    }
    /**
     * Builds a cancelable, translucent full-screen dialog from dialog_network_error. Tapping OK or
     * the backdrop closes it.
     */
    private static void showAlert(final Context context) {
        final Dialog dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_network_error);
                dialog.setCancelable(true);

                TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
                RelativeLayout relMain = (RelativeLayout) dialog.findViewById(R.id.relMain);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogShown = false;
                        dialog.dismiss();
                    }
                });
                // This handler does not clear dialogShown itself; the dismiss listener below does
                // that.
                relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
                // A back-press cancel also ends in dismiss, so every way of closing the dialog
                // passes through here and allows the next one.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        dialogShown = false;
                    }
                });
                dialog.show();
    }

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
    }
    /**
     * Joins the parts with spaces, e.g. a "MM/dd/yyyy" date, "8:00" and "AM". getFormatedDate
     * turns this into "M/d/yyyy 08:00:00", which is parsed in the default time zone and returned
     * as epoch milliseconds. If parsing fails, the calendar keeps the current time.
     */
    public static long getTime(String dbDate, String time, String format) {
        Calendar calender;
        calender = new GregorianCalendar();

        String pickerTime = dbDate + " " + time + " " + format;
        // This parses the 24-hour string made by getFormatedDate. The "AM" marker is read with
        // the US locale's am/pm markers, whatever the device's locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy HH:mm:ss");

        try {
            String formattedTime = getFormatedDate(pickerTime, "M/d/yyyy hh:mm a", "M/d/yyyy HH:mm:ss");
            Date date1 = dateFormat.parse(formattedTime);
            calender.setTime(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        long millis = calender.getTimeInMillis();
        return millis;
    }
    /**
     * Parses with US-locale symbols and formats with the default locale. If parsing fails, it
     * formats the current time instead of returning an error.
     */
    public static String getFormatedDate(String strDate, String inFormate, String outFormate) {
        SimpleDateFormat spf = new SimpleDateFormat(inFormate, Locale.US);
        Date newDateRes = new Date();
        try {
            newDateRes = spf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        spf = new SimpleDateFormat(outFormate);

        return spf.format(newDateRes);
    }
    /**
     * With false, it schedules for tomorrow at 8:00 AM. With true, it uses today at 8:00 AM unless
     * that time is already past. For example, a call at 9 AM moves the alarm to tomorrow at 8 AM.
     */
    public static void setNotification(Context mContext, boolean isForSetNextDayNotification){
        long timeInMiliseconds=0;
        if (!isForSetNextDayNotification) {
            Date date=new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, 1); //minus number would decrement the days
            date = cal.getTime();

            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            String dateStr= dateFormat.format(date);
            timeInMiliseconds=getTime(dateStr,"8:00","AM");
        } else {

            long millis = new GregorianCalendar().getTimeInMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Date date=new Date();
            String  dateStr= dateFormat.format(date);
            timeInMiliseconds=getTime(dateStr,"8:00","AM");

            // millis was taken before today's target was computed, so a call made exactly at 8:00
            // keeps today.
            if(millis>timeInMiliseconds){
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, 1); //minus number would decrement the days
                date = cal.getTime();
                dateStr= dateFormat.format(date);
                timeInMiliseconds=getTime(dateStr,"8:00","AM");
            }




        }





        Intent intent = new Intent(mContext, NotificationReciever.class);
        // The request code is always 0 and the intent is always the same, so each call yields an
        // equal PendingIntent. AlarmManager.set then replaces any alarm already scheduled with it.
        pendingIntentNotification = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        alarmManagerNotification = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP compares against wall-clock time and wakes the device when the alarm fires.
        alarmManagerNotification.set(AlarmManager.RTC_WAKEUP, timeInMiliseconds, pendingIntentNotification);

        Log.d("setNotification", "at end");
    }
    public static   void typeFace(Context mContext, TextView tvApplyFont){

        // Creates the typeface from the asset file again on every call.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "RaspoutineClassic_TB.otf");
        tvApplyFont.setTypeface(font);

    }
    /**
     * Both listener callbacks hide the progress bar, so it disappears whether loading succeeds or
     * fails. Returning false lets Glide continue its normal handling, which puts the drawable or
     * error state into iv.
     */
    public static void setImage(final Context mContext, final ImageView iv, final String imagePath, final ProgressBar pb){
        Glide.with(mContext).load(imagePath)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        pb.setVisibility(View.GONE);
                          iv.setImageDrawable(resource);
                        return false;
                    }

                })
                .into(iv);
    }

}
