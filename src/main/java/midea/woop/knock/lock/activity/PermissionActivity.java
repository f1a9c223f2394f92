/*
 * Opens the system screen for drawing over other apps; on return, if the permission now holds,
 * true is sent to the subject of LockScreenHelper, and the activity finishes in either case.
 */
package midea.woop.knock.lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import midea.woop.knock.lock.utils.LockScreenHelper;

/**
 * Asks for the permission to draw over other apps; once it is granted the waiting lock view is
 * shown.
 */
public class PermissionActivity extends Activity {

    /**
     * Ties the returned result to the request made in onCreate.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY_PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            // resultCode is not used; the permission is checked directly instead.
            if (Settings.canDrawOverlays(this)) {
                LockScreenHelper.getInstance(this).getSubject().onNext(true);
            }
            finish();
        }
    }
}
