/*
 * Lets the user enter a four-character backup passcode. On the done tap, a valid entry is saved to
 * Prefs together with the email field, and the flag prf_set_pin is set. The user is then sent to
 * SettingActivity. Any other length only shows a toast asking for the pin.
 */
package midea.woop.knock.lock.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.Prefs;

public class BackupPinActivity extends AppCompatActivity implements View.OnClickListener {
	
	EditText pinEditText;
	String pin, email;
	TextView doneButton;
	Toolbar toolbar;
	
	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.backup_toolbar);
		pinEditText = (EditText) findViewById(R.id.edt_backuppin);
		doneButton = (TextView) findViewById(R.id.btn_done_backuppin);
		doneButton.setOnClickListener(this);
		pinEditText.setTypeface(Typeface.DEFAULT);
		// Typed characters are shown masked as dots.
		pinEditText.setTransformationMethod(new PasswordTransformationMethod());
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_done_backuppin) {
			pin = pinEditText.getText().toString();
			// Only the length is checked, so any four characters pass, e.g. "12a4"; three or five
			// characters get the retry toast instead.
			if (pin.length() == 4) {
				Prefs.setString("pref_backup_pin", pin, getApplicationContext());
				Prefs.setString("pref_backup_email", email, getApplicationContext());
				Intent intent = new Intent(BackupPinActivity.this, SettingActivity.class);
				// CLEAR_TOP brings back an existing SettingActivity in the task and closes the
				// activities above it, rather than stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Prefs.setBoolean("prf_set_pin", true, getApplicationContext());
				startActivity(intent);
				Toast.makeText(getApplicationContext(), "Passcode Set Successfully", Toast.LENGTH_SHORT).show();
				// finish() follows startActivity so this screen does not stay on the back stack.
				finish();
			} else {
				Toast.makeText(this, "Please Enter Backup Pin", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_backuppin);
		initViews();
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Backup Passcode");
			toolbar.setNavigationIcon(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
			toolbar.setNavigationOnClickListener(new BackupPinCloseListener(this));
		}
		// The casts below require the toolbar's first child to be a TextView holding the title.
		Typeface tf = Typeface.createFromAsset(getAssets(), "GOTHICB.TTF");
		((TextView) toolbar.getChildAt(0)).setTypeface(tf);
		((TextView) toolbar.getChildAt(0)).setTextSize(22.0f);
	}
}
