package com.raldarix.suave.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

/**
 * Small shared helpers: toasts and image loading through Glide.
 */
public class HelperMethods {

    /**
     * Answer of getBitmap, always given on the main thread.
     */
    public interface BitmapResponse {
        void bitmapReceived(Bitmap bitmap);

        void failed(Exception e);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the image at url into the view, cropped to a circle.
     */
    public static void mySetRoundedImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    /**
     * Downloads the image at url as a bitmap of width by height on a background thread, then
     * hands it (or the failure) to response on the main thread.
     */
    public static void getBitmap(Context context, final String url, final int width, final int height, final BitmapResponse response) {
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Glide.with(appContext).asBitmap().load(url).submit(width, height).get();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            response.bitmapReceived(bitmap);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            response.failed(e);
                        }
                    });
                }
            }
        }).start();
    }
}
