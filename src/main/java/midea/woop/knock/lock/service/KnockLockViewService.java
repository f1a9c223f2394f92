/*
 * Draws the lock screen as a full-screen system overlay window rather than an activity. When
 * LockPrefs "ISLOCK" is set, onStartCommand tears down any earlier overlay, builds the window
 * parameters and inflates a vertical pager. Page 0 is the clock slide view; page 1 is either a
 * four-button code pad or an empty page. It then adds the pager to the WindowManager, first asking
 * for overlay permission on Android M and later, and binds the clock and pad views only after the
 * attach succeeds. Swiping to the empty page, entering the stored code or typing the backup PIN
 * ends with the service stopping and the overlay removed.
 */
package midea.woop.knock.lock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import midea.woop.knock.lock.R;
import midea.woop.knock.lock.MitUtils.encryptedimages.ThemeBitmapProvider;
import midea.woop.knock.lock.activity.PermissionActivity;
import midea.woop.knock.lock.utils.BlurImageLoader;
import midea.woop.knock.lock.utils.LockPrefs;
import midea.woop.knock.lock.utils.LockScreenHelper;
import midea.woop.knock.lock.utils.Prefs;
import midea.woop.knock.lock.utils.ShimmerFrameLayout;
import midea.woop.knock.lock.utils.UriBitmapDecoder;
import rx.android.schedulers.AndroidSchedulers;

public class KnockLockViewService extends Service implements View.OnClickListener {
    TextView dayText;
    boolean pinEnabled;
    /**
     * Holds the letters A–D entered on the pad. bindViews replaces it, and checkPassword clears it
     * after each wrong entry of full length.
     */
    StringBuffer inputBuffer;
    Button btnOne;
    Button btnTwo;
    Button btnThree;
    Button btnFour;
    TextView messageText;
    LinearLayout mainLayout;
    LinearLayout forgotLayout;
    TextView forgotText;
    ImageView unlockButton;
    EditText backupPinInput;
    ThemeBitmapProvider wallpaperProvider;
    int screenWidth;
    int screenHeight;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    VerticalViewPager pager;
    LockPagerAdapter pagerAdapter;
    RelativeLayout nullView;
    RelativeLayout slideView;
    RelativeLayout passcodeView;
    ImageView backgroundView;
    ImageView clockBorder;
    ImageView clockRotate;
    ShimmerFrameLayout shimmerLayout;
    /**
     * Set once timeReceiver is registered. bindViews and onDestroy check it so they only
     * unregister a receiver that was registered.
     */
    boolean receiverRegistered;
    boolean clockStarted;
    TimeChangeReceiver timeReceiver;
    TextView hourText;
    TextView minuteText;
    TextView dateText;

    private Context context = null;
    private LayoutInflater inflater = null;
    private View rootView = null;
    private boolean lockActive = false;
    private boolean keyguardFlagEnabled = false;
    /**
     * Holds the latest start id. removeLockView passes it to stopSelf(int), so the service stops
     * only if no newer start request has arrived.
     */
    private int startId = 0;
    private MessageHandler handler = null;

    /**
     * Remove locking view.
     *
     * @return Job status.
     */
    final boolean removeLockView() {
        // Removal needs the window manager, the view and an attached state. On success both
        // references are cleared so the next start rebuilds them, and true is returned; otherwise
        // false is returned with no change.
        if (windowManager != null && rootView != null && isViewAttached()) {
            windowManager.removeView(rootView);
            rootView = null;
            windowManager = null;
            stopSelf(startId);
            return true;
        } else {
            return false;
        }
    }


