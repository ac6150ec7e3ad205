/*
 * Hosts the main sky screen and drives its startup, resume checks and photo capture. onCreate
 * starts remote config and consent work on coroutines, creates the sighting notification channel
 * and restores saved fields. It also applies the night-filter theme before super.onCreate, loads
 * sound effects into the shared SoundController, adds the init and controls fragments and starts
 * an announcement sync. Each onResume re-reads display preferences and permissions, sets immersive
 * flags and refreshes database state. Once initCompleted is set, it may then show a consent dialog
 * or one scheduled announcement, spacing them with timestamps kept in fields and preferences.
 * Picture capture locks the orientation in savedOrientation until onActivityResult unlocks it, and
 * onSaveInstanceState writes the keys that onCreate reads back.
 */
package com.t11.skyview;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ProcessLifecycleOwner;

import query.RoomQueryHelper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.t11.skyview.announcements.Announcement;
import com.t11.skyview.announcements.AnnouncementManifest;
import com.t11.skyview.announcements.AnnouncementManifestDownloader;
import com.t11.skyview.announcements.AnnouncementManifestScheduler;
import com.t11.skyview.announcements.AnnouncementUtil;
import com.t11.skyview.database.CityDBAccess;
import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.PictureListener;
import com.t11.skyview.scene.SceneFragment;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.scene.SceneViewController.NightFilterMode;
import com.t11.skyview.scene.UserLocationManager;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyview.sound.SoundController;
import com.t11.skyview.view.announcements.AnnouncementActivity;
import com.t11.skyview.view.settings.SettingsActivity;
import com.t11.skyviewfree.R;

import core.SceneControllerTask;

import consent.ActivityHost;
import consent.AnimatorEndListener;
import consent.ApplyConfigTask;
import consent.ConsentFlowRunner;
import consent.ConsentManager;
import consent.ConsentWarmupTask;
import consent.DialogDismissListener;
import consent.InitFragment;
import consent.MainClickListener;
import consent.NotifyingActivity;

import app.result.ContextInitCoroutineKt;

import sorting.SchedulerComparator;

