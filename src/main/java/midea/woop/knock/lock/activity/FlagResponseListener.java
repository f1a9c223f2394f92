/*
 * Handles the reply to the version-check request. The reply must be a JSON object holding a
 * boolean "flag". The decision uses that flag plus the saved remind-later choice, both written
 * onto MainActivity's fields.
 */
package midea.woop.knock.lock.activity;

import android.text.format.DateUtils;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import midea.woop.knock.lock.utils.PrefsManager;

/**
 * Reads the server's update flag and decides whether to show the update dialog.
 */
class FlagResponseListener  implements Response.Listener<String> {
    final MainActivity activity;
    FlagResponseListener(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResponse(String response) {

        Log.e("TAG", "onResponse: " + response);
        try {
            // A reply that is not JSON or has no "flag" throws JSONException, which is caught
            // below. In that case no dialog appears and the activity fields keep their earlier
            // values.
            JSONObject jsonObject = new JSONObject(response);
            activity.updateFlag = jsonObject.getBoolean("flag");
            activity.isRemindMeLater = PrefsManager.getInstance().getBooleanValue("is_remind_me_later");
            // A missing first-launch date reads as 0, so the one-week test below is true at once.
            long dateFirstLaunch = PrefsManager.getInstance().getLongOrDefault("date_first_launch", 0);
            Log.e("TAG", "onCreate: " + activity.updateFlag);
            if (activity.updateFlag) {
                // With remind-later on and a first launch at time T, the dialog waits until now
                // reaches T plus 604,800,000 ms.
                if (activity.isRemindMeLater) {
                    // Ask again one week after the first launch
                    if (System.currentTimeMillis() >= (dateFirstLaunch + DateUtils.WEEK_IN_MILLIS)) {
                        MainActivity.showUpdateDialog(activity.activity);
                    }
                } else {
                    MainActivity.showUpdateDialog(activity.activity);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
