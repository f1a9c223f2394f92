/*
 * Finishes the BackupPinActivity it holds when the attached view is clicked, closing that screen
 * with no other work.
 */
package midea.woop.knock.lock.activity;

import android.view.View;

class BackupPinCloseListener implements View.OnClickListener {
    final BackupPinActivity activity;
    BackupPinCloseListener(BackupPinActivity activity){
        this.activity= activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
