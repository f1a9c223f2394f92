/*
 * Fetches ad listings from a remote service and sorts them into four public lists that screens
 * read directly. The constructor takes the base URL from LoadMakSekure and creates the lists. If
 * the activity implements AdsLoadedListener, it becomes the listener. loadAds then starts only
 * when ConnectivityReceiver reports a connection. loadAds sends a download_app request on the
 * first load recorded in preferences, then a display ads request on every call. The display
 * response reaches parseAds through onDisplayAdsResponse, which appends each place's ads to its
 * list and calls onAdsLoaded once per matched place.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;

import midea.woop.knock.lock.MitUtils.LoadMakSekure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsLoader {
    private LoadMakSekure configLoader;
    /**
     * Preference key of the flag that checkAndMarkInstalled sets on the first load.
     */
    private static String installPrefKey = "install_pref";
    String downloadResponse = "";
    private String tempText = "";
    private String baseUrl = "";
    Activity activity;
    String countryCode;
    private int counter = 0;
    public AdsLoadedListener listener;
    /**
     * These lists take the ads of places with ids 2, 4, 1 and 7; parseAds only appends to them and
     * nothing here clears them.
     */
    public ArrayList<AdsItem> adGroup2;
    public ArrayList<AdsItem> adGroup4;
    public ArrayList<AdsItem> adGroup1;
    public ArrayList<AdsItem> adGroup7;

    public void setListener(AdsLoadedListener listener) {
        this.listener = listener;
    }

    public AdsLoader(Activity activity) {
        this.activity = activity;
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        countryCode = manager.getNetworkCountryIso();
        Log.e("TAG", "Country Code: " + countryCode);
        configLoader = new LoadMakSekure(activity);
        // Each request URL is this string with an endpoint name appended.
        baseUrl = configLoader.MitAdsService();
        adGroup1 = new ArrayList<>();
        adGroup4 = new ArrayList<>();
        adGroup2 = new ArrayList<>();
        adGroup7 = new ArrayList<>();
        setListener(this.listener);
        // The listener is picked up before loadAds runs because parseAds calls onAdsLoaded on it
        // as soon as a place is read.
        if (activity instanceof AdsLoadedListener) {
            AdsLoader.this.listener = (AdsLoadedListener) activity;
        }
        // With no connection nothing is requested; loadAds is public, so a caller can start it
        // later.
        if (ConnectivityReceiver.isConnected()) {
            loadAds();
        }
    }

    private void requestDisplayAds() {
        // The request goes into AppController's shared queue; errors while building or queuing it
        // are only printed, so the constructor still completes.
        try {
            String URL_DISPLAY_ADS = baseUrl + AdsConstants.DISPLAY_ADS_KEY;
            DisplayAdsRequest obj = new DisplayAdsRequest(AdsLoader.this, 1,
                    URL_DISPLAY_ADS, new DisplayAdsSuccessListener(this), new DisplayAdsErrorListener(this));
            AppController.getInstance().addToRequestQueue(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each notify method is called by parseAds right after the matching list has been filled.
     */
    private void notifyAdGroup2Loaded() {
        if (adGroup2 != null) {
            listener.onAdsLoaded();
        }
    }

    private void notifyAdGroup1Loaded() {
        if (adGroup1 != null) {
            listener.onAdsLoaded();
        }
    }

    private void notifyAdGroup4Loaded() {
        if (adGroup4 != null) {
            listener.onAdsLoaded();
        }
    }

    private void notifyAdGroup7Loaded() {
        if (adGroup7 != null) {
            listener.onAdsLoaded();
        }
    }

    /**
     * Built like requestDisplayAds but against the download_app endpoint; loadAds calls it only
     * while the install flag is unset.
     */
    private void requestDownloadApp() {
        try {
            String URL_DOWNLOAD_APP = baseUrl + "download_app";
            DownloadAppRequest obj = new DownloadAppRequest(AdsLoader.this, 1, URL_DOWNLOAD_APP
                    , new DownloadAppSuccessListener(this), new DownloadAppErrorListener(this));
            AppController.getInstance().addToRequestQueue(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns whether the install flag was already set, and sets it if not.
    private boolean checkAndMarkInstalled() {
        // The flag lives in a private preferences file named after the package. Example: on the
        // first run nothing is stored, so false is read, true is written and false is returned;
        // later calls return true. apply() writes in the background but updates the in-memory
        // value at once, so a second call in the same process already sees true.
        SharedPreferences installPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean installed = installPref.getBoolean(installPrefKey, false);
        if (!installed) {
            installPref.edit().putBoolean(installPrefKey, true).apply();
        }
        return installed;
    }

    public void loadAds() {
        if (!checkAndMarkInstalled()) {
            requestDownloadApp();
        }
        requestDisplayAds();
    }
    /**
     * Static entry point through which other classes in the package hand a display ads response
     * body to the private parser.
     */
    static void onDisplayAdsResponse(AdsLoader loader, String response) {
        loader.parseAds(response);
    }

    public interface AdsLoadedListener {
        public void onAdsLoaded();
    }

    private void parseAds(String response) {
        try {
            // Expected shape: an object with a places array whose entries hold an id and an ads
            // array of objects with name, package_name and icon. Example: one place with id 7 and
            // two ads adds two items to adGroup7 and calls onAdsLoaded once.
            JSONObject obj = new JSONObject(response);
            JSONArray placeArray = obj.getJSONArray("places");
            for (int index = 0; index < placeArray.length(); index++) {
                JSONObject ads_data = placeArray.getJSONObject(index);
                String id = ads_data.getString("id");
                // Ids are compared as text ignoring case; places with any other id are skipped.
                if (id.equalsIgnoreCase("1")) {
                    JSONArray adsArray = ads_data.getJSONArray("ads");
                    for (int a = 0; a < adsArray.length(); a++) {
                        JSONObject adsObj = adsArray.getJSONObject(a);
                        String name = adsObj.getString("name");
                        String packageName = adsObj.getString("package_name");
                        String image = adsObj.getString("icon");
                        AdsItem item = new AdsItem();
                        item.setName(name);
                        item.setPackageName(packageName);
                        item.setIcon(image);
                        adGroup1.add(item);
                    }
                    notifyAdGroup1Loaded();
                }
                if (id.equalsIgnoreCase("2")) {
                    JSONArray adsArray = ads_data.getJSONArray("ads");
                    for (int a = 0; a < adsArray.length(); a++) {
                        JSONObject adsObj = adsArray.getJSONObject(a);
                        String name = adsObj.getString("name");
                        String packageName = adsObj.getString("package_name");
                        String image = adsObj.getString("icon");
                        AdsItem item = new AdsItem();
                        item.setName(name);
                        item.setPackageName(packageName);
                        item.setIcon(image);
                        adGroup2.add(item);
                    }
                    notifyAdGroup2Loaded();
                }
                if (id.equalsIgnoreCase("4")) {
                    JSONArray adsArray = ads_data.getJSONArray("ads");
                    for (int a = 0; a < adsArray.length(); a++) {
                        JSONObject adsObj = adsArray.getJSONObject(a);
                        String name = adsObj.getString("name");
                        String packageName = adsObj.getString("package_name");
                        String image = adsObj.getString("icon");
                        AdsItem item = new AdsItem();
                        item.setName(name);
                        item.setPackageName(packageName);
                        item.setIcon(image);
                        adGroup4.add(item);
                    }
                    notifyAdGroup4Loaded();
                }
                if (id.equalsIgnoreCase("7")) {
                    JSONArray adsArray = ads_data.getJSONArray("ads");
                    for (int a = 0; a < adsArray.length(); a++) {
                        JSONObject adsObj = adsArray.getJSONObject(a);
                        String name = adsObj.getString("name");
                        String packageName = adsObj.getString("package_name");
                        String image = adsObj.getString("icon");
                        AdsItem item = new AdsItem();
                        item.setName(name);
                        item.setPackageName(packageName);
                        item.setIcon(image);
                        adGroup7.add(item);
                    }
                    notifyAdGroup7Loaded();
                }
            }

        } catch (JSONException e) {
            // A missing key or malformed JSON stops parsing here. Items already added stay in
            // their lists, and later places are not read.
            e.printStackTrace();
        }
    }

}
