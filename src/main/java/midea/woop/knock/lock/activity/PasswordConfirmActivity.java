/*
 * Second step of setting the knock passcode: reads the four-letter code from PasscodeActivity's
 * extra, takes four more taps through the shared pad setup and letter mapping, and compares them.
 * A match stores the code in Prefs and starts BackupPinActivity; a mismatch shows a message and
 * waits for another try.
 */
package midea.woop.knock.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.Prefs;

/**
 * Second step of setting the passcode: the same four taps again; a match stores the passcode
 * and goes on to the backup PIN.
 */
public class PasswordConfirmActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView messageText;
    String passcode;
    StringBuffer inputBuffer = new StringBuffer();
    AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_passcode);
        // Null if the extra is missing, in which case no input can match.
        passcode = getIntent().getStringExtra(PasscodeActivity.EXTRA_PASSCODE);
        toolbar = PasscodeActivity.initPasscodeScreen(this, "Confirm Passcode");
        messageText = (TextView) findViewById(R.id.txt_msg_passcode);
        messageText.setText("Knock your passcode again");

        bannerAd = (AdView) findViewById(R.id.banner_adView);
        bannerAd.loadAd(new AdRequest.Builder().build());
        bannerAd.setAdListener(new PasswordConfirmAdListener(this));
        toolbar.setNavigationOnClickListener(new PasswordConfirmCloseListener(this));
    }

    @Override
    public void onClick(View v) {
        inputBuffer.append(PasscodeActivity.knockLetter(v));
        // Nothing is checked until the fourth letter arrives.
        if (inputBuffer.length() < 4) {
            return;
        }
        if (inputBuffer.toString().equals(passcode)) {
            // Stored under pref_confirmpassword only after a full match.
            Prefs.setString("pref_confirmpassword", passcode, getApplicationContext());
            startActivity(new Intent(this, BackupPinActivity.class));
        } else {
            messageText.setText("Passcode does not match, try again");
        }
        // Cleared after each attempt, match or not, so each try is four fresh taps.
        inputBuffer.setLength(0);
    }
}
