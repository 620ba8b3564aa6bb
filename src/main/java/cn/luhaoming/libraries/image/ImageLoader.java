/*
 * Loads an image from a URL on a new thread and sets it on an ImageView through the activity's UI
 * thread. A read error leaves the view unchanged.
 */
package cn.luhaoming.libraries.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    public static void load(Activity activity, String url, ImageView imageView) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // setImageBitmap touches a view, so it is posted to the UI thread.
                activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException unreadable) {
            }
        }).start();
    }
}
