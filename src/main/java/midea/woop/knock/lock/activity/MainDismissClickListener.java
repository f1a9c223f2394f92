/*
 * Click handler that only dismisses the dialog it was built with, leaving MainActivity open.
 */
package midea.woop.knock.lock.activity;

import android.app.Dialog;
import android.view.View;

class MainDismissClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    MainDismissClickListener(MainActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
