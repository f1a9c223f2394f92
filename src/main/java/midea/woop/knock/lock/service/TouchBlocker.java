/*
 * Touch listener placed on the lock overlay's root view. It returns false for every event, so no
 * touch is consumed and each one goes on to the view's normal handling and its children.
 */
package midea.woop.knock.lock.service;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final KnockLockViewService owner;

    TouchBlocker(KnockLockViewService owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Do nothing
        return false;
    }
}
