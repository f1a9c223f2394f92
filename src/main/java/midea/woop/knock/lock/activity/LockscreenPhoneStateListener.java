/*
 * Ties the lock service to the call state. When the phone goes idle the lock is started; when a
 * call rings, the activity broadcasts "com.lock.call" and stops the lock. The activity's
 * isLockStarted flag records which action was last taken, so neither is repeated.
 */
package midea.woop.knock.lock.activity;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import midea.woop.knock.lock.utils.LockServiceController;

class LockscreenPhoneStateListener extends PhoneStateListener {
    final LockscreenActivity activity;

    LockscreenPhoneStateListener(LockscreenActivity activity){
        this.activity=activity;
    }
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Repeated idle events start the lock only once, because the flag is already true
                // after the first.
                if (!activity.isLockStarted) {
                    LockServiceController.getInstance(LockscreenActivity.context).startLock();
                }
                activity.isLockStarted = true;
                break;
            // Off-hook leaves the lock as it is, so an answered call keeps it stopped until the
            // state returns to idle.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Intent i = new Intent("com.lock.call");
                // The broadcast goes out on every ringing event, even when the lock was already
                // stopped.
                activity.sendBroadcast(i);
                if (activity.isLockStarted) {
                    LockServiceController.getInstance(LockscreenActivity.context).stopLock();
                    activity.isLockStarted = false;
                }
                break;

        }
    }
}
