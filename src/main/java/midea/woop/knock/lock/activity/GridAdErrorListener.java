/*
 * Volley error callback held by MainActivity. It only logs the error message and leaves the screen
 * unchanged.
 */
package midea.woop.knock.lock.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GridAdErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    GridAdErrorListener(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Error Grid Ads", "==>" + error.getMessage());
    }
}
