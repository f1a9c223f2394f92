/*
 * Exit button handler that dismisses the dialog and then finishes the Activity held in
 * MainActivity's activity field.
 */
package midea.woop.knock.lock.activity;

import android.app.Dialog;
import android.view.View;

class MainExitClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    MainExitClickListener(MainActivity activity,Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        // Dismissing first keeps the dialog from outliving the activity that owns its window.
        dialog.dismiss();
        activity.activity.finish();
    }
}