    private void bindViews() {
        // Each bind starts a fresh buffer, so a half-typed entry from an earlier overlay is
        // discarded. The stored code is reloaded from preferences on every bind.
        inputBuffer = new StringBuffer();
        password = Prefs.getString("pref_confirmpassword", getApplicationContext());
        if (slideView != null) {
            shimmerLayout = (ShimmerFrameLayout) slideView.findViewById(R.id.shimmer_layout_slidelockview);
            hourText = (TextView) slideView.findViewById(R.id.txt_hour_lock);
            minuteText = (TextView) slideView.findViewById(R.id.txt_minutes_lock);
            dateText = (TextView) slideView.findViewById(R.id.txt_date_lock);
            dayText = (TextView) slideView.findViewById(R.id.txt_day_lock);
            clockBorder = (ImageView) slideView.findViewById(R.id.img_clockborder_slidelockview);
            clockRotate = (ImageView) slideView.findViewById(R.id.img_clockrotate_slidelockview);

            Animation blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
            Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
            clockBorder.startAnimation(blinkAnimation);
            clockRotate.startAnimation(rotateAnimation);
            clockStarted = true;
            IntentFilter updateTime = new IntentFilter();
            updateTime.addAction(Intent.ACTION_TIME_TICK);
            // If a second attach calls bindViews again, the earlier receiver is unregistered first
            // so two tick receivers never run side by side.
            if (receiverRegistered) {
                unregisterReceiver(timeReceiver);
            }
            timeReceiver = new TimeChangeReceiver(hourText, minuteText, dateText, dayText);
            registerReceiver(timeReceiver, updateTime);
            receiverRegistered = true;
            ClockUpdater clockUpdater = new ClockUpdater(hourText, minuteText, dateText, dayText);
            // This updates the clock at once, so it shows the right time before the first
            // ACTION_TIME_TICK, which can be up to a minute away.
            clockUpdater.updateClock();
            shimmerLayout.setAngle(ShimmerFrameLayout.RotationAngle.CW_270);
            shimmerLayout.setMaskShape(ShimmerFrameLayout.MaskShape.LINEAR);
            shimmerLayout.startShimmerAnimation();

        }
        if (passcodeView != null) {
            btnOne = (Button) passcodeView.findViewById(R.id.btn_oneLOCK);
            btnTwo = (Button) passcodeView.findViewById(R.id.btn_twoLOCK);
            btnThree = (Button) passcodeView.findViewById(R.id.btn_threeLOCK);
            btnFour = (Button) passcodeView.findViewById(R.id.btn_fourLOCK);
            messageText = (TextView) passcodeView.findViewById(R.id.txt_msglock);
            mainLayout = (LinearLayout) passcodeView.findViewById(R.id.layout_main_lock);
            forgotLayout = (LinearLayout) passcodeView.findViewById(R.id.layout_forgotlayout);
            forgotText = (TextView) passcodeView.findViewById(R.id.btn_forgotpwd_lock);
            unlockButton = (ImageView) passcodeView.findViewById(R.id.btn_unlock_lock);
            backupPinInput = (EditText) passcodeView.findViewById(R.id.edt_backuppin_lock);
            backupPinInput.setTypeface(Typeface.DEFAULT);
            // The backup PIN field masks its characters. The typeface is set first so the masked
            // field uses the default font.
            backupPinInput.setTransformationMethod(new PasswordTransformationMethod());
            btnOne.setOnClickListener(this);
            btnTwo.setOnClickListener(this);
            btnThree.setOnClickListener(this);
            btnFour.setOnClickListener(this);
            forgotText.setOnClickListener(this);
            unlockButton.setOnClickListener(this);

        }
    }

    String password = "";

