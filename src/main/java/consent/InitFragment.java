/*
 * Runs the app's start-up sequence in a retained fragment. runInitStep runs the step chosen by
 * StepDispatcher from currentStep and then calls itself again. Each step calls broadcastStatus
 * with its step number, using status 2 at the start and 3 at the finish; that call also stores the
 * number in currentStep, which decides the next case. The steps record their results in
 * stepStates. Together they refresh bundled assets after a build change, start the databases and
 * the sightings loop, may show the tutorial, set up location, and configure and add the scene. The
 * last step marks MainActivity initialized and broadcasts INIT_FINISHED_NOTIFICATION.
 */
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dispatch.StatementBuilder;
import app.sensor.SkyDataStore;

import ui.ScenePlaceholderFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyview.MainActivity;
import com.t11.skyview.database.CityDBAccess;
import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.SceneFragment;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.scene.UserLocationManager;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyview.sound.SoundController;
import com.t11.skyview.view.settings.TutorialActivity;
import com.t11.skyviewfree.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import receiver.InitBroadcastReceiver;

import enums.StepDispatcher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InitFragment extends Fragment {

    /**
     * Copies the files directly under an asset folder to the same path under getFilesDir(), one
     * copyAssetFile call per entry. The listing is not recursive, so subfolder entries are skipped
     * by copyAssetFile. An empty or missing folder ends the method before any folder is created.
     */
    public static void copyAssetDirectory(Context context, String dirName) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            files = assetManager.list(dirName);
            if ((files == null) || (files.length == 0)) {
                throw new IOException();
            }
            File dir = new File(context.getFilesDir(), dirName);
            // mkdirs also creates missing parents, so a nested name such as imageFiles/Moon works
            // even before imageFiles exists; a folder that is already there is left as it is.
            dir.mkdirs();
            for (String filename : files) {
                // The path is relative to the assets root and is reused unchanged as the relative
                // path under getFilesDir().
                String subDir = dirName + "/" + filename;
                 copyAssetFile(context, subDir);
            }
        } catch (IOException ex) {
            return;
        }
    }

    /**
     * Set when an asset file that opened could not be copied; the install step then keeps the old
     * build id, so the copy runs again on the next launch.
     */
    public static boolean copyFailed;

    /**
     * Copies a single asset to the same relative path under getFilesDir(), overwriting any file
     * already there. An IOException is printed; an entry that does not open (a subfolder) is
     * skipped, a file that opened and failed sets copyFailed.
     */
    public static void copyAssetFile(Context context, String asset_name) {
        AssetManager assetManager = context.getAssets();
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        File out_file = new File(context.getFilesDir(), asset_name);

        try {
            in = new BufferedInputStream(assetManager.open(asset_name));
            out = new BufferedOutputStream(new FileOutputStream(out_file));

            // Copies in 16 KB chunks. Writing only bytes_read bytes keeps a short last chunk from
            // carrying stale bytes left in the buffer, and -1 marks the end of the stream.
            byte[] buffer = new byte[16384];
            int bytes_read = in.read(buffer);
            while (bytes_read != -1) {
                out.write(buffer, 0, bytes_read);
                bytes_read = in.read(buffer);
            }

            // out is closed first so its buffered bytes reach the file. If that close throws, the
            // catch below still closes in.
            out.close();
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
            // in is still null only when the asset itself failed to open, as with a subfolder
            // entry, so that case does not count as a failed copy. The |= keeps an earlier failure
            // set while later files succeed.
            copyFailed |= in != null;
            // Closed here as well, so a failed copy leaves no stream open.
            try { if (out != null) out.close(); } catch (IOException closeError) { }
            try { if (in != null) in.close(); } catch (IOException closeError) { }
        }
    }


    /**
     * When set, this is cast to MainActivity in onCreate and in the scene and finish steps; when
     * it is null, those activity updates are skipped.
     */
    public ActivityHost activityHost;

    /**
     * Listens for this fragment's init notifications. It is registered in onCreate and
     * unregistered in onPause; onResume does not register it.
     */
    public final InitBroadcastReceiver initReceiver
        = new InitBroadcastReceiver(6, this)
        ;

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A retained fragment keeps stepStates and currentStep across configuration changes, and
        // its onCreate does not run again, so init is not restarted on rotation.
        this.setRetainInstance(true); 

        // When savedInstanceState is not null this value stays and onCreate runs no step.
        this.currentStep = 3;
        stepStates = new SkyDataStore(this, 0);
        
        //
        // Register the init receiver for the init notifications...
        //
        LocalBroadcastManager.getInstance(this.getActivity())
            .unregisterReceiver(initReceiver)
            ;

        // After the unregister above, registering again cannot leave the receiver registered twice
        // for these three actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("INIT_BEGAN_NOTIFICATION");
        filter.addAction("INIT_STATUS_CHANGED_NOTIFICATION");
        filter.addAction("INIT_FINISHED_NOTIFICATION");

        LocalBroadcastManager.getInstance(this.getActivity())
            .registerReceiver(initReceiver, filter)
            ;

        // A null bundle means a fresh start rather than a restore; only then is initCompleted
        // cleared and the chain started with currentStep 1.
        if (null == savedInstanceState)
        {
            if (null != this.activityHost)
            {
                MainActivity activity = (MainActivity)activityHost;

                activity.initCompleted = false;
            }

            this.currentStep = 1;
            // Each step calls runInitStep when it finishes, so the chain runs within this call
            // until the step that sends INIT_FINISHED_NOTIFICATION.
            this.runInitStep();
        }        

    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(this.getActivity());

        mgr.unregisterReceiver(this.initReceiver);
    }

    /**
     * Returns the installed package's versionCode, or 0 if the lookup fails. The stored appBuildId
     * also defaults to 0, so on a first launch a failed lookup makes the two equal and no assets
     * are copied.
     */
    public final int versionCode()
    {
        int versionCode = 0;

        try {
            String pkgName = this.getActivity().getPackageName();
            PackageManager manager = this.getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            versionCode = info.versionCode;
        }    
        catch ( PackageManager.NameNotFoundException e ) {
        }        

        return versionCode;
    }

    public static final int STEP_NONE             = 0;

    /**
     * Holds one InitStepResult per step, each in its own field: owner, encoder, database, payload
     * and statements.
     */
    public SkyDataStore stepStates;
    /**
     * Holds the last step number passed to broadcastStatus. runInitStep maps it through
     * StepDispatcher.ordinal to pick the next case.
     */
    public int currentStep;

    //
    // Runs the init step that follows the current one; each step broadcasts
    // its start (status 2) and finish (status 3) and then moves on to the next.
    //
    public final void runInitStep()
    {
        // The case labels are values returned by StepDispatcher, not the step numbers that each
        // case broadcasts; for example, case 0 broadcasts step 2.
        switch(StepDispatcher.ordinal(this.currentStep))
        {
            case 0:
            {
                this.broadcastStatus
                    (2,2)
                    ;

                // 
                // If the stored build id differs from the package versionCode,
                // the bundled asset files are copied out again.
                //

                Context ctx = this.getActivity().getApplicationContext();

                SharedPreferences settings = 
                    PreferenceManager.getDefaultSharedPreferences(ctx);

                // A null preferences object skips the version check and the copy, but the scene
                // resources below are still initialized.
                if (null != settings)
                {
                    int version = this.versionCode();

                    int value = settings.getInt
                        ("appBuildId",0)
                        ;

                    // Any difference triggers the copy, including a downgrade. On a first launch
                    // appBuildId reads as 0, so a stored 0 against a versionCode of 42 copies
                    // every listed folder.
                    if (version != value)
                    {
                        // The flag is cleared first so that only failures from this run decide
                        // whether the new id is stored.
                        InitFragment.copyFailed = false;

                        InitFragment.copyAssetDirectory(ctx,"scene");

                        //
                        // stash the fav ids list...
                        // 

                        ArrayList<Integer> items = DBAccess.getFavorites
                            (ctx)
                            ;

                        // This copy overwrites the existing dataFiles. The favorites read just
                        // above are written back right after it, so they outlast the refresh.
                        InitFragment.copyAssetDirectory(ctx,"dataFiles");

                        //
                        // restore the favorites list...
                        //

                        DBAccess.writeFavorites(ctx, items);

                        //
                        // update the image files...
                        //

                        InitFragment.copyAssetDirectory(ctx,"imageFiles");

                        // copyAssetDirectory does not descend into subfolders, so each imageFiles
                        // subfolder needs its own call, and a new asset subfolder must be added
                        // here too.
                        InitFragment.copyAssetDirectory(ctx,"imageFiles/Clusters");

                        InitFragment.copyAssetDirectory(ctx,"imageFiles/Constellations");

                        InitFragment.copyAssetDirectory(ctx,"imageFiles/Galaxies");

                        InitFragment.copyAssetDirectory(ctx,"imageFiles/Messier");

                        InitFragment.copyAssetDirectory(ctx,"imageFiles/Moon");

                        InitFragment.copyAssetDirectory(ctx,"imageFiles/Nebulae");

                        InitFragment.copyAssetDirectory(ctx,"imageFiles/Planets");

                        InitFragment.copyAssetDirectory(ctx,"imageFiles/Satellites");

                        InitFragment.copyAssetDirectory(ctx,"imageFiles/Stars");

                        InitFragment.copyAssetDirectory(ctx,"imageFiles/Sun");

                        //
                        // now stash the updated version id and push it out to the permanent store...
                        //

                        SharedPreferences.Editor editor = settings.edit();

                        // The new id is stored only after every copy has finished. A run that
                        // stops partway, or a file that failed to copy, leaves the old id, and
                        // the copy repeats on the next launch.
                        if (!InitFragment.copyFailed)
                        {
                            // commit writes synchronously and returns whether it succeeded; that
                            // result is not checked.
                            editor.putInt("appBuildId",versionCode());

                            editor.commit();
                        }
                    }
                }

                // This runs on every launch, after any copy above has finished.
                SceneViewController
                    .getInstance()
                    .initializeSceneResources
                    (ctx)
                    ;
    
                this.stepStates.owner = InitStepResult.INIT_STEP_RESULT_PASSED;

                this.broadcastStatus
                    (2,3)
                    ;

                // currentStep now holds 2 from the finish broadcast, so this call moves on to the
                // next case.
                this.runInitStep();
            } break;

            case 2:
            {
                this.broadcastStatus
                    (4,2)
                    ;

                SharedPreferences settings = 
                    PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());

                // Without preferences the tutorial counts as unseen, and it is started.
                boolean tutorialWasSeen = (null != settings)
                    ? settings.getBoolean
                        (this.getString(R.string.pref_key_tutorial_was_seen),
                         this.getResources().getBoolean(R.bool.pref_key_tutorial_was_seen_default))
                    : false
                    ;

                if (!tutorialWasSeen) 
                {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getActivity());

                    mFirebaseAnalytics.logEvent("tutorial_begin", null);
                    FragmentActivity activity = this.getActivity();
                    // startActivityForResult returns at once, so init goes on without waiting; the
                    // tutorial's result comes back to the activity with request code 1200.
                    activity.startActivityForResult
                        (new Intent(activity, TutorialActivity.class), 1200)
                        ;
                    activity.overridePendingTransition(R.animator.show_next,R.animator.close_previous); 
                }
 
                // The step is recorded as passed whether or not the tutorial was started.
                this.stepStates.encoder = InitStepResult.INIT_STEP_RESULT_PASSED;

                this.broadcastStatus
                    (4,3)
                    ;

                this.runInitStep();
            } break;

            case 3:
            {
                this.broadcastStatus
                    (5,2)
                    ;

                SharedPreferences settings = 
                    PreferenceManager.getDefaultSharedPreferences(this.getActivity());

                Resources rsrc = this.getResources();
                boolean useDefault = rsrc
                    .getBoolean(R.bool.pref_key_scene_origin_use_current_location_default)
                    ;
                boolean useLocation = settings.getBoolean
                    (this.getString(R.string.pref_key_scene_origin_use_current_location), useDefault)
                    ;

                // Three outcomes go into stepStates.database. PASSED means location is wanted,
                // permitted and enabled. FAILED means it is wanted but unavailable, and the
                // preference is also turned off. NO_USE means the current location is not used.
                if (useLocation)
                {
                    UserLocationManager uloc = UserLocationManager.getInstance();

                    uloc.initializeContext(this.getActivity().getApplicationContext());
                
                    boolean permitted   = uloc.checkLocationPermission();

                    if (permitted && uloc.areLocationServicesEnabled())
                    {
                        this.stepStates.database = InitStepResult.INIT_STEP_RESULT_PASSED;

                        // refresh is requested only when both the permission and location services
                        // are on.
                        uloc.refresh();

                        this.broadcastStatus
                            (5,3)
                            ;

                        this.runInitStep();
                    }
                    else {
                        this.stepStates.database = InitStepResult.INIT_STEP_RESULT_FAILED;

                        // With the preference turned off, later launches take the NO_USE branch
                        // and skip the permission check until the user turns it back on.
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

                        edit.putBoolean(getString(R.string.pref_key_scene_origin_use_current_location), 
                            false);

                        edit.commit();

                        this.broadcastStatus
                            (5,3)
                            ;

                        this.runInitStep();
                    }
                }
                else {
                    this.stepStates.database = InitStepResult.INIT_STEP_RESULT_NO_USE;

                    this.broadcastStatus
                        (5,3)
                        ;

                    this.runInitStep();
                }
            } break;

            case 1:
            {
                this.broadcastStatus
                    (3,2)
                    ;

                // get database access started now...
                DBAccess.getInstance().init(this.getActivity().getApplicationContext());

                CityDBAccess.init(this.getActivity().getApplicationContext());

                // start the loop to get current sightings going

                SightingsEngine seng = SightingsEngine.instance;
                // The shared sightings engine receives the activity itself, not the application
                // context given to the databases above.
                seng.context = this.getActivity();
                seng.loopStart();
 
                this.stepStates.payload = InitStepResult.INIT_STEP_RESULT_PASSED;

                this.broadcastStatus
                    (3,3)
                    ;

                this.runInitStep();
            } break;

            case 4:
            {
                this.broadcastStatus
                    (6,2) 
                    ;

                // The fragment is built here but added only when activityHost is set; otherwise it
                // is dropped.
                SceneFragment sfrag = new SceneFragment();

                SceneViewController seng = SceneViewController.getInstance();

                seng.loadScene();
                seng.setReticleEnabled           (true);
                seng.setScrubberEnabled          (true);
                seng.setSelectBodiesEnabled     (true);
                seng.setTargetBodiesEnabled      (true);

                seng.setUpdateReticleAttitudePeriod(0.1f);
                seng.setUpdateReticleBodyIntersectionsPeriod(0.2f);
                seng.setUpdateReticleTrackIntersectionsPeriod(0.0f);
                seng.setUpdateSearchPointerPeriod(0.0f);

                SharedPreferences prefs = 
                    PreferenceManager.getDefaultSharedPreferences(this.getActivity())
                    ;

                SceneViewController.Location origin;

                // Both keys must exist. Each coordinate is stored as the raw long bits of a
                // double, so getLong followed by longBitsToDouble restores it exactly.
                if (prefs.contains(this.getString(R.string.pref_key_scene_origin_latitude))
                    && prefs.contains(this.getString(R.string.pref_key_scene_origin_longitude))
                    )
                {
                    double latitude = Double.longBitsToDouble(prefs.getLong
                    	(this.getString(R.string.pref_key_scene_origin_latitude), 0)
                    	);
                    double longitude = Double.longBitsToDouble(prefs.getLong
                    	(this.getString(R.string.pref_key_scene_origin_longitude), 0)
                    	);

                    origin = new SceneViewController.Location(latitude,longitude);
                }
                else
                {
                    //
                    // No stored scene origin: use the default coordinates.
                    //

                    double latitude     = 35.199400;
                    double longitude    = -106.755025;

                    origin = new SceneViewController.Location(latitude,longitude);
                }


                Resources rsrc = this.getResources();

                origin.toString();
                seng.setSceneOrigin(origin);

                // Each display setting uses the user's preference, falling back to the bool or
                // integer resource default when the key is absent.
                boolean setting = rsrc.getBoolean(R.bool.pref_key_display_constellation_art_default);

                seng.setConstellationArtGroupVisible
                    (prefs.getBoolean(this.getString(R.string.pref_key_display_constellation_art),setting))                                                  
                    ;

                setting = rsrc.getBoolean(R.bool.pref_key_display_constellation_lines_default);

                seng.setConstellationLinesGroupVisible
                    (prefs.getBoolean(this.getString(R.string.pref_key_display_constellation_lines),setting))                                                  
                    ;

                setting = rsrc.getBoolean(R.bool.pref_key_display_horizon_line_default);

                seng.setHorizonVisible
                    (prefs.getBoolean(this.getString(R.string.pref_key_display_horizon_line),setting))
                    ;

                setting = rsrc.getBoolean(R.bool.pref_key_display_compass_default);

                seng.setCompassVisible
                    (prefs.getBoolean(this.getString(R.string.pref_key_display_compass),setting))
                    ;

                setting = rsrc.getBoolean(R.bool.pref_key_display_satellites_default);

                seng.setSatelliteGroupVisible
                    (prefs.getBoolean(this.getString(R.string.pref_key_display_satellites),setting))
                    ;

                int psize = rsrc.getInteger(R.integer.pref_key_display_planet_size_default);

                seng.setNormalizedPlanetSize
                    (prefs.getInt(this.getString(R.string.pref_key_display_planet_size),psize))
                    ;                

                int mmax = rsrc.getInteger(R.integer.pref_key_display_visible_star_magnitude_default);

                seng.setNormalizedVisualMagnitude
                    (prefs.getInt(this.getString(R.string.pref_key_display_visible_star_magnitude),mmax))
                    ;                

                setting = rsrc.getBoolean(R.bool.pref_key_display_object_trajectories_default);

                seng.setDisplayTracksEnabled(prefs.getBoolean(this.getString(R.string.pref_key_display_object_trajectories),setting));

                // Night filter and accessory modes are read from the default preferences by their
                // own enum helpers.
                SceneViewController.NightFilterMode filterMode = SceneViewController.NightFilterMode
                    .readDefaultSharedPreferences(this.getActivity())
                    ;

                seng.setNightFilterMode(filterMode);
 
                SceneViewController.AccessoryMode accessMode = SceneViewController.AccessoryMode
                    .readDefaultSharedPreferences(this.getActivity())
                    ;

                seng.setAccessoryMode(accessMode);

                //
                // Finished with the scene settings...
                //

                if (null != this.activityHost)
                {
                    MainActivity activity = (MainActivity)activityHost;

                    activity.addFragment(sfrag,SceneFragment.TAG);
                }

                this.stepStates.statements = InitStepResult.INIT_STEP_RESULT_PASSED;

                this.broadcastStatus
                    (6,3) 
                    ;                

                this.runInitStep();
            } break;

            case 5:
            {
                this.broadcastStatus
                    (9,2)
                    ;

                // The media player may not exist; when it does, its volume is set to full on both
                // channels.
                MediaPlayer mp = SoundController
                    .instance
                    .mediaPlayer
                    ;

                if (null != mp)
                {
                    mp.setVolume(1.0f,1.0f);
                }            

                UserLocationManager
                    .logLocationPermissionStatus
                    (this.getActivity())
                    ;

                if (null != this.activityHost)
                {
                    MainActivity activity = (MainActivity)this.activityHost;

                    activity.initCompleted = true;

                    // The placeholder is added under tag "n" only if none is present, so a
                    // repeated finish step does not stack a second one.
                    if (null == activity.getSupportFragmentManager().findFragmentByTag("n"))
                    {
                        activity.addFragment(new ScenePlaceholderFragment(), "n");
                    }
                }

                this.broadcastStatus
                    (9,3)
                    ;

                // LocalBroadcastManager queues the broadcast on the main looper, so receivers,
                // including initReceiver while it is registered, run after this call returns.
                Intent initIntent = new Intent("INIT_FINISHED_NOTIFICATION");
                LocalBroadcastManager im = LocalBroadcastManager.getInstance(this.getActivity());
                im.sendBroadcast(initIntent);  
            } break;
        }
        
    }

    /**
     * Stores step in currentStep and broadcasts INIT_STATUS_CHANGED_NOTIFICATION with the step and
     * status as names from StatementBuilder. The next runInitStep call picks its case from this
     * value, so a step that skipped its start broadcast would run itself again.
     */
    public final void broadcastStatus(int step, int status)
    {
        this.currentStep = step;

        Intent initState = new Intent("INIT_STATUS_CHANGED_NOTIFICATION");

        initState.putExtra
            ("Step", StatementBuilder.stepName(step))
            ;
        initState.putExtra
            ("Status", StatementBuilder.statusName(status))
            ;

        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance
            (this.getActivity())
            ;

        mgr.sendBroadcast(initState);
    
    }    

}
