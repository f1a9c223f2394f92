/*
 * Finishes the BackgroundActivity it was built with whenever the view it is attached to is
 * clicked.
 */
package midea.woop.knock.lock.activity;

import android.view.View;

class BackgroundCloseListener implements View.OnClickListener {
    final BackgroundActivity activity;
    BackgroundCloseListener(BackgroundActivity activity){
        this.activity= activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
