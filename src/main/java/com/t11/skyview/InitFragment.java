package com.t11.skyview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.t11.skyview.database.CityDBAccess;
import com.t11.skyview.database.DBAccess;
import com.t11.skyview.library.R;
import com.t11.skyview.scene.SceneFragment;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.scene.UserLocationManager;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyview.sound.SoundController;
import com.t11.skyview.view.settings.TutorialActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A non-UI Fragment responsible for performing initialization steps common to all Application running modes. It implements a number
 * of init steps to initialize key components that are reused across various Application objects. At the conclusion of the various
 * init steps, the InitFragment will inform the Application via a callback about the initialization process completion.
 */

public class InitFragment extends Fragment {

  private static final boolean DEBUG_PRINT_INIT_PROGRESS                        = true;

  //-------------------------------------------------------------------------
  // Public callback interface for hosting activities
  //-------------------------------------------------------------------------

  /**
     * Interface to be implemented by any Activity that uses an InitFragment instance
     * to perform application initialization.
     */
  public interface InitListener {
    //-------------------------------------------------------------------------
    // Methods implemented by the attaching activity (the app)
    //-------------------------------------------------------------------------

    /**
     * Method called back by the InitFragment instance to inform the Application that
     * the init process has completed.
     */
    public void onInitCompletedSuccessfully();

    /**
     * Method called back by the InitFragment instance to inform the Application that
     * the init process has started.
     */
    public void onInitBegan();

    /**
     * Method called back by the InitFragment instance to inform the Application that
     * the initialization of a specific Fragment instance has completed.
     */
    public void onFragmentInitialized(androidx.fragment.app.Fragment fragment, String tag);
  }

  //-------------------------------------------------------------------------
  // Fields
  //-------------------------------------------------------------------------

  public static final String              TAG                   = InitFragment.class.getSimpleName();

  public final String                     InitBeganNotification = new String("InitBeganNotification");
  public final String                     InitStatusChangedNotification   = new String("InitStatusChangedNotification");
  public final String                     InitFinishedNotification        = new String("InitFinishedNotification");

  // Public interfaces
  public enum InitStatusNotification {
    /**
     * The enum names double as broadcast action strings, so renaming a constant changes the action
     * that receivers filter on.
     */
    INIT_BEGAN_NOTIFICATION, INIT_STATUS_CHANGED_NOTIFICATION, INIT_FINISHED_NOTIFICATION
  }

  private InitListener                    initListener;

  // current initialization step and status
  public enum InitStep {
    /** Initialization process was started */
    BEGIN_INIT_STEP,

    /** Application is copying data files from assets and initializing scene resources - follows BEGIN_INIT_STEP */
    INSTALL_INIT_STEP,

    /** Application is initializing the databases and sightings - follows INSTALL_INIT_STEP */
    DATABASE_INIT_STEP,

    /** Application is showing the tutorial if it has not been seen yet - follows DATABASE_INIT_STEP */
      TUTORIAL_INIT_STEP,

    /** Application is initializing the current location - follows TUTORIAL_INIT_STEP */
    USER_LOCATION_INIT_STEP,

    /** Application is initializing the scene - follows USER_LOCATION_INIT_STEP */
    SCENE_INIT_STEP,

    /** Application is requesting recent TLEs */
    TLE_REQUEST_INIT_STEP, 

    /** A significant failure occurred in a previous init step */
    FAILURE_INIT_STEP,

    /** The init procedure executed successfully - follows SCENE_INIT_STEP */
    DONE_INIT_STEP,
;
  }

  public enum InitStepStatus {
    /** Step has not been started/initialized at all. */
    INIT_STEP_REQUIRED,
    /** Step was attempted, but is not yet complete. */
    INIT_STEP_IN_PROGRESS,
    /** This step is complete. */
    INIT_STEP_COMPLETE,
  }

  public enum InitResult {
    /** This step has not been started/initialized at all. */
    INIT_STEP_RESULT_REQUIRED,
    /** This step was not required. */
    INIT_STEP_RESULT_NO_USE,    
    /** This step passed successfully or did not require any initialization. */
    INIT_STEP_RESULT_PASSED,
    /** This step was performed, but some aspect failed to initialize properly. */
    INIT_STEP_RESULT_FAILED,
  }

