package midea.woop.knock.lock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import midea.woop.knock.lock.service.KnockLockViewService;

/**
 * Started when the screen goes off: watches the calls, shows the lock view and steps aside.
 */
public class LockscreenActivity extends Activity {

    static Context context;
    static boolean isLockStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The lock is running: it is what started this screen.
        isLockStarted = true;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Call states keep arriving after finish, because this class never unregisters the
        // listener.
        telephonyManager.listen(new LockscreenPhoneStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
        // If the view service is already running, this start goes to that instance rather than
        // creating a second one.
        startService(new Intent(this, KnockLockViewService.class));
        // No content view is set, so nothing of this activity stays on screen once it finishes.
        finish();
    }
}
