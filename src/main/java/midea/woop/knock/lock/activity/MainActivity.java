/*
 * Home screen: initializes Mobile Ads, routes seven buttons through one click handler and starts a
 * version check against a server URL taken from LoadMakSekure. The start button asks for runtime
 * permissions and for the overlay permission, and SettingActivity opens from onPermissionGranted.
 * Promotional app lists come from AdsLoader. Its first group fills the home grid through
 * onAdsLoaded, and its second group fills the exit dialog shown on back press or the exit button.
 */
package midea.woop.knock.lock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;

import midea.woop.knock.lock.MitUtils.AdsGridServiceUtils.AdsConstants;
import midea.woop.knock.lock.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import midea.woop.knock.lock.MitUtils.AdsGridServiceUtils.AdsLoader;
import midea.woop.knock.lock.MitUtils.AdsGridServiceUtils.AppController;
import midea.woop.knock.lock.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import midea.woop.knock.lock.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import midea.woop.knock.lock.MitUtils.LoadMakSekure;
import midea.woop.knock.lock.MitUtils.MarketUtils;
import midea.woop.knock.lock.MitUtils.UnderlineTextView;
import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.Constants;

public class MainActivity extends RuntimePermissionsActivity implements View.OnClickListener, AdsLoader.AdsLoadedListener {
	
	/**
	 * Request code for the overlay settings screen, matched again in onActivityResult.
	 */
	public static final int REQUEST_OVERLAY_PERMISSION = 500;
	Activity activity;
	private LoadMakSekure sekureLoader;
	LinearLayout startButton, hotAppsButton, moreAppsButton, shareButton, rateButton, exitButton, privacyButton;
	GridView adsGridView;
	UnderlineTextView privacyText;
	LinearLayout adsTextLayout;
	/**
	 * Replaced in onCreate by the value from sekureLoader; checkVersion puts it in front of the
	 * version-check key.
	 */
	private String serverUrl = "";
	static long dateFirstLaunch;
	boolean updateFlag;
	AdsLoader adsService;
	Boolean isRemindMeLater;
	/**
	 * Static, so it holds the most recently built update dialog across instances of this activity.
	 */
	private static androidx.appcompat.app.AlertDialog updateDialog;
	private static final int SLOT_COUNT = 7;
	
	private void initViews() {
		adsTextLayout = (LinearLayout) findViewById(R.id.layout_adstext);
		adsGridView = (GridView) findViewById(R.id.ads_gridview);
		startButton = (LinearLayout) findViewById(R.id.btn_start_main);
		hotAppsButton = (LinearLayout) findViewById(R.id.btn_hotapps_main);
		moreAppsButton = (LinearLayout) findViewById(R.id.btn_moreapps_main);
		rateButton = (LinearLayout) findViewById(R.id.btn_rate_main);
		shareButton = (LinearLayout) findViewById(R.id.btn_share_main);
		exitButton = (LinearLayout) findViewById(R.id.btn_exit_main);
		privacyButton = (LinearLayout) findViewById(R.id.btn_privacy);
		// All seven buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		startButton.setOnClickListener(this);
		hotAppsButton.setOnClickListener(this);
		moreAppsButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
	}
	
	@Override
	public void onAdsLoaded() {
		// The grid and its heading keep their layout visibility until the first ad group has
		// entries; an empty group changes nothing.
		if (adsService.adGroup1.size() != 0) {
			adsGridView.setVisibility(View.VISIBLE);
			adsTextLayout.setVisibility(View.VISIBLE);
			AdsGridAdapter adsGridAdapter = new AdsGridAdapter(activity, R.layout.ads_griditem, adsService.adGroup1);
			adsGridView.setAdapter(adsGridAdapter);
			adsGridView.setOnItemClickListener(new MainOtherAppsItemClickListener(this));
		}
	}
	
	@Override
	public void onPermissionGranted(int requestCode) {
		// REQUEST_ALL_PERMISSIONS is inherited from RuntimePermissionsActivity; any other request
		// code is ignored.
		if (requestCode == REQUEST_ALL_PERMISSIONS) {
			startActivity(new Intent(getApplicationContext(), SettingActivity.class));
		}
	}
	