  /**
   * nextInitStep reads this to choose the following step. Only setInitStatus, onCreate and
   * initializeApplication change it.
   */
  private InitStep                        currentInitStep;
  private InitStepStatus                  currentInitStepStatus;
  
  
  private class InitResults {
    public InitResult installInitResult  = InitResult.INIT_STEP_RESULT_REQUIRED;
    public InitResult databaseInitResult = InitResult.INIT_STEP_RESULT_REQUIRED;
    public InitResult tutorialInitResult   = InitResult.INIT_STEP_RESULT_REQUIRED;
    public InitResult currentLocationInitResult = InitResult.INIT_STEP_RESULT_REQUIRED;
    public InitResult sceneInitResult    = InitResult.INIT_STEP_RESULT_REQUIRED;
  }

  private InitResults initResults;

  /** Set when an asset file that opened could not be copied; the build id is then not stored. */
  private boolean copyFailed;

  //-------------------------------------------------------------------------
  // Constructors and creation methods
  //-------------------------------------------------------------------------

  /**
   * Returns a new instance of InitFragment.
   */
  public static InitFragment newInstance() {
        return new InitFragment();
    }

    /**
   * Creates a new InitFragment instance.
     */
    public InitFragment() {
  }

  //-----------------------------------------------------------------------
  // Public Initialization Methods (Part 1 of 2)
  //-----------------------------------------------------------------------

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // The instance survives Activity recreation, so onCreate, and with it the init sequence, does
    // not run again on a configuration change.
    setRetainInstance(true);

    // initializeApplication overwrites this with BEGIN_INIT_STEP. This value only remains when
    // init is skipped because state is being restored.
    currentInitStep           = InitStep.DATABASE_INIT_STEP;
    currentInitStepStatus     = InitStepStatus.INIT_STEP_REQUIRED;
    initResults               = new InitResults();

    // always unregister receiver in case it was previously registered
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onBroadcastReceived);

    // setup init message listener
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(InitStatusNotification.INIT_BEGAN_NOTIFICATION.name());
    intentFilter.addAction(InitStatusNotification.INIT_STATUS_CHANGED_NOTIFICATION.name());
    intentFilter.addAction(InitStatusNotification.INIT_FINISHED_NOTIFICATION.name());
    // setInitStatus sends its broadcasts with sendBroadcastSync, so this receiver logs each step's
    // results before the sequence moves on.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onBroadcastReceived, intentFilter);

    // kick off init sequence if this Fragment was just created
    if (savedInstanceState == null) {
      // This runs the whole sequence while the Fragment is attached, which every step needs for
      // getActivity(). A restored Fragment skips it and keeps the step set above.
      initializeApplication();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // no UI to initialize here
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    // After this call status broadcasts are no longer logged. In this class the receiver is
    // registered only in onCreate.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onBroadcastReceived);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // leave instance variables for onCreate
  }

  //-----------------------------------------------------------------------
  // Public Initialization Methods (Part 2 of 2)
  //-----------------------------------------------------------------------

  /**
   * This is where the initialization sequence begins. Each init step marks itself in progress, does its work, marks itself
   * complete and then calls nextInitStep() to advance to the following step.
   */