import work.ResumeCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public class MainActivity extends NotifyingActivity
        implements ActivityHost,
        RoomQueryHelper,
        SharedPreferences.OnSharedPreferenceChangeListener,
        Application.ActivityLifecycleCallbacks,
        PictureListener {

    /**
     * Static, set to the application context at the top of each onCreate, so it is null until the
     * first creation.
     */
    public static Context appContext;

    /**
     * While true, onBackPressed returns at once and neither clears a selection nor closes the
     * activity; onCreate resets it to false.
     */
    public boolean backPressBlocked = false;
    public boolean captureInProgress = false;
    /**
     * The requested orientation in effect before a capture lock; setOrientationUnlocked(true)
     * restores it, and it survives recreation under "stateSavedOrientation".
     */
    public int savedOrientation;
    /**
     * When non-null in onCreate, this view is faded to alpha 0 and AnimatorEndListener receives
     * the end of the fade together with the UI layout.
     */
    public View splashView;
    /**
     * Gates the whole dialog and announcement block in onResume; saved and restored as
     * "stateCompletedInit".
     */
    public boolean initCompleted;
    /**
     * Set when request 1200 returns; onResume then waits 30 seconds from this time before showing
     * dialogs or announcements, and null means no wait.
     */
    public Date tutorialDisplayDate;
    /**
     * Display-language name seen on the previous resume; it starts null, so the first onResume
     * always relocalizes both databases.
     */
    public String displayLanguage;
    /**
     * Kept so onPause can dismiss the storage-permission dialog instead of leaving it over a
     * paused activity.
     */
    public AlertDialog permissionDialog;
    /**
     * Time of the last consent dialog or announcement. Set to now on a fresh start, so no
     * announcement can appear in the first 30 seconds after creation.
     */
    public Date lastInterstitialDate;
    /**
     * The consent dialog from the last resume, if one was shown; dismissed in onPause.
     */
    public AlertDialog promoDialog;
    /**
     * Set by a portrait or landscape configuration change; the next onResume that reaches the
     * announcement step clears it instead of looking for an announcement.
     */
    public boolean skipNextAnnouncementCheck;
    /**
     * System short animation time in milliseconds, read from resources in onCreate.
     */
    public int shortAnimDuration;

    /**
     * Hears the result of the announcement sync started in onCreate. The manifest is stored by the
     * downloader and read again on each resume, so only a failed sync is reported here.
     */
    public final AnnouncementManifestDownloader.Listener manifestListener = (manifest, error) -> {
        if (error != null) {
            Log.w("MainActivity", "Announcements not synchronized: " + error);
        }
    };

    static {
        // Runs once when the class is first loaded, before any instance exists; if the native
        // library cannot be found, loading the class fails with UnsatisfiedLinkError.
        System.loadLibrary("skyengine");
    }

    /**
     * Creates an image file for storing a photo.
     * @return The file, or null if storage permission is missing or the directory is unavailable.
     * @throws IOException if the file cannot be created
     */
    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        File image = null;
        // Without write permission no directory or file is touched and the method returns null,
        // which callers treat as a failed capture.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Photos go into a "SkyView" folder under the shared public Pictures directory.
            String storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/SkyView";

            File fStorage = new File(storageDir);
            // The result of mkdirs is ignored because isDirectory below covers both the
            // just-created and the already-existing case.
            fStorage.mkdirs();
            if (fStorage.isDirectory()) {
                // A 15-character timestamp in the default locale; createTempFile adds a random
                // number before ".jpg", so two captures in the same second still get distinct
                // files.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String imageFileName = timeStamp;
                image = File.createTempFile(imageFileName, /* prefix */
                        ".jpg", /* suffix */
                        fStorage /* directory */
                );
            }
        }
        return image;
    }

    /**
     * Whether this device model is listed as one with sharing disabled.
     */
    public static boolean isSharingDisabledDevice(Context context) {
        // Build.MODEL is compared without case against each name in the resource array, and the
        // loop stops at the first match; an empty array gives false.
        boolean status = false;
        String[] devices = context.getResources().getStringArray(R.array.disabled_sharing_device_names);
        for (int i = 0; i < devices.length; i++) {
            if (Build.MODEL.equalsIgnoreCase(devices[i])) {
                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * Opens this app's details page in the system settings.
     */
    public static void openAppSettings(Context currentActivityCtx) {
        // A null context does nothing, so callers need no check of their own.
        if (currentActivityCtx == null) {
            return;
        }
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("package:" + currentActivityCtx.getPackageName()));
        // NEW_TASK lets this work with a non-activity context such as appContext; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings page out of the back stack and recents list.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        currentActivityCtx.startActivity(i);
    }

    @Override
    public final void onFragmentAttached(Fragment fragment) {
        // nop
    }

    /**
     * Adds into R.id.container under the tag used later by findFragmentByTag. commit only
     * schedules the transaction, so the fragment cannot be found by tag until it runs.
     */
    public final void addFragment(Fragment f, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, f, tag);
        transaction.commit();
    }

    /**
     * Without storage permission it only shows the permission dialog and leaves captureInProgress
     * false. Otherwise it starts at most one capture at a time, and only while a scene fragment is
     * present.
     */
    public final void startPictureCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            final View alertLayout = mInflater.inflate(R.layout.layout_toast_permission_needed, null);
            TextView permissionText = alertLayout.findViewById(R.id.toastPermissionText);
            permissionText.setText(this.getString(R.string.permission_camera_storage));
            Button settingsButton = alertLayout.findViewById(R.id.toastPermissionSettingsButton);
            // The settings and cancel buttons both go to MainClickListener with this activity,
            // differing only in the number passed.
            settingsButton.setOnClickListener(new MainClickListener(this, 2));
            Button cancelButton = alertLayout.findViewById(R.id.toastPermissionCancelButton);
            cancelButton.setOnClickListener(new MainClickListener(this, 3));
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // this is set the view from XML inside AlertDialog
            alert.setCancelable(false);
            alert.setView(alertLayout);
            permissionDialog = alert.create();
            permissionDialog.show();
        } else if (!captureInProgress) {
            // Guards against a second capture while one is running. It is cleared when there is no
            // scene, when no file is returned, on IOException, and in onActivityResult.
            captureInProgress = true;
            /* Capture picture */
            SceneFragment sceneFragment = (SceneFragment) getSupportFragmentManager().findFragmentByTag(SceneFragment.TAG);
            if (sceneFragment != null) {
                // Locks the screen before the file is created, so the picture is taken in one
                // orientation; every failure path below unlocks it again.
                setOrientationUnlocked(false);
                try {
                    File photoFile = createImageFile(this);
                    if (photoFile != null) {
                        sceneFragment.takePicture(photoFile);
                    } else {
                        setOrientationUnlocked(true);
                        captureInProgress = false;
                    }
                } catch (IOException e) {
                    setOrientationUnlocked(true);
                    captureInProgress = false;
                }
            } else {
                captureInProgress = false;
            }
        }
    }

    public final void openSettings() {
        Intent settings = new Intent(this, SettingsActivity.class);
        startActivity(settings);
        this.overridePendingTransition(R.animator.show_next, R.animator.close_previous);
    }

    /**
     * The application-wide lifecycle callbacks registered in onCreate are all empty. They are
     * called for every activity of the application, not only this one.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, unlocks the orientation and clears the capture
        // flag below.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1200 stamps tutorialDisplayDate, which starts the 30-second wait in
        // onResume.
        if (requestCode == 1200) {
            tutorialDisplayDate = new Date();
        }
        setOrientationUnlocked(true);
        captureInProgress = false;
    }

    @Override
    public final void onBackPressed() {
        if (backPressBlocked)
            return;
        // Once back is not blocked, it first clears state in the scene and only closes the
        // activity when nothing is selected.
        SceneViewController controller = SceneViewController.getInstance();
        // While a body is selected, back is used up by the SceneControllerTask and the activity
        // stays open.
        if (controller.getSelectedBody() != null) {
            this.runOnUiThread(new SceneControllerTask(3, this, controller));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ORIENTATION_UNDEFINED leaves the flag alone; portrait or landscape makes the next resume
        // skip its announcement check, so a rotation does not open an announcement.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            skipNextAnnouncementCheck = true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set first so that anything started below can already use the static context.
        appContext = getApplicationContext();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Defaults are set first so values are defined before any fetch completes;
        // fetchAndActivate returns a task at once and finishes later.
        remoteConfig.fetchAndActivate();
        boolean isFirstRun = FirebaseRemoteConfig.getInstance().b();
        CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        // When isFirstRun is true, consent state is refreshed on this thread and ConsentWarmupTask
        // runs in a new IO-dispatched scope. Otherwise init, config and consent work are started
        // on coroutines.
        if (isFirstRun) {
            ConsentManager.refreshConsentState(this);
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                    emptyContext,
                    CoroutineStart.DEFAULT,
                    new ConsentWarmupTask()
            );
        } else {
            ConsentManager consentMgr = ConsentManager.instance;
            // mainDeferred starts in GlobalScope and is handed to ApplyConfigTask. That task and
            // ConsentFlowRunner each run in their own IO scope, with no order fixed between the
            // two launches.
            Deferred mainDeferred = BuildersKt.async(
                    GlobalScope.INSTANCE,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    ContextInitCoroutineKt.initCoroutine(this)
            );
            CoroutineDispatcher ioCtx = Dispatchers.getIO();
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(ioCtx),
                    emptyContext,
                    CoroutineStart.DEFAULT,
                    new ApplyConfigTask(this, mainDeferred, true)
            );
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(ioCtx),
                    emptyContext,
                    CoroutineStart.DEFAULT,
                    new ConsentFlowRunner(this)
            );
        }

        // Create the NotificationChannel.
        String channelId = this.getString(R.string.sighting_notification_channel_id);
        CharSequence name = this.getString(R.string.sighting_notification_channel_name);
        String description = this.getString(R.string.sighting_notification_channel_description);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // The channel is built on every onCreate; registering an ID that already exists does not
        // create a second channel.
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);


        // Restore state.
        if (savedInstanceState == null) {
            // Fresh start: the current orientation request is kept for capture unlocks, and the
            // tutorial timer is cleared.
            savedOrientation = this.getRequestedOrientation();
            initCompleted = false;
            tutorialDisplayDate = null;
            // Announcements
            skipNextAnnouncementCheck = false;
            // Starts the 30-second interstitial spacing from the moment of creation.
            lastInterstitialDate = new Date();
        } else {
            savedOrientation = savedInstanceState.getInt("stateSavedOrientation");
            initCompleted = savedInstanceState.getBoolean("stateCompletedInit");
            // onSaveInstanceState writes the date only when it is non-null, so a missing key means
            // null.
            if (savedInstanceState.containsKey("stateDateTutDisplayed"))
                tutorialDisplayDate = new Date(savedInstanceState.getLong("stateDateTutDisplayed"));
            else
                tutorialDisplayDate = null;
            skipNextAnnouncementCheck = savedInstanceState.getBoolean("stateSkipNextAnnCheck");
            if (savedInstanceState.containsKey("stateLastInterstitialDate")) {
                // A missing key falls back to now, the same as a fresh start.
                lastInterstitialDate = new Date(savedInstanceState.getLong("stateLastInterstitialDate"));
            } else {
                lastInterstitialDate = new Date();
            }
        }

        // Get notified when the activity goes into the background/foreground.
        this.getApplication().registerActivityLifecycleCallbacks(this);

        // Get the application preferences.
        PreferenceManager.setDefaultValues(this.getApplicationContext(), R.xml.default_preferences, false);

        if (this.getIntent().getExtras() != null) {
            for (String key : this.getIntent().getExtras().keySet()) {
                Object value = this.getIntent().getExtras().get(key);
            }
        }
        // Apply the theme for the night filter mode.
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (defaultPreferences != null) {
            // The theme must be set before super.onCreate and setContentView, so views are
            // inflated with the red, green or normal night-filter style.
            applyTheme(SceneViewController.NightFilterMode.readDefaultSharedPreferences(this.getApplicationContext()));
        }

        super.onCreate(savedInstanceState);

        // requestFeature must come before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        /* Override the font scaling settings */
        {
            Configuration configuration = this.getResources().getConfiguration();
            // Forcing fontScale 1.0 and setting scaledDensity to density makes sp sizes match dp.
            // With density 3.0, scaledDensity becomes 3.0 whatever the system font size is.
            configuration.fontScale = (float) 1.0;

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            this.getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }

        setContentView(R.layout.activity_main);

        // The location manager gets the application context, not the activity, so it does not hold
        // this activity after it ends.
        UserLocationManager.getInstance().initializeContext(this.getApplicationContext());

        // Get the display-related preferences.
        if (defaultPreferences.getBoolean(this.getString(R.string.pref_key_display_keep_screen_on),
                this.getResources().getBoolean(R.bool.pref_key_display_keep_screen_on_default))) {
            // onResume runs the same check again, so a change made in settings applies on return.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        {
            SoundController soundController = SoundController.instance;
            // Observes the whole process lifecycle, not this activity, so the sound controller
            // follows app background and foreground changes.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(soundController); /* Listen for the app lifecycle */

            /* Init sound effect pool */
            if (soundController.soundPool == null) {
                if (soundController.context != null) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(soundController.context);
                    prefs.unregisterOnSharedPreferenceChangeListener(soundController);
                }
                if (soundController.soundPool != null) {
                    soundController.soundPool.release();
                    soundController.soundPool = null;
                }
                // The application context, so the controller holds no activity that has ended.
                soundController.context = this.getApplicationContext();
                /* Load sound effects */
                soundController.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
                // The returned sound IDs are stored on the controller, which needs them later to
                // play each effect.
                soundController.beepLowId = soundController.soundPool.load(this, R.raw.beep_low, 1);
                soundController.beepHighId = soundController.soundPool.load(this, R.raw.beep_high, 1);
                soundController.shutterId = soundController.soundPool.load(this, R.raw.shutter, 1);
                soundController.selectBodyId = soundController.soundPool.load(this, R.raw.select_body, 1);
                soundController.soundPool.load(this, R.raw.push_view, 1);
                soundController.soundPool.load(this, R.raw.touch_checkbox, 1);
                // Listen for changes to the app's sound preferences.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // Registered only after the context and pool are set, so a preference change
                // cannot reach a half-built controller.
                prefs.registerOnSharedPreferenceChangeListener(soundController);
            }
        }


        backPressBlocked = false;
        getFragmentManager().popBackStack();

        final RelativeLayout relativeLayout = findViewById(R.id.uiLayout);
        // Added only on a fresh start; after recreation the fragment manager restores the overlay,
        // so adding it again would duplicate it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.uiLayout, new overlay.controls.ControlsOverlayFragment()).commit();
        }
        if (splashView != null) {
            splashView.animate()
                    .alpha(0f)
                    .setDuration(shortAnimDuration)
                    .setListener(new AnimatorEndListener(0, this, relativeLayout));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        int step = InitFragment.STEP_NONE;
        // Looked up by tag "f" so a restored InitFragment is reused; activityHost is set only on a
        // new instance before it is added.
        InitFragment initFragment = (InitFragment) fragmentManager.findFragmentByTag("f");
        if (initFragment == null) {
            initFragment = new InitFragment();
            initFragment.activityHost = this;
            addFragment(initFragment, "f");
        }
        // This assignment comes after the splash fade above has already read the field.
        shortAnimDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        String productionUrl = getString(R.string.ann_production_url);
        AnnouncementManifestDownloader announcementDownloader = new AnnouncementManifestDownloader(getApplicationContext(), manifestListener);
        if (productionUrl == null) {
            throw new NullPointerException("URL cannot be null.");
        }
        // The URL must be set before synchronizeAnnouncements; the outcome reaches
        // manifestListener.
        announcementDownloader.url = productionUrl;
        announcementDownloader.synchronizeAnnouncements();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu; the menu key opens settings through onKeyDown
        // instead.
        return false;
    }

    @Override
    public final void onDestroy() {
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(this);
        // Undoes the preference-listener registration that each onResume makes.
        defaults.unregisterOnSharedPreferenceChangeListener(this);
        // Pairs with the registration in onCreate.
        this.getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Launched when menu key is pressed
            case KeyEvent.KEYCODE_MENU:
                // The menu key is consumed here and never reaches the default handling.
                openSettings();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both dialogs are dismissed so none is left attached to a paused activity; the fields
        // keep their references.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (this.promoDialog != null) {
            this.promoDialog.dismiss();
        }
        UserLocationManager.getInstance().onPause();

        SceneFragment sceneFragment = (SceneFragment) getSupportFragmentManager().findFragmentByTag(SceneFragment.TAG);
        if (sceneFragment != null) {
            // Pairs with addPictureListener in onResume, so picture events reach this activity
            // only while it is resumed.
            sceneFragment.removePictureListener(this);
        }
    }

    @Override
    public final void onResume() {

        FirebaseRemoteConfig service = FirebaseRemoteConfig.getInstance();
        Task task = service.fetchAndActivate();

        ResumeCallback callback = new ResumeCallback(this, service, 0);
        // Binding the listener to this activity removes it when the activity stops, so
        // ResumeCallback does not run against a stopped screen.
        task.addOnCompleteListener(this, callback);

        // Get the display-related preferences.
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(this);
        if (defaults.getBoolean(this.getString(R.string.pref_key_display_keep_screen_on),
                this.getResources().getBoolean(R.bool.pref_key_display_keep_screen_on_default))) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Immersive sticky full screen that lays out behind hidden system bars; set on every
        // resume because the system can clear these flags.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        this.getWindow().getDecorView().setSystemUiVisibility(uiFlags);

        // Listen for changes to the app's preferences.
        defaults.registerOnSharedPreferenceChangeListener(this);

        UserLocationManager.getInstance().onResume();

        // This replaces any orientation requested earlier, including one saved by
        // setOrientationUnlocked.
        switch (SceneViewController.getInstance().getAccessoryMode()) {
            case TELESCOPE:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }

        MediaPlayer mp = SoundController.instance.mediaPlayer;
        if (mp != null) {
            // Restores full left and right volume on the shared media player each time the screen
            // returns.
            mp.setVolume((float) 1.0, (float) 1.0);
        }

        // Can't use AR camera or current location if a permission has been revoked since the last resume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean(this.getString(R.string.pref_key_display_ar_camera), false);
            // commit writes at once, so preference reads later in this method and by listeners
            // already see the forced false.
            editor.commit();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean(this.getString(R.string.pref_key_scene_origin_use_current_location), false);
            editor.commit();
        }

        {
            SceneFragment sceneFragment = (SceneFragment) getSupportFragmentManager().findFragmentByTag(SceneFragment.TAG);
            if (sceneFragment != null) {
                sceneFragment.addPictureListener(this);
            }
        }
        DBAccess.fetchDatabaseUpdate();

        // Sightings are recalculated before satellites are reloaded, so the scene picks up the new
        // results.
        if (DBAccess.sightingsTimePeriodChanged()) {
            SightingsEngine.instance.recalculate();
            SceneViewController.getInstance().reloadSatellites();
        }

        String currDisplayLang = Locale.getDefault().getDisplayLanguage();
        // Compares display names of the default locale, such as "English". A language change
        // clears any selection before both databases are relocalized.
        if ((displayLanguage == null) || !displayLanguage.equalsIgnoreCase(currDisplayLang)) {
            if (SceneViewController.getInstance().containsSelection()) {
                SceneViewController.getInstance().clearSelection();
            }
            DBAccess.setDatabaseLocalization();
            CityDBAccess.setDatabaseLocalization();
        }
        displayLanguage = currDisplayLang;

        if (initCompleted) {
            // Tutorial.
            boolean tutorialWasSeen = this.getResources().getBoolean(R.bool.pref_key_tutorial_was_seen_default);
            {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                if (prefs != null)
                    tutorialWasSeen = prefs.getBoolean(this.getString(R.string.pref_key_tutorial_was_seen), tutorialWasSeen);
            }
            boolean tutorialDisplayable = false;
            long timeSinceTutDisplayedMin = -1;
            // Dialogs and announcements only appear once the tutorial has been seen,
            // and not within 30 seconds of it being displayed.
            if (tutorialWasSeen) {
                if (tutorialDisplayDate == null) {
                    tutorialDisplayable = true;
                } else {
                    Date now = new Date();
                    long timeSinceTutDisplayedMs = now.getTime() - tutorialDisplayDate.getTime();
                    // The value is in seconds: a gap of 45,000 ms gives 45, which passes the 30
                    // check, and 20,000 ms gives 20, which waits.
                    timeSinceTutDisplayedMin = TimeUnit.MILLISECONDS.toSeconds(timeSinceTutDisplayedMs);
                    if (timeSinceTutDisplayedMin >= 30) {
                        tutorialDisplayable = true;
                    }
                }
            }
            if (tutorialDisplayable) {
                Date now = new Date();
                this.promoDialog = ConsentManager.showConsentDialog(this, false, false, false);
                if (this.promoDialog != null) {
                    // DialogDismissListener receives the dismissal of the dialog shown here.
                    this.promoDialog.setOnDismissListener(new DialogDismissListener(0, this));
                }
                if (this.promoDialog != null) {
                    // A shown consent dialog counts as an interstitial: it restarts the 30-second
                    // clock, and no announcement is tried on this resume.
                    this.lastInterstitialDate = now;
                } else {
                    // Seconds since the last interstitial: last at 100.0 s and now at 125.5 s
                    // gives 25.5, under 30, so nothing more happens on this resume.
                    double timeSinceLastInterstitialSec = now.getTime() / 1000.0 - lastInterstitialDate.getTime() / 1000.0;
                    boolean displayable = timeSinceLastInterstitialSec >= 30.0;
                    if (displayable) {
                        // Announcements.
                        if (skipNextAnnouncementCheck) {
                            skipNextAnnouncementCheck = false;
                        } else {
                            AnnouncementManifestScheduler scheduler = new AnnouncementManifestScheduler();
                            scheduler.activity = this;
                            Announcement announcement = null;
                            // Announcements are considered only when a manifest has been stored
                            // under MANIFEST_KEY in its own preferences file.
                            boolean manifestAvailable = this.getSharedPreferences(AnnouncementManifest.FILE_KEY,
                                    Context.MODE_PRIVATE).contains(AnnouncementManifest.MANIFEST_KEY);
                            if (manifestAvailable) {
                                // determine interval between now and last ad displayed, for appearance of next ad
                                displayable = true;
                                long lastAnnouncementDisplayed = this.getSharedPreferences(AnnouncementManifest.FILE_KEY,
                                        Context.MODE_PRIVATE).getLong("ann_last_display_date", 0);
                                Date now2 = new Date();
                                long currDate = now2.getTime();
                                //in case phone date is not correctly set
                                if (lastAnnouncementDisplayed > currDate)
                                    lastAnnouncementDisplayed = currDate;
                                long diff = currDate - lastAnnouncementDisplayed;
                                // A gap equal to minIntervalMs still blocks; only a strictly
                                // longer gap lets announcements through.
                                if (diff <= AnnouncementManifestScheduler.minIntervalMs) {
                                    displayable = false;
                                }
                                List<Announcement> displayableAnnouncements = new ArrayList<>();
                                if (displayable) {
                                    AnnouncementManifest manifest = AnnouncementManifest.load(this);
                                    // A candidate needs its downloaded file, a valid check, a
                                    // non-null next display date that has been reached, and an
                                    // expiry that is either null or still in the future.
                                    for (Announcement a : manifest.announcements) {
                                        File file = AnnouncementUtil.getFile(this, a.id);
                                        if (!file.exists()) {
                                            a.toString();
                                        } else if (!AnnouncementUtil.isValid(a)) {
                                            a.toString();
                                        } else {
                                            Date nextDate = scheduler.nextDisplayDate(a);
                                            if (nextDate != null) {
                                                Date now1 = new Date();
                                                if (now1.compareTo(nextDate) >= 0) {
                                                    Date expiry = a.schedule.expiry;
                                                    if (expiry == null || now1.compareTo(expiry) < 0) {
                                                        displayableAnnouncements.add(a);
                                                        continue;
                                                    }
                                                }
                                            }
                                            a.toString();
                                            Objects.toString(scheduler.nextDisplayDate(a));
                                        }
                                    }
                                }
                                if (!displayableAnnouncements.isEmpty()) {
                                    Comparator<Announcement> comparator = new SchedulerComparator(scheduler);
                                    // Of all the candidates, the smallest by SchedulerComparator
                                    // is the one shown; with none, announcement stays null.
                                    announcement = Collections.min(
                                            displayableAnnouncements,
                                            comparator);
                                }
                            } else {
                                announcement = null;
                            }
                            if (announcement != null) {
                                Date now2 = new Date();
                                SharedPreferences.Editor editor = this.getSharedPreferences(
                                        AnnouncementManifest.FILE_KEY,
                                        Context.MODE_PRIVATE)
                                        .edit();
                                // Both timestamps are written and committed before the activity
                                // starts. The global key is the one read above for the
                                // minimum-interval check.
                                editor.putLong(
                                        "last_display_date." + announcement.id,
                                        now2.getTime());
                                editor.putLong(
                                        "ann_last_display_date",
                                        now2.getTime());
                                editor.commit();
                                // Log this impression for ad reporting
                                Bundle params = new Bundle();
                                // Logs an analytics impression named "announcement_impression",
                                // with the announcement id as the ad unit name.
                                params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, announcement.id);
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                firebaseAnalytics.logEvent("announcement_impression", params);
                                // Display the announcement
                                Bundle options = ActivityOptions.makeCustomAnimation(
                                        this,
                                        R.animator.fade_in,
                                        R.animator.fade_out)
                                        .toBundle();
                                // The JSON is put in the options bundle, which is also copied into
                                // the intent extras, so AnnouncementActivity receives it as an
                                // extra.
                                options.putString("ARG_ANNOUNCEMENT_JSON", announcement.json);
                                Intent intent = new Intent(this, AnnouncementActivity.class);
                                intent.putExtras(options);
                                this.startActivity(intent, options);
                                announcement.toString();
                                // Uses the now taken when this pass began, which restarts the
                                // 30-second interstitial clock.
                                this.lastInterstitialDate = now;
                            }
                        }
                    }
                }
            }
        }

        UserLocationManager.logLocationPermissionStatus(this);

        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onCreate reads when savedInstanceState is not null.
        outState.putInt("stateSavedOrientation", savedOrientation);
        outState.putBoolean("stateCompletedInit", initCompleted);
        outState.putBoolean("stateSkipNextAnnCheck", skipNextAnnouncementCheck);

        // Null dates are left out instead of written as a sentinel; onCreate tells the cases apart
        // with containsKey.
        if (tutorialDisplayDate != null) {
            outState.putLong("stateDateTutDisplayed", tutorialDisplayDate.getTime());
        }
        if (lastInterstitialDate != null) {
            outState.putLong("stateLastInterstitialDate", lastInterstitialDate.getTime());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the night-mode key matters here; any other preference change is ignored.
        if (key.equals(this.getString(R.string.pref_key_display_night_mode))) {
            NightFilterMode nightFilterMode = NightFilterMode.readDefaultSharedPreferences(this.getApplicationContext());
            SceneViewController.getInstance().setNightFilterMode(nightFilterMode);
            applyTheme(nightFilterMode);
            // The mode is pushed to the scene controller before recreate; recreate rebuilds the
            // views so the new theme is used.
            this.recreate();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    public final void applyTheme(NightFilterMode nightFilterMode) {
        // Red and green filters get their own themes; any other mode falls back to AppTheme.
        switch (nightFilterMode) {
            case RED_FILTER:
                setTheme(R.style.AppTheme_Red);
                break;
            case GREEN_FILTER:
                setTheme(R.style.AppTheme_Green);
                break;
            default:
                setTheme(R.style.AppTheme);
        }
    }

    public final void setOrientationUnlocked(boolean unlocked) {
        // Unlocking restores the orientation saved when it was locked, not a fixed value.
        if (unlocked) {
            this.setRequestedOrientation(savedOrientation);
        } else {
            // A second lock without an unlock would save LOCKED itself as the orientation to
            // restore. In startPictureCapture, captureInProgress keeps each lock matched by an
            // unlock.
            savedOrientation = this.getRequestedOrientation();
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }
}
