/*
 * Turns each incoming GCM push message into a system notification. onMessageReceived reads the
 * "message", "title" and "bigimage" strings from the payload and passes them to SendNotification.
 * SendNotification builds a notification that opens Splash when tapped and fetches a fixed large
 * icon through getBitmapFromURL. When a picture URL is given, it also fetches a big picture the
 * same way, then posts the notification under a random id.
 */
package com.cylato;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class NotificationsListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {

        String message = data.getString("message");
        String title = data.getString("title");
        String bigimage = data.getString("bigimage");

        SendNotification(message, title, bigimage);
    }

    private void SendNotification(String message, String title, String bigImage) {

        Random r = new Random();

        // nextInt(8999) yields 0 to 8998, so ids fall in 1000 to 9998. Two messages that draw the
        // same id replace one another's notification.
        int notificationId = r.nextInt(8999) + 1000;
        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int requestCode = notificationId;
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; the request code gives each
        // notification its own.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.splashlogoo)
                .setContentTitle(title)
                .setLargeIcon(getBitmapFromURL("http://images.example/EComImg/splashlogo.png"))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(soundUri);
        // A null or empty "bigimage" keeps the standard layout; only a non-empty value leads to a
        // second download.
        if (bigImage != null && !bigImage.equals("")) {
            Bitmap bitmap = getBitmapFromURL(bigImage);
            NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap);
            noBuilder.setStyle(bigPicStyle);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, noBuilder.build());
    }

    /**
     * Downloads and decodes an image over HTTP, blocking the calling thread until it is done.
     * Returns null when the URL is malformed or any I/O step throws, since the IOException is only
     * printed; decodeStream can also give null for data it cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }
}
