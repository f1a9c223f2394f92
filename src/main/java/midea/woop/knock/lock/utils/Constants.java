package midea.woop.knock.lock.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Statics live as long as the process, so backgroundBitmaps starts empty after each restart.
 */
public class Constants {

    /**
     * Web address of an app's store page, completed with the app id.
     */
    public static final String appLinkPrefix = "https://play.google.com/store/apps/details?id=";

    /**
     * Preset backgrounds, decoded once and shared by every visit to the picker.
     */
    public static ArrayList<Bitmap> backgroundBitmaps = new ArrayList<>();
}