	@Override
	public void onPermissionDenied(int requestCode) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_OVERLAY_PERMISSION) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Settings.canDrawOverlays(this);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; leaving goes through the exit dialog's buttons.
		showExitDialog();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_exit_main:
				showExitDialog();
				break;
			case R.id.btn_hotapps_main:
				startActivity(new Intent(getApplicationContext(), TrendingAppActivity.class));
				break;
			case R.id.btn_moreapps_main:
				MarketUtils.openMoreApps(activity);
				break;
			case R.id.btn_privacy:
				// With no connection the tap does nothing and shows no message.
				if (ConnectivityReceiver.isConnected()) {
					String url = getString(R.string.privacy_url);
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				break;
			case R.id.btn_rate_main:
				MarketUtils.openRateApp(activity);
				break;
			case R.id.btn_share_main:
				// The text reads Check out, the app name in quotes, a dash, then
				// Constants.appLinkPrefix joined to this package name.
				String message = "Check out \"" + getResources().getString(R.string.app_name) + "\" - " + Constants.appLinkPrefix + activity.getPackageName();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, message);
				intent.setType("text/plain");
				startActivity(intent);
				break;
			case R.id.btn_start_main:
				// Both requests start together. The overlay screen opens only on API 23 and above
				// when the permission is not yet granted. Settings open later, from the
				// permission-granted callback.
				requestAllPermissions();
				requestOverlayPermission();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		MobileAds.initialize(this, getString(R.string.APP_ID));
		initViews();
		// activity must be set before AdsLoader and LoadMakSekure are built, since both receive
		// it.
		activity = this;
		adsService = new AdsLoader(activity);
		privacyText = (UnderlineTextView) findViewById(R.id.text_privacy);
		privacyText.setOnClickListener(new MainRateClickListener(this));
		sekureLoader = new LoadMakSekure(activity);
		// serverUrl must be set before checkVersion builds the request URL from it.
		serverUrl = sekureLoader.MitAdsService();
		checkVersion();
	}
	
	public void requestOverlayPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
			Intent permissionIntent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
			startActivityForResult(permissionIntent, REQUEST_OVERLAY_PERMISSION);
		}
	}
	
	public void checkVersion() {
		try {
			// Responses go to FlagResponseListener and errors to GridAdErrorListener. An exception
			// while building or queueing the request is only printed, so the screen still opens.
			String program = serverUrl + AdsConstants.CHECK_VERSION_CODE_KEY;
			VersionCheckRequest versionCheckRequest = new VersionCheckRequest(this, 1, program, new FlagResponseListener(this), new GridAdErrorListener(this));
			AppController.getInstance().addToRequestQueue(versionCheckRequest);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	public void showExitDialog() {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_onbackdialog, null);
		ImageView noButton = (ImageView) view.findViewById(R.id.btn_no_backadsdialog);
		ImageView yesButton = (ImageView) view.findViewById(R.id.btn_yes_backadsdialog);
		LinearLayout dialogAdsTextLayout = (LinearLayout) view.findViewById(R.id.layout_bdadstext);
		GridView dialogAdsGrid = (GridView) view.findViewById(R.id.ads_gridview);
		UnderlineTextView privacyButton = (UnderlineTextView) view.findViewById(R.id.privacy);
		privacyButton.setOnClickListener(new MainOpenStoreClickListener(this));
		dialog.setContentView(view);
		// Neither back nor an outside touch closes the dialog; it ends only through the yes or no
		// button, each of which is given the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Applied after show() on a copy of the shown window's attributes, so the dialog spans the
		// screen width and wraps its height.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		layoutParams.copyFrom(window.getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		// The dialog's ad grid needs both a live connection and a non-empty second ad group;
		// otherwise it keeps the layout's visibility.
		if (ConnectivityReceiver.isConnected() && adsService.adGroup2.size() != 0) {
			dialogAdsGrid.setVisibility(View.VISIBLE);
			dialogAdsTextLayout.setVisibility(View.VISIBLE);
			dialogAdsGrid.setAdapter(new AdsGridAdapter(activity, R.layout.ads_griditem, adsService.adGroup2));
			dialogAdsGrid.setOnItemClickListener(new MainAppsItemClickListener(this));
		}
		noButton.setOnClickListener(new MainDismissClickListener(this, dialog));
		yesButton.setOnClickListener(new MainExitClickListener(this, dialog));
	}
	
	/**
	 * Builds the update prompt with the given activity as context: Update goes to
	 * UpdateDialogListener and Remind Me Later goes to RemindLaterDialogListener. Unlike the exit
	 * dialog, this one can be cancelled with back.
	 */
	public static void showUpdateDialog(Activity activity) {
		updateDialog = (new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.MyAlertDialogStyle))
				.setTitle("New update available!")
				.setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features.We have removed some minor bugs for you. \nThanks you.")
				.setPositiveButton("Update", new UpdateDialogListener(activity))
				.setNegativeButton("Remind Me Later", new RemindLaterDialogListener()).create();
		updateDialog.setCancelable(true);
		updateDialog.show();
	}
}
