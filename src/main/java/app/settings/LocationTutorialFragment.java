/*
 * Runs the location page of the setup tutorial. The user sets the sky scene's origin either
 * automatically from the device or by picking a city, and the choice is written to the default
 * shared preferences. The automatic path starts in requestLocation, which shows a spinner, checks
 * permission and location services, and refreshes UserLocationManager. It then posts a
 * LocationCallbackTask that ends in saveCurrentLocation, the success dialog and advanceTutorial,
 * or in the error dialog. The dialog fields, timeoutHandler/timeoutTask and locationSaved are
 * shared by these steps. Between onResume and onPause, writes to the origin latitude or longitude
 * also cancel the timeout and trigger a save.
 */
package app.settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.t11.skyview.MainActivity;
import com.t11.skyview.database.City;
import com.t11.skyview.database.Country;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.scene.UserLocationManager;
import com.t11.skyview.view.settings.LocationManualSelectionCountryFragmentActivity;
import com.t11.skyview.view.settings.TutorialActivity;
import com.t11.skyviewfree.R;

import java.util.ArrayList;
import java.util.Iterator;

public class LocationTutorialFragment extends Fragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	public Activity activity;
	public RelativeLayout rootView;
	public RelativeLayout titlesLayout;
	public RelativeLayout currentLocationLayout;
	public TextView titleTextView;
	/**
	 * When false, showLatLng and showNamedLocation return at once and onCreateView hides the
	 * current-location block. It must be set before onCreateView, because the views it guards are
	 * only looked up there when it is true.
	 */
	public boolean hasCurrentLocationUi;
	public TextView locationTextView;
	public TextView latLngTextView;
	public ImageView gpsImageView;
	/**
	 * The host TutorialActivity of each entry is moved forward by advanceTutorial; with an empty
	 * list advancing does nothing.
	 */
	public final ArrayList<TutorialPageEntry> pageEntries;
	public boolean autoLocateFlag;
	public AlertDialog errorDialog;
	public AlertDialog successDialog;
	public AlertDialog permissionDialog;
	public AlertDialog refreshingDialog;
	/**
	 * Both are set only by requestLocation for the 6 s timeout. A non-null timeoutTask is what
	 * marks that timeout as still pending; the cancel paths clear it.
	 */
	public Handler timeoutHandler;
	public LocationCallbackTask timeoutTask;
	/**
	 * Once true, saveCurrentLocation writes nothing more and only shows the success dialog.
	 */
	public boolean locationSaved;
	/**
	 * After a grant this picks between running requestLocation again and just refreshing and
	 * advancing.
	 */
	public boolean retryLocationOnGrant;
	/**
	 * Stays 0 under NO_FILTER; otherwise it holds the red or green tint used with PorterDuff
	 * MULTIPLY.
	 */
	public int nightFilterColor;
	/**
	 * Applied in onCreateView as the privacy illustration's content description.
	 */
	public String contentDescription;
	public Button automaticButton;
	public Button manualButton;

	public static final int INITIAL_STATE = 0;
	public String originNameKey;
	public String originKey;

	/**
	 * Only the entry list is created here; activity and the views are bound later in onAttach and
	 * onCreateView.
	 */
	public LocationTutorialFragment() {
		super();
		pageEntries = new ArrayList<TutorialPageEntry>();
	}

	/**
	 * kind selects the action: 0 opens system location settings, 1 dismisses the error dialog and
	 * retries, 2 opens the country picker (its pick comes back as request 11), 4 retries, 5
	 * advances, 6 opens app settings, 7 closes the permission dialog. Any other value does nothing.
	 */
	private class ButtonClickHandler implements View.OnClickListener {
		private int kind;

		public ButtonClickHandler(int kind) {
			super();
			this.kind = kind;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (kind) {
			case 0:
				intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				LocationTutorialFragment.this.startActivity(intent);
				break;
			case 1:
				// The error dialog is closed before retrying, because requestLocation may open a
				// new one.
				errorDialog.dismiss();
				automaticButton.setPressed(true);
				requestLocation();
				break;
			case 2:
				intent = new Intent(activity, LocationManualSelectionCountryFragmentActivity.class);
				intent.putExtra("key_country_list", Country.getAllCountries());
				// Request code 11 is the only one onActivityResult acts on.
				LocationTutorialFragment.this.startActivityForResult(intent, 11);
				break;
			case 4:
				automaticButton.setPressed(true);
				requestLocation();
				break;
			case 5:
				advanceTutorial();
				break;
			case 6:
				MainActivity.openAppSettings(activity);
				permissionDialog.dismiss();
				break;
			case 7:
				permissionDialog.dismiss();
				break;
			}
		}
	}

	/**
	 * Kind 0 names the automatic option and kind 1 the manual one. Any other kind leaves the
	 * node's description unchanged before the base class fills in the rest.
	 */
	private class ButtonAccessibilityDelegate extends
			View.AccessibilityDelegate {
		private int kind;

		public ButtonAccessibilityDelegate(int kind) {
			super();
			this.kind = kind;
		}

		@Override
		public void onInitializeAccessibilityNodeInfo(View view,
				AccessibilityNodeInfo accessibilityNodeInfo) {
			switch (kind) {
			case 0:
				accessibilityNodeInfo
						.setContentDescription(getString(R.string.title_option_automatic));
				break;
			case 1:
				accessibilityNodeInfo
						.setContentDescription(getString(R.string.title_option_manual));
				break;
			}
			super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
		}
	}

	/**
	 * true shows a non-cancelable spinner dialog, unless one is showing. false dismisses it and
	 * clears the field, so the next show builds a fresh dialog.
	 */
	public final void showRefreshing(boolean show) {
		if (show) {
			// Keeps a second spinner from stacking on one that is already visible.
			if ((refreshingDialog != null) && (refreshingDialog.isShowing())) {
				return;
			}
			View view = activity.getLayoutInflater().inflate(
					R.layout.layout_toast_refreshing_location,
					(ViewGroup) activity
							.findViewById(R.id.custom_toast_layout_location_refreshing));
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setCancelable(false);
			builder.setView(view);
			this.refreshingDialog = builder.create();
			this.refreshingDialog.show();
		} else {
			if (this.refreshingDialog != null) {
				this.refreshingDialog.dismiss();
				this.refreshingDialog = null;
			}
		}
	}

	/**
	 * Builds a non-cancelable dialog with the error text, the X icon, a settings button (click
	 * kind 0) and a retry button (kind 1). There is no guard, so each call builds a new dialog and
	 * replaces errorDialog.
	 */
	public final void showLocationError() {
		View view = activity
				.getLayoutInflater()
				.inflate(
						R.layout.layout_toast_location_error,
						(ViewGroup) activity
								.findViewById(R.id.custom_toast_layout_location));
		((TextView) view.findViewById(R.id.toastLocationText))
				.setText(getString(R.string.location_error_cannot_get_current_location));
		((ImageView) view.findViewById(R.id.toastLocationImageView))
				.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.hud_x));
		((Button) view.findViewById(R.id.toastLocationSettingsButton))
				.setOnClickListener(new ButtonClickHandler(0));
		((Button) view.findViewById(R.id.toastLocationAutoSettingsButton))
				.setOnClickListener(new ButtonClickHandler(1));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setView(view);
		this.errorDialog = builder.create();
		this.errorDialog.show();
	}

	/**
	 * Reuses the error layout with the text and both buttons hidden and a checkmark shown. The
	 * early return keeps at most one success dialog; the task posted below clears the field again.
	 */
	public final void showLocationFound() {
		if (this.successDialog != null) {
			return;
		}
		View view = activity
				.getLayoutInflater()
				.inflate(
						R.layout.layout_toast_location_error,
						(ViewGroup) activity
								.findViewById(R.id.custom_toast_layout_location));
		((TextView) view.findViewById(R.id.toastLocationText))
				.setVisibility(View.GONE);
		((ImageView) view.findViewById(R.id.toastLocationImageView))
				.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.hud_checkmark));
		((Button) view.findViewById(R.id.toastLocationSettingsButton))
				.setVisibility(View.GONE);
		((Button) view.findViewById(R.id.toastLocationAutoSettingsButton))
				.setVisibility(View.GONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setView(view);
		this.successDialog = builder.create();
		this.successDialog.show();
		// After 2 s, kind 2 dismisses this dialog, nulls successDialog and advances the tutorial.
		new Handler(Looper.getMainLooper()).postDelayed(new LocationCallbackTask(2),
				2000L);
	}

	/**
	 * Shows the spinner first. Without the location permission it asks for it (request 10, answered
	 * in onRequestPermissionsResult). With location services off, it shows the error dialog in
	 * place of the spinner. Otherwise it refreshes, then either reports a valid last-known fix
	 * after 2 s or arms a 6 s timeout.
	 */
	public final void requestLocation() {
		showRefreshing(true);
		UserLocationManager userLocationManager = UserLocationManager
				.getInstance();
		// The permission request is asynchronous and the method goes on regardless, so the service
		// check and refresh below still run now; a grant is handled later in
		// onRequestPermissionsResult.
		if (!userLocationManager.checkLocationPermission()) {
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
		}
		if (!userLocationManager.areLocationServicesEnabled()) {
			showRefreshing(false);
			showLocationError();
		} else {
			userLocationManager.refresh();
			// A usable last-known fix goes through kind 0 after 2 s, which saves it and shows
			// success.
			if (userLocationManager.isLastKnownLocationValid()) {
				Runnable runnable = new LocationCallbackTask(0);
				new Handler(Looper.getMainLooper()).postDelayed(runnable, 2000L);
			} else {
				// The handler is reused, and any earlier timeout is removed first, so only one 6 s
				// timeout is ever pending.
				if (this.timeoutHandler == null) {
					this.timeoutHandler = new Handler();
				} else if (this.timeoutTask != null) {
					this.timeoutHandler.removeCallbacks(this.timeoutTask);
					this.timeoutTask = null;
				}
				this.timeoutTask = new LocationCallbackTask(1);
				this.timeoutHandler.postDelayed(this.timeoutTask, 6000L);
			}
		}
	}

	/**
	 * Picks the tint from the mode and tints gpsImageView only for red or green. Under NO_FILTER,
	 * setColorFilter is not called at all.
	 */
	public final void applyNightFilter(SceneViewController.NightFilterMode filterMode) {
		nightFilterColor = 0;
		switch (filterMode) {
		case RED_FILTER:
			nightFilterColor = activity.getResources().getColor(
					R.color.teNightRed);
			break;
		case GREEN_FILTER:
			nightFilterColor = activity.getResources().getColor(
					R.color.teNightGreen);
			break;
		case NO_FILTER:
		default:
			break;
		}
		if (!filterMode.equals(SceneViewController.NightFilterMode.NO_FILTER)) {
			gpsImageView.setColorFilter(nightFilterColor,
					PorterDuff.Mode.MULTIPLY);
		}
	}

	/**
	 * Labels the panel as the current location, shows the formatted coordinates and the GPS icon,
	 * then applies the night tint read from preferences to that icon.
	 */
	public final void showLatLng(LatLng coordinates) {
		if (!hasCurrentLocationUi) {
			return;
		}
		String latLngString = formatCoordinates(coordinates);
		locationTextView.setText(getString(R.string.location_current_location));
		latLngTextView.setText(latLngString);
		gpsImageView.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.location_gps));
		applyNightFilter(SceneViewController.NightFilterMode
				.readDefaultSharedPreferences(activity));
	}

	/**
	 * Same as showLatLng, but with the given place name and the city icon.
	 */
	public final void showNamedLocation(String location, double latitude,
			double longitude) {
		if (!hasCurrentLocationUi) {
			return;
		}
		locationTextView.setText(location);
		String latLng = formatCoordinates(new LatLng(latitude, longitude));
		latLngTextView.setText(latLng);
		gpsImageView.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.location_city));
		applyNightFilter(SceneViewController.NightFilterMode
				.readDefaultSharedPreferences(activity));
	}

	/**
	 * Converts decimal degrees to degrees, minutes and seconds, with the hemisphere taken from the
	 * sign. For 35.1994 the degrees are 35, the fraction 0.1994, the minutes (int)11.964 = 11, and
	 * the seconds 717.84 − 660 = 57.84, giving 35° 11' 57.84" N.
	 */
	public static String formatCoordinates(LatLng coordinates) {
		double lat = coordinates.latitude;
		double lng = coordinates.longitude;

		// The cast truncates toward zero: -106.755025 gives -106 and a fraction of 0.755025. That
		// is 45 minutes and 18.09 seconds, printed as 106° 45' 18.09" W.
		int latDegrees = (int) lat;
		double latFraction = Math.abs(lat - latDegrees);
		int latMinutes = (int) (latFraction * 60.0);
		double latSeconds = latFraction * 3600.0 - latMinutes * 60;

		int lngDegrees = (int) lng;
		double lngFraction = Math.abs(lng - lngDegrees);
		int lngMinutes = (int) (lngFraction * 60.0);
		double lngSeconds = lngFraction * 3600.0 - lngMinutes * 60;

		// The sign test uses the raw value, not the degrees, so -0.5 still prints 0° 30' 0.00" S.
		// String.format uses the default locale, so the decimal separator can differ.
		return String.format(
				"%d\u00B0 %d' %.2f\" %s, %d\u00B0 %d' %.2f\" %s",
				Math.abs(latDegrees),
				latMinutes,
				latSeconds,
				lat >= 0 ? "N" : "S",
				Math.abs(lngDegrees),
				lngMinutes,
				lngSeconds,
				lng >= 0 ? "E" : "W");
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Null data returns before super is called. Only request 11 (the country picker) is handled.
	 * It stores the picked city as the origin and marks it as not the current location, then
	 * updates the panel and advances.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		if (requestCode > 0) {
			Bundle intentExtras = data.getExtras();
			if (intentExtras != null) {
				switch (requestCode) {
				case 11:
					Country country = (Country) intentExtras
							.getSerializable("key_selected_country");
					City city = (City) intentExtras
							.getSerializable("key_selected_city");
					// If either pick is missing, nothing is saved and the tutorial stays on this
					// page.
					if ((country == null) || (city == null)) {
						break;
					}
					Resources resources = activity.getResources();
					SharedPreferences preferences = PreferenceManager
							.getDefaultSharedPreferences(activity
									.getApplicationContext());
					String originName = city.getName() + ", " + country.getName();
					SharedPreferences.Editor editor = preferences.edit();

					// Coordinates are stored as the raw long bits of the double; onCreateView
					// reads them back with longBitsToDouble.
					editor.putLong(
							resources.getString(
									R.string.pref_key_scene_origin_latitude),
							Double.doubleToLongBits(city.getLat()));
					editor.putLong(
							resources.getString(
									R.string.pref_key_scene_origin_longitude),
							Double.doubleToLongBits(city.getLng()));
					editor.putBoolean(
							resources.getString(
									R.string.pref_key_scene_origin_use_current_location),
							false);
					editor.putString(
							resources.getString(
									R.string.pref_key_scene_origin_name),
							originName);
					// commit writes synchronously, so the values are in place before the panel
					// update and advanceTutorial.
					editor.commit();
					if (hasCurrentLocationUi) {
						showNamedLocation(
								city.getName() + ", " + country.getName(),
								city.getLat(), city.getLng());
					}
					advanceTutorial();
					break;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Methods below use activity without null checks, so they rely on the fragment being attached
	 * to an Activity.
	 */
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		activity = null;
		if ((context instanceof Activity)) {
			activity = ((Activity) context);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Chooses the preferences theme and tint from the night filter mode and inflates the layout
	 * through a cloned inflater. It fills the current-location panel from the stored origin, or
	 * hides it and drops the titles down, then wires the two option buttons.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Context context = null;
		// Calls this class's override with false, which returns before touching titleTextView;
		// that field is still unset at this point.
		setUserVisibleHint(false);
		SceneViewController.NightFilterMode filterMode = SceneViewController.NightFilterMode
				.readDefaultSharedPreferences(activity
						.getApplicationContext());
		nightFilterColor = 0;
		switch (filterMode) {
		case RED_FILTER:
			context = new ContextThemeWrapper(activity,
					R.style.PreferencesTheme_Red);
			nightFilterColor = activity.getResources().getColor(
					R.color.teNightRed);
			break;
		case GREEN_FILTER:
			context = new ContextThemeWrapper(activity,
					R.style.PreferencesTheme_Green);
			nightFilterColor = activity.getResources().getColor(
					R.color.teNightGreen);
			break;
		case NO_FILTER:
		default:
			context = new ContextThemeWrapper(activity,
					R.style.PreferencesTheme);
			break;
		}
		LayoutInflater themedInflater = inflater.cloneInContext(context);
		rootView = (RelativeLayout) themedInflater.inflate(
				R.layout.fragment_tutorial_page_location, container, false);
		ImageView privacyImageView = (ImageView) rootView
				.findViewById(R.id.privacyLocationImageView);
		if (!filterMode.equals(SceneViewController.NightFilterMode.NO_FILTER)) {
			// This tints the drawable itself, not the ImageView. The else branch removes any tint
			// so plain mode shows the original colours.
			privacyImageView.getDrawable().setColorFilter(nightFilterColor,
					PorterDuff.Mode.MULTIPLY);
		} else {
			privacyImageView.getDrawable().clearColorFilter();
		}
		privacyImageView.setContentDescription(contentDescription);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
		// Height in dp is pixels over density. For example, 1080 px at density 2.0 (320 dpi) is
		// 540 dp and the image is hidden, while 1280 px gives 640 dp and it stays.
		double heightDp = metrics.heightPixels / metrics.density;
		// Hide the illustration on dense screens that are too short for it
		if (densityDpi >= 320 && heightDp < 560) {
			privacyImageView.setVisibility(View.GONE);
		}
		titlesLayout = (RelativeLayout) rootView
				.findViewById(R.id.locationTitlesRelativeLayout);
		currentLocationLayout = (RelativeLayout) rootView
				.findViewById(R.id.locationCurrentLocationRelativeLayout);
		titleTextView = (TextView) titlesLayout
				.findViewById(R.id.locationTitleTextView);
		// The text and icon views are looked up only here, so they stay null when the flag is
		// false.
		if (hasCurrentLocationUi) {
			currentLocationLayout.setVisibility(View.VISIBLE);
			locationTextView = (TextView) rootView
					.findViewById(R.id.locationLocationTextView);
			latLngTextView = (TextView) rootView
					.findViewById(R.id.locationLatLngTextView);
			gpsImageView = (ImageView) rootView
					.findViewById(R.id.locationGPSImageView);
			Resources resources = activity.getResources();
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(activity);
			// The resource default applies only when the preference has never been written.
			boolean useCurrentLocation = resources
					.getBoolean(R.bool.pref_key_scene_origin_use_current_location_default);
			useCurrentLocation = preferences
					.getBoolean(
							resources
									.getString(R.string.pref_key_scene_origin_use_current_location),
							useCurrentLocation);
			String currentLocationName = preferences
					.getString(
							resources
									.getString(R.string.pref_key_scene_origin_name),
							resources
									.getString(R.string.location_current_location));
			// When no origin has been stored, these fixed default coordinates are shown.
			double latitude = Double.longBitsToDouble(preferences.getLong(
					resources
							.getString(R.string.pref_key_scene_origin_latitude),
					Double.doubleToLongBits(35.1994)));
			double longitude = Double.longBitsToDouble(preferences.getLong(
					resources
							.getString(R.string.pref_key_scene_origin_longitude),
					Double.doubleToLongBits(-106.755025)));
			// A stored current-location origin shows the generic label; a city origin shows its
			// stored name.
			if (useCurrentLocation) {
				showLatLng(new LatLng(latitude, longitude));
			} else {
				showNamedLocation(currentLocationName, latitude, longitude);
			}
		} else {
			currentLocationLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titlesLayout
					.getLayoutParams();
			// setMargins takes raw pixels, so 80 is a pixel top margin, not dp.
			params.setMargins(0, 80, 0, 0);
			titlesLayout.setLayoutParams(params);
		}
		// Automatic maps to click kind 4 (request) and manual to kind 2 (country picker).
		automaticButton = ((Button) rootView
				.findViewById(R.id.locationAutomaticButton));
		automaticButton
				.setAccessibilityDelegate(new ButtonAccessibilityDelegate(0));
		automaticButton.setOnClickListener(new ButtonClickHandler(4));
		manualButton = ((Button) rootView
				.findViewById(R.id.locationManualButton));
		manualButton.setAccessibilityDelegate(new ButtonAccessibilityDelegate(1));
		manualButton.setOnClickListener(new ButtonClickHandler(2));
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Undoes what onResume registered, closes the error dialog and spinner, and cancels a pending
	 * timeout. The spinner field is not nulled, but showRefreshing(true) checks isShowing, so it
	 * builds a fresh one.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		PreferenceManager.getDefaultSharedPreferences(activity)
				.unregisterOnSharedPreferenceChangeListener(this);
		if (errorDialog != null) {
			errorDialog.dismiss();
		}
		if (refreshingDialog != null) {
			refreshingDialog.dismiss();
		}
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacks(timeoutTask);
		}
	}

	/**
	 * Handles only request 10. If fine or coarse location is granted, it either retries
	 * requestLocation or refreshes and advances. On a permanent denial it records a flag, and from
	 * the second such denial on it shows a dialog that links to app settings.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// A private permissions file, separate from the default preferences that hold the scene
		// origin.
		SharedPreferences permissionPreferences = activity
				.getSharedPreferences(getString(R.string.permissions_settings_file),
						Context.MODE_PRIVATE);
		SharedPreferences.Editor permissionEditor = permissionPreferences.edit();
		switch (requestCode) {
		case 10:
			boolean permissionIsGranted = false;
			// The loop stops at the first granted location permission, so a later denial cannot
			// reset the flag. For example, [FINE denied, COARSE granted] gives false, then true,
			// and counts as granted.
			for (int i = 0; i < permissions.length; i++) {
				String permission = permissions[i];
				switch (permission) {
				case Manifest.permission.ACCESS_FINE_LOCATION:
				case Manifest.permission.ACCESS_COARSE_LOCATION:
					permissionIsGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
					break;
				}
				if (permissionIsGranted)
				{
					break;
				}
			}
			if (permissionIsGranted)
			{
				if (retryLocationOnGrant)
				{
					requestLocation();
				}
				else
				{
					UserLocationManager.getInstance().refresh();
					advanceTutorial();
				}
			}
			else
			{
				// While the system still offers a rationale, nothing else happens on denial.
				// An interrupted request comes back with no permissions and is left alone too.
				if (permissions.length == 0 || shouldShowRequestPermissionRationale(permissions[0])) {
					break;
				}
					// The first permanent denial only sets the flag below. A later one finds it
					// true and shows the dialog, with kind 6 opening app settings and kind 7
					// cancelling.
					if (permissionPreferences
							.getBoolean(
									getString(R.string.perm_key_never_ask_again_for_location_permission),
									false)) {
						View view = LayoutInflater.from(activity).inflate(
								R.layout.layout_toast_permission_needed, null);

						((TextView) view.findViewById(R.id.toastPermissionText))
								.setText(getString(R.string.permission_location));
						((Button) view
								.findViewById(R.id.toastPermissionSettingsButton))
								.setOnClickListener(new ButtonClickHandler(6));
						((Button) view
								.findViewById(R.id.toastPermissionCancelButton))
								.setOnClickListener(new ButtonClickHandler(7));

						AlertDialog.Builder builder = new AlertDialog.Builder(
								activity);
						builder.setCancelable(false);
						builder.setView(view);
						permissionDialog = builder.create();
						permissionDialog.show();
					}
					permissionEditor
					.putBoolean(
							getString(R.string.perm_key_never_ask_again_for_location_permission),
							true);
					permissionEditor.commit();
			}
		}
	}

	/**
	 * Hands the shared UserLocationManager the application context on every resume, before any
	 * button can reach requestLocation.
	 */
	@Override
	public final void onResume() {
		UserLocationManager.getInstance().initializeContext(
				activity.getApplicationContext());
		super.onResume();
		// Pairs with the unregistration in onPause.
		PreferenceManager.getDefaultSharedPreferences(activity)
				.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * A write to either origin coordinate cancels the pending timeout and runs
	 * saveCurrentLocation. The locationSaved guard turns repeat calls into just the success
	 * dialog.
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		if (getString(R.string.pref_key_scene_origin_latitude).equals(key) ||

				getString(R.string.pref_key_scene_origin_longitude).equals(key))
		{
			if (timeoutHandler != null)
			{
				timeoutHandler.removeCallbacks(timeoutTask);
				timeoutHandler = null;
				timeoutTask = null;
			}
			saveCurrentLocation();
		}
	}

	/**
	 * Focuses the title when the page becomes visible; this relies on titleTextView, which
	 * onCreateView sets.
	 */
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser) {
			return;
		}
		titleTextView.requestFocus();
	}

	/**
	 * One runnable for the three delayed steps of the automatic flow: kind 1 for the timeout, 2
	 * for closing the success dialog, and 0 for a ready fix.
	 */
	private class LocationCallbackTask implements Runnable {
		private final static int LC_ON_TIMEOUT = 1;
		private final static int LC_ON_SUCCESS = 2;
		private final static int LC_ON_CALLBACK = 0;
		private int kind;

		public void run() {
			switch (this.kind) {
				case LC_ON_TIMEOUT:
					// Runs only while timeoutTask is still set. The cancel paths null it, so a
					// cancelled timeout does nothing here.
					if (timeoutTask != null) {
						refreshingDialog.dismiss();
						refreshingDialog = null;
						showLocationError();
						timeoutTask = null;
					}
					break;
				case LC_ON_SUCCESS:
					successDialog.dismiss();
					successDialog = null;
					advanceTutorial();
					break;
				// The default label sits before LC_ON_CALLBACK, so any unknown kind behaves like
				// 0.
				default:
				case LC_ON_CALLBACK:
					if (timeoutHandler != null) {
						timeoutHandler.removeCallbacks(timeoutTask);
						timeoutHandler = null;
						timeoutTask = null;
					}
					showRefreshing(false);
					if (locationSaved) {
						showLocationFound();
					} else {
						saveCurrentLocation();
					}
					break;
			}
		}
		public LocationCallbackTask(int kind) {
			super();
			this.kind = kind;
		}
	}

	/**
	 * Stores the last-known device fix as the origin, marked as the current location with the
	 * generic label as its name. It then shows success and updates the panel; once saved, later
	 * calls only show success.
	 */
	public final synchronized void saveCurrentLocation() {
		showRefreshing(false);
		if (!locationSaved) {
			// Set before the preference writes, so any call that arrives during or after them,
			// including one from onSharedPreferenceChanged reacting to them, goes straight to
			// showLocationFound.
			locationSaved = true;
			Resources resources = activity.getResources();
			Location location = UserLocationManager.getInstance().getLastKnownLocation();
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(activity.getApplicationContext());
			String originName = resources.getString(R.string.location_current_location);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(
					resources.getString(
							R.string.pref_key_scene_origin_latitude),
					Double.doubleToLongBits(location.getLatitude()));
			editor.putLong(
					resources.getString(
							R.string.pref_key_scene_origin_longitude),
					Double.doubleToLongBits(location.getLongitude()));
			editor.putBoolean(
					resources.getString(
							R.string.pref_key_scene_origin_use_current_location),
					true);
			editor.putString(
					resources.getString(
							R.string.pref_key_scene_origin_name),
					originName);
			editor.commit();
			showLocationFound();
			showLatLng(new LatLng(location.getLatitude(), location
					.getLongitude()));
		} else {
			showLocationFound();
		}
	}

	/**
	 * For each page entry, clears the host's requiresRestart flag and moves its pager one page on,
	 * or completes the tutorial past the last page. With pageCount 4, item 3 gives 4 > 3 and
	 * completes, while item 1 moves to 2.
	 */
	public final void advanceTutorial() {
		Iterator entriesIterator = pageEntries.iterator();
		TutorialPageEntry pageEntry;
		while (entriesIterator.hasNext()) {
			pageEntry = (TutorialPageEntry) entriesIterator.next();
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(pageEntry.host.tutorialActivity)
					.edit();
			editor.putBoolean("tutorialActivity.requiresRestart", false);
			editor.commit();
			TutorialActivity tutorialActivity = pageEntry.host.tutorialActivity;
			int currentPage = tutorialActivity.pager.getCurrentItem() + 1;
			if (currentPage > tutorialActivity.pageCount - 1) {
				tutorialActivity.completeTutorial();
			} else {
				tutorialActivity.pager.setCurrentItem(currentPage);
			}
		}
	}
}
