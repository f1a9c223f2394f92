package midea.woop.knock.lock.MitUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.Constants;

/**
 * Opens store pages: in the store app when one answers, else on the web.
 */
public class MarketUtils {

    /**
     * The store app gets the market link; the web fallback is the plain details page.
     */
    public static void openAppPage(Context context, String packageName) {
        open(context, "market://details?id=" + packageName, Constants.appLinkPrefix + packageName);
    }

    /**
     * Store page of a recommended app, with this app named as the referrer.
     */
    public static void openRecommendedApp(Context context, String packageName) {
        // The referrer goes only on the store link; the web fallback carries none.
        open(context, "market://details?id=" + packageName + "&&referrer=midea.woop.knock.lock",
                Constants.appLinkPrefix + packageName);
    }

    /**
     * This app's own store page.
     */
    public static void openRateApp(Context context) {
        openAppPage(context, context.getPackageName());
    }

    /**
     * The maker's other apps.
     */
    public static void openMoreApps(Context context) {
        // The developer name is encoded so spaces survive in the query. Both links share the same
        // query.
        String query = "search?q=pub:" + Uri.encode(context.getString(R.string.developer_name));
        open(context, "market://" + query, "https://play.google.com/store/" + query);
    }

    /**
     * If no app handles the store link, the web link is started instead. If the web link also
     * fails, the exception is not caught and reaches the caller.
     */
    private static void open(Context context, String storeLink, String webLink) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }
}
