/*
 * Reads an image through the application's ContentResolver. try-with-resources closes the stream.
 * Read or permission failures are printed and give null, and BitmapFactory.decodeStream also gives
 * null for data it can't decode.
 */
package midea.woop.knock.lock.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import midea.woop.knock.lock.MitUtils.AdsGridServiceUtils.AppController;

public class UriBitmapDecoder {

    /**
     * Returns null when the uri can't be read.
     */
    public static Bitmap decodeUri(Uri uri) {
        try (InputStream in = AppController.getAppContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
