/*
 * Finishes the PasswordConfirmActivity it holds when the attached view is clicked, closing that
 * screen.
 */
package midea.woop.knock.lock.activity;

import android.view.View;

class PasswordConfirmCloseListener implements View.OnClickListener {
    final PasswordConfirmActivity activity;
    PasswordConfirmCloseListener(PasswordConfirmActivity activity){
        this.activity= activity;
    }
    @Override
    public void onClick(View v) {

        activity.finish();
    }


}
