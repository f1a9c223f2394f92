/*
 * Finishes the SetMyPhotoActivity it holds when the attached view is clicked.
 */
package midea.woop.knock.lock.activity;

import android.view.View;

class MyPhotoCloseListener implements View.OnClickListener {
    final SetMyPhotoActivity activity;
    MyPhotoCloseListener(SetMyPhotoActivity activity){
        this.activity= activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
