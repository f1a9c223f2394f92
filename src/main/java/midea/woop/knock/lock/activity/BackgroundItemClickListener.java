/*
 * Handles a tap on a preset background in BackgroundActivity's list by saving the choice to
 * preferences, opening the blur screen and finishing the picker.
 */
package midea.woop.knock.lock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import midea.woop.knock.lock.utils.Prefs;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    final BackgroundActivity activity;

    BackgroundItemClickListener(BackgroundActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The photo flag is cleared and the preset flag is set together. The list position is
            // stored as given, so code that reads it back must use the same list order.
            Prefs.setBoolean("pref_bg_photo_enabled", false, activity.activity);
            Prefs.setBoolean("pref_bg_enabled", true, activity.activity);
            Prefs.setInt("pref_bg_selected_position", position, activity.activity);

            Intent intent = new Intent(activity.activity, SetBlurBackgroundActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
