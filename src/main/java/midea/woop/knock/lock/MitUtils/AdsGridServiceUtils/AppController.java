/*
 * Application subclass that publishes itself and its application context through static getters
 * once onCreate runs, and that initialises PrefsManager. It lazily creates one Volley RequestQueue
 * and one ImageLoader backed by a BitmapLruCache, so callers share one queue and one image cache.
 * Requests added here get a tag, so cancelAll can drop them as a group.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import midea.woop.knock.lock.utils.PrefsManager;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController instance;
    private static Context appContext;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public static Context getAppContext()
    {
        return appContext;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance()
    {
        return instance;
    }

    public ImageLoader getImageLoader()

    {
        // Called first so that requestQueue is non-null before the ImageLoader is built on it.
        getRequestQueue();

        if (imageLoader == null) {

            imageLoader = new ImageLoader(requestQueue,new BitmapLruCache());

        }
        return imageLoader;

    }

    public RequestQueue getRequestQueue() {

        if (requestQueue == null) {

            // Built from the application context, so the queue is not tied to any Activity's
            // lifetime.
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        }

        return requestQueue;

    }
    @Override
    public void onCreate()

    {
        super.onCreate();
        instance = this;
        PrefsManager.getInstance().init(instance);
        appContext = getApplicationContext();
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {

        // A null or empty tag falls back to TAG, so cancelAll(TAG) also drops such requests.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        getRequestQueue().add(req);

    }


    public <T> void addToRequestQueue(Request<T> req) {

        req.setTag(TAG);

        getRequestQueue().add(req);

    }

    public void cancelAll(Object tag) {

        // If no queue was ever created there is nothing to cancel, and this check avoids creating
        // one just to cancel.
        if (requestQueue != null) {

            requestQueue.cancelAll(tag);

        }
    }
}