    /**
     * Set up layout parameters.
     */
    private void setupLayoutParams() {
        // Before Android O the overlay uses TYPE_PHONE. From O onward, app overlay windows must
        // use TYPE_APPLICATION_OVERLAY.
        int layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // With a secure keyguard, the window is created without FLAG_SHOW_WHEN_LOCKED and
        // FLAG_DISMISS_KEYGUARD; otherwise both flags are added.
        lockActive = LockScreenHelper.getInstance(context).isKeyguardSecure();
        if (lockActive) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    layoutParamsType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    layoutParamsType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);
        }

        // These lines assign with "=", so they replace every flag given to the constructor above.
        // The window ends up with only the single flag chosen here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (lockActive && keyguardFlagEnabled) {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            } else {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;

            }
        } else {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }


        // The window manager is fetched once and reused. onStartCommand and removeLockView set it
        // to null, which forces a fresh lookup.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        }
    }

    /**
     * Inflate locking view.
     */
    private void inflateViews() {
        if (inflater == null) {
            inflater = (LayoutInflater) getBaseContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        // The whole view tree, including background preferences, is rebuilt only while rootView is
        // null. Both onStartCommand and removeLockView clear it, so each new lock starts from
        // scratch.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_parentlockview, null);
            pager = (VerticalViewPager) rootView.findViewById(R.id.pager);
            pagerAdapter = new LockPagerAdapter();
            // The three page layouts are inflated with no parent. LockPagerAdapter adds them to
            // the pager when it instantiates each page.
            slideView = (RelativeLayout) inflater.inflate(R.layout.fragment_slideunlockscreen, null);
            passcodeView = (RelativeLayout) inflater.inflate(R.layout.fragment_passcodescreen, null);
            nullView = (RelativeLayout) inflater.inflate(R.layout.fragment_nullview, null);
            backgroundView = (ImageView) rootView.findViewById(R.id.imgview_main_background);
            pinEnabled = Prefs.getBoolean("prf_set_pin", getApplicationContext());
            boolean photoBool = Prefs.getBoolean("pref_bg_photo_enabled", context);
            boolean wallpaperBool = Prefs.getBoolean("pref_bg_enabled", context);
            int currentPosition = Prefs.getInt("pref_bg_selected_position", context);
            String photoPath = Prefs.getString("pref_bg_photo_uri", context);
            int blurradius = Prefs.getInt("prf_set_blur_radious", context);

            // A custom photo at the stored URI takes priority; otherwise the theme bitmap at the
            // stored position is used. A blur is applied only when the radius is above 0, so a
            // radius of 0 shows the bitmap unchanged.
            if (photoBool) {
                backgroundView.setBackground(null);
                backgroundView.setBackgroundColor(Color.TRANSPARENT);
                Uri imageUri = Uri.parse(photoPath);
                Bitmap selectedImageBitmap = UriBitmapDecoder.decodeUri(imageUri);
                Bitmap blurredImage;
                if (blurradius > 0) {
                    blurredImage = BlurImageLoader.create(getApplicationContext()).setSize(200.0F)
                            .setRadius(blurradius).blur(selectedImageBitmap);
                    backgroundView.setBackground(new BitmapDrawable(context.getResources(), blurredImage));
                } else {
                    backgroundView.setBackground(new BitmapDrawable(context.getResources(), selectedImageBitmap));
                }
            } else {


                // Both branches of this check load the same theme bitmap by position with the same
                // blur rule. As a result, "pref_bg_enabled" does not change the outcome.
                if (wallpaperBool) {
                    backgroundView.setBackground(null);
                    backgroundView.setBackgroundColor(Color.TRANSPARENT);
                    Bitmap selectedImageBitmap = wallpaperProvider.getBackground(currentPosition);
                    Bitmap blurredImage;
                    if (blurradius > 0) {
                        blurredImage = BlurImageLoader.create(getApplicationContext()).setSize(200.0F)
                                .setRadius(blurradius).blur(selectedImageBitmap);
                        backgroundView.setBackground(new BitmapDrawable(context.getResources(), blurredImage));
                    } else {
                        backgroundView.setBackground(new BitmapDrawable(context.getResources(), selectedImageBitmap));
                    }
                } else {
                    backgroundView.setBackground(null);
                    backgroundView.setBackgroundColor(Color.TRANSPARENT);
                    Bitmap selectedImageBitmap = wallpaperProvider.getBackground(currentPosition);
                    Bitmap blurredImage;
                    if (blurradius > 0) {
                        blurredImage = BlurImageLoader.create(getApplicationContext()).setSize(200.0F)
                                .setRadius(blurradius).blur(selectedImageBitmap);
                        backgroundView.setBackground(new BitmapDrawable(context.getResources(), blurredImage));
                    } else {
                        backgroundView.setBackground(new BitmapDrawable(context.getResources(), selectedImageBitmap));
                    }
                }

            }

            // Page 1 holds the pad when a PIN is set, and the empty view otherwise. When PIN entry
            // is off, PageChangeListener removes the overlay once page 1 is reached, so swiping
            // down unlocks.
            if (pinEnabled) {
                pagerAdapter.insertView(slideView, 0);
                pagerAdapter.insertView(passcodeView, 1);
            } else {
                pagerAdapter.insertView(slideView, 0);
                pagerAdapter.insertView(nullView, 1);
            }
            pager.setAdapter(pagerAdapter);
            // The pager always opens on the clock page.
            pager.setCurrentItem(0);
            pagerAdapter.notifyDataSetChanged();
            pager.setOnPageChangeListener(new PageChangeListener(this));
        }
    }


    /**
     * Checks whether view is currently attached or not.
     *
     * @return {@link boolean} value of attachment status of view instance in concern.
     */
    private boolean isViewAttached() {
        // This dereferences rootView, so every caller checks it for null first. The parent is
        // non-null only after WindowManager.addView.
        return rootView.getParent() != null;
    }

    /**
     * Get {@link boolean} value of AppLocked status.
     */
    private boolean isLocked() {
        // This reads "ISLOCK" from LockPrefs, so LockPrefs.init in onCreate must have run first.
        return LockPrefs.getBoolean("ISLOCK");
    }


    /**
     * Stores the display size and then binds the views. This is how bindViews runs after each
     * successful addLockView.
     */
    private void initScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        bindViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forgotpwd_lock:
                // Switches between the pad layout and the backup PIN layout, hiding one and
                // showing the other.
                if (mainLayout.getVisibility() == View.VISIBLE) {
                    mainLayout.setVisibility(View.GONE);
                    forgotLayout.setVisibility(View.VISIBLE);
                } else {
                    mainLayout.setVisibility(View.VISIBLE);
                    forgotLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_fourLOCK:
                // Each pad button appends one letter and then checks the buffer: one gives A, two
                // B, three C, four D. For example, pressing one, three, two builds "ACB".
                inputBuffer.append("D");
                checkPassword();
                break;
            case R.id.btn_oneLOCK:
                inputBuffer.append("A");
                checkPassword();
                break;
            case R.id.btn_threeLOCK:
                inputBuffer.append("C");
                checkPassword();
                break;
            case R.id.btn_twoLOCK:
                inputBuffer.append("B");
                checkPassword();
                break;
            case R.id.btn_unlock_lock:
                // The backup PIN is compared without regard to case. A match calls stopSelf, and
                // onDestroy then removes the overlay.
                String bkpin = Prefs.getString("pref_backup_pin", context);
                String entered = backupPinInput.getText().toString();
                if (entered.equalsIgnoreCase(bkpin)) {
                    stopSelf();
                } else {
                    messageText.setText("Incorrect Backup Pin");
                }
                break;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Prefs are initialised here, before any start command can call isLocked.
        LockPrefs.init(context);
        wallpaperProvider = new ThemeBitmapProvider(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay and the tick receiver are both released here, so nothing that is still
        // registered refers to the destroyed service.
        removeLockView();
        if (receiverRegistered) {
            unregisterReceiver(timeReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        handler = new MessageHandler();
        // When the lock flag is off, the start request shows nothing. START_NOT_STICKY means the
        // service is not recreated if it is killed.
        if (isLocked()) {
            // Any earlier overlay is detached and its references dropped before a new one is
            // built, so repeated starts never stack windows.
            if (windowManager != null) {
                if (rootView != null && isViewAttached()) {
                    windowManager.removeView(rootView);
                }
                windowManager = null;
                layoutParams = null;
                inflater = null;
                rootView = null;
            }

            setupLayoutParams();
            inflateViews();
            showLockView();
        }
        return START_NOT_STICKY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    final void addLockView() {
        // The view is added only once. The call is skipped when it is already attached or when the
        // window manager, view or params are missing, which keeps later permission callbacks
        // harmless.
        if (windowManager != null && rootView != null && layoutParams != null && !isViewAttached()) {
            rootView.setOnTouchListener(new TouchBlocker(this));
            windowManager.addView(rootView, layoutParams);
            // The clock, receiver and pad are bound only after the view is in the window.
            initScreenSize();
        }
    }

    private void showLockView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // From Android M, adding an overlay needs Settings.canDrawOverlays. Without it,
            // PermissionActivity is opened and the view is added later, on the main thread, when
            // LockScreenHelper's subject emits.
            if (Settings.canDrawOverlays(context)) {
                addLockView();
            } else {
                Intent intent = new Intent(context, PermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Add the lock view once the overlay permission result arrives
                LockScreenHelper
                        .getInstance(context)
                        .getSubject()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ShowLockCallback(this));
            }
        } else {
            addLockView();
        }
    }

    private class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }

    private void checkPassword() {
        // Worked example with the code "ABCA". After "ABC" the lengths differ, so the message is
        // cleared. "ABCA" matches and stops the service. "ABCB" has the same length but does not
        // match, so the error is shown and the buffer resets. The buffer therefore never grows
        // past the code's length.
        if (inputBuffer.toString().equalsIgnoreCase(password)) {
            stopSelf();
        }
        else if (inputBuffer.length() == password.length() && !inputBuffer.toString().equalsIgnoreCase(password)) {
            messageText.setText("Incorrect Password");
            if (inputBuffer.length() != 0) {
                inputBuffer.setLength(0);
            }
        } else {
            messageText.setText("");
        }
    }


}
