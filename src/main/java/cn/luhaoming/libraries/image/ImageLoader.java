package cn.luhaoming.libraries.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    /**
     * 在后台线程读取并解码图片，再在主线程显示
     */
    public static void load(final Activity activity, final String url, final ImageView imageView) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException ignored) {
                // A picture that can't be read leaves the view as it is.
            }
        }).start();
    }
}