protected void initializeApplication() {

    // inform the listener that an attempt will be made to initialize the application
    if (initListener != null) {
      // This is called before the step is reset, so the listener still sees the previous step and
      // status.
      initListener.onInitBegan();
    }

    // reset the init step without broadcasting, then start the init sequence
    currentInitStep = InitStep.BEGIN_INIT_STEP;
    currentInitStepStatus = InitStepStatus.INIT_STEP_REQUIRED;

    //Begin the init steps at installation
    nextInitStep();
  }

  protected void nextInitStep() {
    InitStep lastStep = getCurrentInitStep();
    // The switch is keyed on the step that just finished. Each perform method must call
    // setInitStatus with its own step before calling nextInitStep, or the same step would run
    // again. The steps call one another through this method, so the whole sequence from BEGIN to
    // DONE runs synchronously on one call stack.
    switch (lastStep) {
    case BEGIN_INIT_STEP:
      performInstallInitStep();
      break;
    case INSTALL_INIT_STEP:
      performDatabaseInitStep();
      break;
    case DATABASE_INIT_STEP:
      performTutorialInitStep();
      break;
    case TUTORIAL_INIT_STEP:
      performUserLocationInitStep();
      break;
    case USER_LOCATION_INIT_STEP:
      performSceneInitStep();
      break;
    case SCENE_INIT_STEP:
      performDoneInitStep();
      break;
    // TLE_REQUEST_INIT_STEP, FAILURE_INIT_STEP and DONE_INIT_STEP have no successor here, so
    // reaching any of them ends the chain. performDoneInitStep relies on this and does not call
    // nextInitStep.
    default:
      break;
    }
  }

  //-----------------------------------------------------------------------
  // Internal Initialization Methods - Install initialization
  //-----------------------------------------------------------------------

  /** Performs install-time initialization.
   * 
   * Data files are delivered as assets and copied into files storage. The copy is only done when the app's version code
   * differs from the build id stored in shared preferences; the new build id is stored afterwards. The user's favorites
   * are preserved across the copy. Finally the native scene resources are initialized.
   */
  protected void performInstallInitStep() {

    // init phase 1: update current init step and start init sequence
    setInitStatus(InitStep.INSTALL_INIT_STEP, InitStepStatus.INIT_STEP_IN_PROGRESS);

    // get a context for the application to use in initializing scene stuff
    Context context = getActivity().getApplicationContext();

   // see if the data files included with this build version need to be copied into the Android storage system
    { // versionCode
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      if (prefs != null) {
        int newestVersion = getVersion();
        int lastVersion = prefs.getInt("appBuildId", 0);

        // Any difference triggers the copy, including a downgrade. For example, a stored 11 and an
        // installed 12 copy everything and store 12. A fresh install compares against the default
        // 0.
        if (newestVersion != lastVersion) {
          copyFailed = false;

          // copy the scene assets to device storage
          copyAssetDirectoryContents(context,"scene", false);

          // get list of favorites before the data files are overwritten so they can be written back
          ArrayList<Integer> favoriteIds = DBAccess.getFavorites(context);

          // copy the data file assets to device storage
          copyAssetDirectoryContents(context,"dataFiles", false);

          // write back list of favorites
          DBAccess.writeFavorites(context, favoriteIds);

          // copy the image assets and each of their subfolders to device storage
          copyAssetDirectoryContents(context,"imageFiles", false);
          // copyAssetDirectoryContents copies only one level and hands every listed entry to
          // copyFileAsset, so each image subfolder needs its own call. A new subfolder under
          // imageFiles is not copied unless it is added to this list.
          copyAssetDirectoryContents(context,"imageFiles/Clusters", false);
          copyAssetDirectoryContents(context,"imageFiles/Constellations", false);
          copyAssetDirectoryContents(context,"imageFiles/Galaxies", false);      
          copyAssetDirectoryContents(context,"imageFiles/Messier", false);
          copyAssetDirectoryContents(context,"imageFiles/Moon", false);
          copyAssetDirectoryContents(context,"imageFiles/Nebulae", false);
          copyAssetDirectoryContents(context,"imageFiles/Planets", false);
          copyAssetDirectoryContents(context,"imageFiles/Satellites", false);
          copyAssetDirectoryContents(context,"imageFiles/Stars", false);
          copyAssetDirectoryContents(context,"imageFiles/Sun", false);

          // get the editor for this build id pref
          SharedPreferences.Editor editor = prefs.edit();

          // remember this build id and commit the change to persistent storage, unless a file
          // failed to copy: then the copy runs again on the next launch
          if (!copyFailed) {
            editor.putInt("appBuildId", getVersion());
            editor.commit();
          }
        }
      }
    }

    // initialize the native scene resources of the single SceneViewController instance - does not create scene
    SceneViewController.getInstance().initializeSceneResources(context);

    // mark this step as completed successfully
    initResults.installInitResult = InitResult.INIT_STEP_RESULT_PASSED; 

    // init phase 2: update current init step and status and proceed to the next init step
    setInitStatus(InitStep.INSTALL_INIT_STEP, InitStepStatus.INIT_STEP_COMPLETE);
    nextInitStep();
  }

  protected void copyAssetDirectoryContents(Context ctx, String srcPath, boolean release) {
      AssetManager am = ctx.getAssets();

      try {
          // lists the entries under srcPath in assets
          String fileList[] = am.list(srcPath);
          //if it's a folder, the string array will contain the elements
          if (fileList == null || fileList.length == 0) {
              // An asset folder that is missing or empty ends the copy here. The exception is
              // swallowed below, so no target directory is created and the caller is not told.
              throw new IOException();
          } else {
              File targetDir;
              if (release) {
                  targetDir = new File(ctx.getExternalFilesDir(null), srcPath);
              } else {
                  targetDir = new File(ctx.getFilesDir(), srcPath);
              }
              // The directory and any missing parents must exist before copyFileAsset opens files
              // inside it. The boolean result of mkdirs is not checked.
              targetDir.mkdirs(); //empty dir not copied over from assets

              // copy each entry of the folder
              for (String file: fileList) {
                  // The target path mirrors the asset path. For example, asset "dataFiles/a.db"
                  // becomes getFilesDir()/dataFiles/a.db, or lands under getExternalFilesDir(null)
                  // when release is true.
                  copyFileAsset(ctx, srcPath + "/" + file, release);
              }
          }
      } catch (IOException e) {}
  }

  protected void copyFileAsset(Context ctx, String srcPath, boolean release)  {
      File targetFile;
      if (release) {
          targetFile = new File(ctx.getExternalFilesDir(null), srcPath);
      } else {
          targetFile = new File(ctx.getFilesDir(), srcPath);
      }

      InputStream inStream = null;
      BufferedOutputStream out = null;
      try {
          inStream = ctx.getAssets().open(srcPath);

          BufferedInputStream in = new BufferedInputStream(inStream);
          // FileOutputStream truncates an existing file, so each copy replaces the file left by
          // the previous version instead of appending to it.
          out = new BufferedOutputStream(new FileOutputStream(targetFile));

          // Data is copied in 16384-byte chunks, and read returns -1 only at end of stream. A
          // zero-length asset still leaves an empty target file.
          byte[] buff = new byte[16384];
          int len = in.read(buff);
          while (len != -1) {
              out.write(buff, 0, len);
              len = in.read(buff);
          }
          out.close();
          in.close();
      } catch (IOException e) {
          // A failed file is logged and skipped, and the remaining entries of the folder are still
          // copied. An entry that does not open is a subfolder; one that opened and failed marks
          // the copy as failed. Both streams are closed.
          e.printStackTrace();
          copyFailed |= inStream != null;
          try { if (out != null) out.close(); } catch (IOException closeError) { }
          try { if (inStream != null) inStream.close(); } catch (IOException closeError) { }
      }

  }

  /** Initializes the database, the city database and the sightings engine. */
  protected void performDatabaseInitStep () {    

    // init phase 1: update current init step and start init sequence
    setInitStatus(InitStep.DATABASE_INIT_STEP, InitStepStatus.INIT_STEP_IN_PROGRESS);

    // Initialize database
    DBAccess.getInstance().init(getActivity().getApplicationContext());

    // and citydb
    CityDBAccess.init(getActivity().getApplicationContext());

    // initialize local SightingsEngine
    SightingsEngine.getInstance().initialize(getActivity());

    // refresh sightings
    SightingsEngine.getInstance().refreshSightings();

    // mark this step as completed successfully
    initResults.databaseInitResult = InitResult.INIT_STEP_RESULT_PASSED; 


    // init phase 2: update init status and proceed to next allowed init step
    setInitStatus(InitStep.DATABASE_INIT_STEP, InitStepStatus.INIT_STEP_COMPLETE);
    nextInitStep();
  }

  /** Starts the tutorial Activity if necessary. 
   * 
   * The tutorial Activity is only displayed while the "tutorial was seen" preference is not set.
   */
  protected void performTutorialInitStep() {

    // init phase 1: update current init step and start init sequence
    setInitStatus(InitStep.TUTORIAL_INIT_STEP, InitStepStatus.INIT_STEP_IN_PROGRESS);

    // see if the tutorial should be displayed
    if (shouldShowTutorial()) {

      Activity a = getActivity();
      // load the tutorial activity
      Intent intent = new Intent(a, TutorialActivity.class);
      // startActivity does not wait for the tutorial, so the remaining steps, including scene
      // loading, run while it is being launched.
      this.startActivity(intent);
      // This must follow startActivity to apply to the transition it started.
      getActivity().overridePendingTransition(R.animator.show_next,R.animator.close_previous);
    }

    // mark this step as completed successfully
    initResults.tutorialInitResult = InitResult.INIT_STEP_RESULT_PASSED; 

    // init phase 2: update init status and proceed to next allowed init step
    setInitStatus(InitStep.TUTORIAL_INIT_STEP, InitStepStatus.INIT_STEP_COMPLETE);
    nextInitStep();
  }

  private boolean shouldShowTutorial() {
    boolean wasSeen = false;
    Context context = getActivity().getApplicationContext();

    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // With no preferences available, wasSeen stays false and the tutorial is shown.
    if (preferences != null) {
      String tutorialWasSeen = getString(R.string.pref_key_tutorial_was_seen);
      wasSeen = preferences.getBoolean(tutorialWasSeen, getResources().getBoolean(R.bool.pref_key_tutorial_was_seen_default));
    }
    return !wasSeen;
  }

  /** Initializes the app's use (or non-use) of the current location.
   * 
   * - If the "Use current location" preference is off, the result is NO USE and the next init step is called.
   * - If it is on and location permission is granted and location services are enabled, a location refresh is requested
   *   and the next init step is called.
   * - Otherwise the "Use current location" preference is turned off, the result is FAILED and the next init step is called.
   */
  protected void performUserLocationInitStep() {

    // init phase 1: update current init step and start init sequence
    setInitStatus(InitStep.USER_LOCATION_INIT_STEP, InitStepStatus.INIT_STEP_IN_PROGRESS);

    // retrieve the base SharedPreferences object for this destination
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

    // get the "Use current location" preference
    Resources r = getResources();
    boolean defaultUseCurrentLocation = r.getBoolean(R.bool.pref_key_scene_origin_use_current_location_default);
    boolean useCurrentLocation = preferences.getBoolean(getString(R.string.pref_key_scene_origin_use_current_location), defaultUseCurrentLocation);

    // if we are allowed to use the current location
    if (useCurrentLocation) {

      // initialize the LocationManager singleton
      UserLocationManager locationManager = UserLocationManager.getInstance();
      locationManager.initializeContext(getActivity());

      // verify that we have permission to track the user's approximate location and that the location services are enabled
      if (locationManager.checkLocationPermission() && locationManager.areLocationServicesEnabled()) {

        // mark this step as completed successfully
        initResults.currentLocationInitResult = InitResult.INIT_STEP_RESULT_PASSED; 

        // request a location fix to update the stored location
        locationManager.refresh();

        // set as complete and initialize the next step in the sequence
        setInitStatus(InitStep.USER_LOCATION_INIT_STEP, InitStepStatus.INIT_STEP_COMPLETE);
        // Every branch ends with the same two calls. Each must call nextInitStep exactly once, or
        // the sequence stops or a step repeats.
        nextInitStep();

      } else {

        // the user has insufficient permissions or the location service is off - update the SharedPreferences to reflect this 
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        // The key must match the one read above. With the preference off, later launches take the
        // NO USE branch and skip the permission check.
        editor.putBoolean(getString(R.string.pref_key_scene_origin_use_current_location), false);
        editor.commit();

        // mark this step as completed unsuccessfully
        initResults.currentLocationInitResult = InitResult.INIT_STEP_RESULT_FAILED; 

        // set as complete and initialize the next step in the sequence
        setInitStatus(InitStep.USER_LOCATION_INIT_STEP, InitStepStatus.INIT_STEP_COMPLETE);
        nextInitStep();
      }

    } else {

      // mark this step as not used
      initResults.currentLocationInitResult = InitResult.INIT_STEP_RESULT_NO_USE; 

      // set as complete and initialize the next step in the sequence
      setInitStatus(InitStep.USER_LOCATION_INIT_STEP, InitStepStatus.INIT_STEP_COMPLETE);
      nextInitStep();
    }
  }

  /** Loads the scene and configures the SceneViewController from the user's settings, then hands a new SceneFragment
   * to the listener.
   */
  protected void performSceneInitStep() {

    // init phase 1: update current init step and start init sequence
    setInitStatus(InitStep.SCENE_INIT_STEP, InitStepStatus.INIT_STEP_IN_PROGRESS);

    // create a SceneFragment object to respond to this task
    SceneFragment sceneFragment = new SceneFragment();

    // initialize the scene renderer
    SceneViewController svc = SceneViewController.getInstance(); 
    // The install step already called initializeSceneResources on this same singleton, and
    // nextInitStep always runs that step before this one.
    svc.loadScene();

    // set default ViewController settings
    svc.setReticleEnabled(true);
    svc.setScrubberEnabled(true);
    svc.setSelectBodiesEnabled(true);
    svc.setTargetBodiesEnabled(true);
    // 1.0f/10.0f is 0.1 and 1.0f/5.0f below is 0.2. The track intersection and search pointer
    // periods are set to 0.
    svc.setUpdateReticleAttitudePeriod(1.0f/10.0f);

    svc.setUpdateReticleBodyIntersectionsPeriod(1.0f/5.0f);
    svc.setUpdateReticleTrackIntersectionsPeriod(0);

    svc.setUpdateSearchPointerPeriod(0);

    
    
    // get the base SharedPreferences object for this destination
    Resources r = getResources();
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

    // get the stored scene origin, or fall back to a default location
    SceneViewController.Location origin;
    if (pref.contains(getString(R.string.pref_key_scene_origin_latitude)) && pref.contains(getString(R.string.pref_key_scene_origin_longitude))) {
      // SharedPreferences has no double type, so each coordinate is stored as the raw bits of a
      // double in a long and decoded with longBitsToDouble. For example, 0x4041800000000000L
      // decodes to 35.0. Both keys must be present; a lone latitude or longitude falls back to the
      // default.
      long latitudeBits = pref.getLong(getString(R.string.pref_key_scene_origin_latitude), 0);
      long longitudeBits = pref.getLong(getString(R.string.pref_key_scene_origin_longitude), 0);
      origin = new SceneViewController.Location(Double.longBitsToDouble(latitudeBits), Double.longBitsToDouble(longitudeBits));
    }
    else {
      // These are fixed fallback coordinates, latitude then longitude, used until both origin keys
      // have been saved.
      origin = new SceneViewController.Location(35.1994, -106.755025);
    }

    svc.setSceneOrigin(origin);
    
    // configure the starting overlays based on the user's configured settings
    boolean defaultShowConstellationArt = r.getBoolean(R.bool.pref_key_display_constellation_art_default);
    boolean showConstallationArt = pref.getBoolean(getString(R.string.pref_key_display_constellation_art), defaultShowConstellationArt);
    svc.setConstellationArtGroupVisible(showConstallationArt);

    boolean defaultShowConstellationLines = r.getBoolean(R.bool.pref_key_display_constellation_lines_default);
    boolean showConstellationLines = pref.getBoolean(getString(R.string.pref_key_display_constellation_lines), defaultShowConstellationLines);
    svc.setConstellationLinesGroupVisible(showConstellationLines);

    boolean defaultShowHorizonLine = r.getBoolean(R.bool.pref_key_display_horizon_line_default);
    boolean showHorizonLine = pref.getBoolean(getString(R.string.pref_key_display_horizon_line), defaultShowHorizonLine);
    svc.setHorizonVisible(showHorizonLine);

    boolean defaultShowCompass = r.getBoolean(R.bool.pref_key_display_compass_default);
    boolean showCompass = pref.getBoolean(getString(R.string.pref_key_display_compass), defaultShowCompass);
    svc.setCompassVisible(showCompass);

    boolean defaultShowSatellites = r.getBoolean(R.bool.pref_key_display_satellites_default);
    boolean showSatellites = pref.getBoolean(getString(R.string.pref_key_display_satellites), defaultShowSatellites);
    svc.setSatelliteGroupVisible(showSatellites);

    int defaultPlanetSize = r.getInteger(R.integer.pref_key_display_planet_size_default);
    int planetSize = pref.getInt(getString(R.string.pref_key_display_planet_size), defaultPlanetSize);
    svc.setNormalizedPlanetSize(planetSize);
    
    int defaultVisualMagnitude = r.getInteger(R.integer.pref_key_display_visible_star_magnitude_default);
    int visualMagnitude = pref.getInt(getString(R.string.pref_key_display_visible_star_magnitude), defaultVisualMagnitude);
    svc.setNormalizedVisualMagnitude(visualMagnitude);
    
    boolean defaultShowTracks = r.getBoolean(R.bool.pref_key_display_object_trajectories_default);
    boolean showTracks = pref.getBoolean(getString(R.string.pref_key_display_object_trajectories), defaultShowTracks);
    svc.setDisplayTracksEnabled(showTracks);
    
    // set starting night filter mode from SharedPreferences
    SceneViewController.NightFilterMode nightFilterMode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getActivity());
    svc.setNightFilterMode(nightFilterMode);
    
    // set starting accessory mode from SharedPreferences
    SceneViewController.AccessoryMode accessoryMode = SceneViewController.AccessoryMode.readDefaultSharedPreferences(getActivity());
    svc.setAccessoryMode(accessoryMode);

    // notify the Activity that this Fragment is initialized so it can wire up the Fragment as it sees fit
    if (initListener != null) {
      // If no listener is set, the new SceneFragment is not handed to anyone and is dropped.
      initListener.onFragmentInitialized(sceneFragment, SceneFragment.TAG);
    }

    // mark this step as completed successfully
    initResults.sceneInitResult = InitResult.INIT_STEP_RESULT_PASSED; 

    // init phase 2: update init status and proceed to next allowed init step
    setInitStatus(InitStep.SCENE_INIT_STEP, InitStepStatus.INIT_STEP_COMPLETE);
    nextInitStep();
  }

  /** Performs post-initialization tasks and finishes the init sequence. */
  protected void performDoneInitStep() {

    // init phase 1: update current init step and start init sequence
    setInitStatus(InitStep.DONE_INIT_STEP, InitStepStatus.INIT_STEP_IN_PROGRESS);

    SoundController.getInstance().setBackgroundMusicVolume(1.0f);
    
    // inform the Activity that the init sequence is complete
    if (initListener != null) {
      // The listener hears of completion before DONE's COMPLETE status and the
      // INIT_FINISHED_NOTIFICATION broadcast are sent.
      initListener.onInitCompletedSuccessfully();
    }
    
    setInitStatus(InitStep.DONE_INIT_STEP, InitStepStatus.INIT_STEP_COMPLETE);

    notifyInitFinished();
  }
  
  
  
  //-----------------------------------------------------------------------
  // Broadcast receiver for InitFragment-specific local broadcasts
  //-----------------------------------------------------------------------
  private BroadcastReceiver onBroadcastReceived = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      
      if (intent == null) 
        return;
      
      String stepName;
      String stepStatus;
      
      // intents without extras carry no step information
      if (intent.getExtras() == null)
        return;
      
      // get init step and status names from this intent
      stepName    = intent.getExtras().getString("Step");
      stepStatus  = intent.getExtras().getString("Status");

      // Only status-changed intents from setInitStatus carry both extras. Began and finished
      // notifications end at the checks above.
      if ( (stepName == null) || (stepStatus == null) )
        return;
      
      // "switch" on the current init step status
      switch (InitStepStatus.valueOf(stepStatus)) 
      {
        // valueOf throws IllegalArgumentException for a name that is not an InitStepStatus
        // constant. The names sent by setInitStatus always match.
        case INIT_STEP_COMPLETE:
        {
          // print a friendly message
          Log.w(TAG, "==  " + stepName + "  Complete ================");
          
          // Results still at REQUIRED print as "------", so a log after an early step shows the
          // later steps as unset.
          Log.w(TAG,"Install Init Status\t        " + initResultToString(initResults.installInitResult));
          Log.w(TAG,"Database Init Status\t\t"      + initResultToString(initResults.databaseInitResult));
          Log.w(TAG,"Tutorial Init Status\t\t"        + initResultToString(initResults.tutorialInitResult));
          Log.w(TAG,"Current Location Status\t\t"   + initResultToString(initResults.currentLocationInitResult));
          Log.w(TAG,"Scene Status\t\t\t\t"          + initResultToString(initResults.sceneInitResult));
          Log.w(TAG," ");
        }
        break;
        default:
        break;
      }
     }
  };

  //-------------------------------------------------------------------------
  // Private init run-time init result to string function
  //-------------------------------------------------------------------------
  private String initResultToString (InitResult result) {

    String resultString;

    switch (result) {
      case INIT_STEP_RESULT_REQUIRED: 
        resultString = "------"; 
        break;
      case INIT_STEP_RESULT_NO_USE: 
        resultString = "NO USE"; 
        break;
      case INIT_STEP_RESULT_PASSED: 
        resultString = "PASSED"; 
        break;
      case INIT_STEP_RESULT_FAILED: 
        resultString = "FAILED"; 
        break;
      default: 
        // This case is reached only if a constant is added to InitResult without a matching case
        // here.
        resultString = "??????"; 
        break;
    }

    return resultString;
  }

  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------
  // Install Notifier methods
  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------

  /** Sends a "init finished" message so other intent filters can respond. */
  protected void notifyInitFinished() {

    // create an init finished message
    Intent intent = new Intent(InitStatusNotification.INIT_FINISHED_NOTIFICATION.name());

    // broadcast this intent onward
    LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
  }

  /** Sends a "init began" message so other intent filters can respond. */
  protected void notifyInitBegan() {

    // create an init began message
    Intent intent = new Intent(InitStatusNotification.INIT_BEGAN_NOTIFICATION.name());

    // broadcast this intent onward to anyone who is listening
    LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
  }

  /** Stores the current init step and status and broadcasts the change. 
  * @param currentInitStep the init step being performed
  * @param currentInitStepStatus the status of that init step
  */

  protected void setInitStatus (InitStep currentInitStep, InitStepStatus currentInitStepStatus) {

    //store init step status for lookup
    this.currentInitStep = currentInitStep;
    this.currentInitStepStatus = currentInitStepStatus;
    
    // create an init status changed message
    Intent intent = new Intent(InitStatusNotification.INIT_STATUS_CHANGED_NOTIFICATION.name());

    intent.putExtra("Step", currentInitStep.name());
    intent.putExtra("Status", currentInitStepStatus.name());

    // broadcast this intent onward to anyone who is listening
    LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
  }

  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------
  // Getter and setter methods
  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------

