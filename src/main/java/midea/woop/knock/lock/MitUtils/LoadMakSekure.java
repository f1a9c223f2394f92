/*
 * Loads a native library when the class is first initialised and exposes two native methods that
 * return strings.
 */
package midea.woop.knock.lock.MitUtils;

import android.content.Context;

public class LoadMakSekure {

    Context context;

    static {
        // Runs once, when the class loads; if the library is missing, UnsatisfiedLinkError makes
        // class initialisation fail.
        System.loadLibrary("MakSekure");
    }

    public LoadMakSekure(Context context) {
        this.context = context;
    }

    public native String MitAdsService();
    public native String xsdjzfrop();
}
