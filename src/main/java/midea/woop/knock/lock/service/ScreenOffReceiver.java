/*
 * Screen-off handler registered by KnockLockService. On each ACTION_SCREEN_OFF, it stops any
 * running KnockLockViewService, which removes that overlay in onDestroy. It then opens
 * LockscreenActivity through the service, but only when TelephonyManager reports no call ringing
 * or in progress.
 */
package midea.woop.knock.lock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class ScreenOffReceiver extends BroadcastReceiver {
    final KnockLockService service;

    ScreenOffReceiver(KnockLockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with a null context or any other action are ignored.
        if (context == null || !intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            return;
        }
        Intent serviceIntent = new Intent(service.context, KnockLockViewService.class);
        service.stopService(serviceIntent);
        // Any non-idle call state, ringing or off-hook, skips the lockscreen for this screen-off.
        boolean callIdle = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState() ==
                TelephonyManager.CALL_STATE_IDLE;
        if (callIdle)
            service.startLockscreen();
    }
}