/**
   * Returns the current init step being attempted.
   */
  public InitStep getCurrentInitStep() {
    return currentInitStep;
  }

  /**
   * Returns the status of the current init step.
   */
  public InitStepStatus getCurrentInitStepStatus() {
    return currentInitStepStatus;
  }

  /**
   * Returns the InitListener used by this InitFragment.
   * @return the current InitListener object for this Fragment
   */
  public InitListener getInitListener() {
    return initListener;
  }

  /**
   * Sets the initialization listener.
   * 
   * @param initListener the initialization listener for this InitFragment
   */
  public void setInitListener(InitListener initListener) {
    this.initListener = initListener;
  }    

  /**
   * Removes the initialization listener.
   */
  public void removeInitListener() {
    this.initListener = null;
  }

  /** Gets the apk version number of this application. 
   * @return the app's version, or 0 if the package cannot be found
   */
  public int getVersion() {

    int newestVersion;

    try {
      // Both the package name and the package manager come from the attached Activity. Calling
      // this while detached throws NullPointerException, because getActivity() then returns null.
      newestVersion =
          getActivity().getPackageManager().getPackageInfo(
              getActivity().getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      // 0 equals the default read for "appBuildId". When the lookup fails on a fresh install, no
      // asset copy happens.
      newestVersion = 0;
    }

    return newestVersion;
  }
  //--------------------------------------------------------------
}
