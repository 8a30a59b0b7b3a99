/*
 * Picks a random quote and its author from the local database when a broadcast arrives. It shows
 * them as a long toast and posts a notification whose tap opens TodayQuoteSharing with the quote
 * and author as extras. onReceive stores the context and passes it to generateNotification, which
 * does all the work.
 */
package com.raldarix.suave;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.raldarix.suave.classes.Quote;
import com.raldarix.suave.database.DB_Queries;
import com.raldarix.suave.globals.Globals;

import java.util.Random;

public class NotificationReciever extends BroadcastReceiver {
    Context context;
    String quote;
    String auther;

    static NotificationManager notificationmanager;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        generateNotification(context);
    }

    //Shows a random quote as a toast and a notification that opens TodayQuoteSharing
    @SuppressWarnings("deprecation")
    private void generateNotification(Context context) {
        // The remainder keeps the value between -510 and 510, with the sign taken from nextInt().
        int randQno = new Random().nextInt() % 511;
        DB_Queries db = new DB_Queries(context);

        Quote _quote = db.getRandomQuote(randQno);
        quote = _quote.getQuote();
        // The author is looked up separately by the chosen quote's id.
        auther = db.getRandomQuoteAuthor(_quote.getId());


        String gotQuote = _quote.getQuote() + " (" + auther + ")";
        Toast.makeText(context, gotQuote, Toast.LENGTH_LONG).show();

        NotificationManager manager = ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE));

        Intent intent = new Intent(context, TodayQuoteSharing.class);
        intent.putExtra(Globals.TODAY_AUTHER, auther);
        intent.putExtra(Globals.TODAY_QUOTE, quote);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras, so a tap opens the latest quote.
        PendingIntent pending = PendingIntent
                .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification noti = new Notification.Builder(context)
                .setContentTitle("Quote of the day.").setContentText(gotQuote)
                .setSmallIcon(R.drawable.app_icon).setContentIntent(pending).build();

        // Auto-cancel removes the notification when tapped, and FLAG_INSISTENT repeats its sound
        // until it is handled.
        noti.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT | Notification.FLAG_SHOW_LIGHTS;
        // Fixed id 10, so each new quote replaces the previous notification instead of adding
        // another.
        manager.notify(10, noti);
    }
}
