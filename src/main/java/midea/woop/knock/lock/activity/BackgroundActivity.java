/*
 * Shows a grid of background images for the user to pick from, with a banner ad requested only
 * when the device has a network. The bitmaps live in the shared static list
 * Constants.backgroundBitmaps. If that list already has entries, onCreate binds it straight to the
 * grid. Otherwise it starts BackgroundLoadTask, which fills the list off the main thread and binds
 * it in onPostExecute. Taps on grid items, the toolbar back icon and ad events go to separate
 * listener classes that each receive this activity.
 */
package midea.woop.knock.lock.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import midea.woop.knock.lock.MitUtils.encryptedimages.ThemeBitmapProvider;
import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.Constants;

public class BackgroundActivity extends AppCompatActivity {
	
	GridView gridView;
	/**
	 * Screen size in pixels, read once in onCreate; of the two, only the height is used, to size
	 * the grid tiles.
	 */
	int screenHeight, screenWidth;
	Toolbar toolbar;
	Activity activity;
	/**
	 * Supplies background bitmaps by index; it is created in onCreate before the load task can
	 * start.
	 */
	ThemeBitmapProvider bitmapLoader;
	AdView adView;
	
	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.background_toolbar);
		gridView = (GridView) findViewById(R.id.gvBackground);
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_select_background);
		adView = (AdView) findViewById(R.id.banner_adView);
		// With no connected or connecting network no ad is requested, but the listener below is
		// still attached either way.
		if (isNetworkAvailable()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		adView.setAdListener(new BackgroundAdListener(this));
		activity = this;
		bitmapLoader = new ThemeBitmapProvider(activity);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		initViews();
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Set Background");
			toolbar.setNavigationIcon(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
			toolbar.setNavigationOnClickListener(new BackgroundCloseListener(this));
		}
		// The casts below require the toolbar's first child to be a TextView; any other view there
		// throws ClassCastException.
		Typeface tf = Typeface.createFromAsset(getAssets(), "GOTHICB.TTF");
		((TextView) toolbar.getChildAt(0)).setTypeface(tf);
		((TextView) toolbar.getChildAt(0)).setTextSize(22.0f);
		// The list is static, so it outlives this activity and a later visit reuses it without
		// reloading. A partial list left by a failed load also counts as non-empty, so it is not
		// loaded again.
		if (Constants.backgroundBitmaps.size() == 0) {
			(new BackgroundLoadTask()).execute();
		} else {
			BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getApplicationContext(), Constants.backgroundBitmaps);
			gridView.setAdapter(backgroundAdapter);
		}
		gridView.setOnItemClickListener(new BackgroundItemClickListener(this));
	}
	
	public class BackgroundAdapter extends BaseAdapter {
		
		ArrayList<Bitmap> bitmaps;
		Context context;
		private LayoutInflater inflater = null;
		
		public BackgroundAdapter(Context c, ArrayList<Bitmap> arrayList) {
			bitmaps = arrayList;
			context = c;
			inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return bitmaps.size();
		}
		
		@Override
		public Object getItem(int i) {
			// Returns the position itself, not the bitmap; code that needs the image must index
			// the bitmaps list.
			return i;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int iw, View itemview, ViewGroup viewGroup) {
			ImageView imageView;
			if (itemview == null) {
				imageView = new ImageView(getApplicationContext());
				// Each tile fills the column width and is half the screen tall, e.g. 960 px on a
				// screen 1920 px high.
				imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, screenHeight / 2));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(5, 5, 5, 5);
			} else {
				imageView = (ImageView) itemview;
			}
			Bitmap bitmap = bitmaps.get(iw);
			// A null entry leaves the view untouched, so a recycled view keeps the image it showed
			// before. Otherwise a new bitmap at half width and half height is made on every call,
			// e.g. 1080x1920 becomes 540x960.
			if (bitmap != null) {
				imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true));
			}
			return imageView;
		}
	}
	
	private class BackgroundLoadTask extends AsyncTask<Object, Object, ArrayList<Bitmap>> {
		private ProgressDialog progressDialog;
		
		private BackgroundLoadTask() {
		}
		
		protected void onPostExecute(ArrayList<Bitmap> arrayList) {
			if (arrayList != null) {
				// The adapter is built from the shared static list rather than the argument; both
				// are the same list that doInBackground returns.
				BackgroundAdapter backgroundAdapter = new BackgroundAdapter(activity, Constants.backgroundBitmaps);
				gridView.setAdapter(backgroundAdapter);
			} else {
				Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
			}
			// The check guards the dismiss because the dialog only exists once onPreExecute has
			// run.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("Please wait a moment...");
			progressDialog.show();
			// Back and outside touches cannot close the dialog, so it stays up until onPostExecute
			// dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		
		@Override
		protected ArrayList<Bitmap> doInBackground(Object... objects) {
			// Loading stops at the first background that fails; what was loaded so far is kept.
			try {
				// Indices 0 to 31 are appended, assuming the list starts empty, as it does when
				// onCreate starts this task. If index 10 throws, entries 0 to 9 stay and the grid
				// shows 10 tiles.
				for (int index = 0; index < 32; index = index + 1) {
					Bitmap bitmap = bitmapLoader.getBackground(index);
					Constants.backgroundBitmaps.add(bitmap);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return Constants.backgroundBitmaps;
		}
	}
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// True while some network is connected or still connecting; false when no network is
		// active.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
}
