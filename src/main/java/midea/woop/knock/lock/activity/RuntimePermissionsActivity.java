/*
 * Base for screens that need phone state and external storage read access: requestAllPermissions
 * asks the system only when one is missing, and both that path and the dialog's result end in
 * onPermissionGranted or onPermissionDenied, which subclasses implement.
 */
package midea.woop.knock.lock.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the runtime permissions the lock needs: the phone state for the call checks and the
 * images for the own photo background.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    protected static final int REQUEST_ALL_PERMISSIONS = 200;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public abstract void onPermissionGranted(int requestCode);

    public abstract void onPermissionDenied(int requestCode);

    /**
     * If all are already granted, onPermissionGranted runs at once with no dialog; otherwise the
     * whole list is requested once.
     */
    public void requestAllPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_ALL_PERMISSIONS);
                return;
            }
        }
        onPermissionGranted(REQUEST_ALL_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single refusal reports denial; the request code is passed through without being
        // checked.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onPermissionDenied(requestCode);
                return;
            }
        }
        onPermissionGranted(requestCode);
    }
}
