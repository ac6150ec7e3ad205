/*
 * Builds the on-screen control overlay: a row of image buttons, two seek bars for star magnitude
 * and planet size, and a fading status line. onCreateView inflates the layout, wires each button
 * and bar to a listener carrying a kind code, then reads the default shared preferences to draw
 * every control in its current state and in the colors of the current night filter. The fragment
 * stays registered as a preference listener from onAttach to onDetach so an AR camera change shows
 * a status and redraws that button. The listeners write back into the public level fields and call
 * showStatus and the update methods.
 */
package overlay.controls;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextSwitcher;

import ui.StatusViewFactory;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

public final class ControlsOverlayFragment extends Fragment {	
	
	/**
	 * MULTIPLY scales each icon pixel by the tint color, so the shapes keep their shading and take
	 * on the tint's hue.
	 */
	public static final PorterDuff.Mode tintMode = PorterDuff.Mode.MULTIPLY;
	
	public TextSwitcher statusSwitcher;
	
	public ImageView leftStarMagIcon;
	public ImageView rightStarMagIcon;
	
	public ImageView leftPlanetSizeIcon;
	public ImageView rightPlanetSizeIcon;
	
	public TEImageButton nightModeButton;
	public TEImageButton arButton;
	public TEImageButton snapshotButton;
	public TEImageButton musicButton;
	public TEImageButton tracksButton;
	public TEImageButton downloadsButton;
	public TEImageButton settingsButton;
	public TEImageButton dateButton;
	public SeekBar starMagnitudeSeekBar;
	public SeekBar planetSizeSeekBar;
	/**
	 * Created by the first showStatus call and reused after that; null until then.
	 */
	public CountDownTimer statusTimer;
	

	public final StatusViewFactory mStatusViewFactory = new StatusViewFactory(2, this);
	
	/**
	 * Kept in a field so the same instance can be unregistered in onDetach; shared preferences
	 * hold registered listeners only weakly, so this reference also keeps it alive.
	 */
	public final PreferenceChangeListener mPreferenceListener = new PreferenceChangeListener(this);

	public View rootView;
	
	/**
	 * Last committed star magnitude progress; SeekBarListener compares a finished drag against it
	 * to pick the increased, decreased or unchanged message, then overwrites it.
	 */
	public int starMagnitudeLevel;
	/**
	 * Same role for the planet size bar.
	 */
	public int planetSizeLevel;
	
	/**
	 * Cancelling and restarting the one timer means only the latest message counts: a message at 0
	 * s and another at 1.5 s stays until 3.5 s instead of being cleared at 2 s.
	 */
	public final void showStatus(String message)
	{
		statusSwitcher.setText(message);
		if (statusTimer != null)
		{
			statusTimer.cancel();
			statusTimer.start();
		} else
		{
			statusTimer = new StatusClearTimer(this).start();
		}
	}

	/**
	 * When on, the button's own filter is set to NO_FILTER and a drawable already colored for the
	 * current night mode is picked, so the color comes from the image; when off, the plain image
	 * is shown and the button's filter supplies the color.
	 */
	public final void updateArButton(boolean on)
	{
		SceneViewController.NightFilterMode nightfiltermode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getActivity().getApplicationContext());
		if (on)
		{
			arButton.setNightFilterMode(SceneViewController.NightFilterMode.NO_FILTER);
			int drawableId = com.t11.skyviewfree.R.drawable.controls_ar_camera;
			if (nightfiltermode == SceneViewController.NightFilterMode.NO_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_ar_camera_on;
			else
			if (nightfiltermode == SceneViewController.NightFilterMode.GREEN_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_ar_camera_on_green;
			else
			if (nightfiltermode == SceneViewController.NightFilterMode.RED_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_ar_camera_on_red;
			arButton.setImageDrawable(getResources().getDrawable(drawableId));
		} else
		{
			arButton.setImageDrawable(getResources().getDrawable(com.t11.skyviewfree.R.drawable.controls_ar_camera));
			arButton.setNightFilterMode(nightfiltermode);
		}
	}
	
	/**
	 * Same scheme as updateArButton with the music drawables; called from onCreateView and from
	 * the music button's click handler.
	 */
	public final void updateMusicButton(boolean on)
	{
		SceneViewController.NightFilterMode nightfiltermode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getActivity().getApplicationContext());
		if (on)
		{
			musicButton.setNightFilterMode(SceneViewController.NightFilterMode.NO_FILTER);
			int drawableId = com.t11.skyviewfree.R.drawable.controls_music;
			if (nightfiltermode == SceneViewController.NightFilterMode.NO_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_music_on;
			else
			if (nightfiltermode == SceneViewController.NightFilterMode.GREEN_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_music_on_green;
			else
			if (nightfiltermode == SceneViewController.NightFilterMode.RED_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_music_on_red;
			musicButton.setImageDrawable(getResources().getDrawable(drawableId));
		} else
		{
			musicButton.setImageDrawable(getResources().getDrawable(com.t11.skyviewfree.R.drawable.controls_music));
			musicButton.setNightFilterMode(nightfiltermode);
		}
	}
	
	/**
	 * Takes no on/off argument because this button's state is the filter itself: NO_FILTER keeps
	 * the plain image, green and red pick their colored images.
	 */
	public final void updateNightModeButton()
	{
		int drawableId = com.t11.skyviewfree.R.drawable.controls_night_mode;
		SceneViewController.NightFilterMode nightfiltermode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getActivity().getApplicationContext());
		if (nightfiltermode != SceneViewController.NightFilterMode.NO_FILTER)
		{
			if (nightfiltermode == SceneViewController.NightFilterMode.GREEN_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_night_mode_on_green;
			else
			if (nightfiltermode == SceneViewController.NightFilterMode.RED_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_night_mode_on_red;
		}
		nightModeButton.setImageDrawable(getResources().getDrawable(drawableId));
	}
	
	/**
	 * Same scheme as updateArButton for the trajectory button; ButtonClickListener calls it right
	 * after flipping the preference.
	 */
	public final void updateTracksButton(boolean on)
	{
		SceneViewController.NightFilterMode nightfiltermode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getActivity().getApplicationContext());
		if (on)
		{
			tracksButton.setNightFilterMode(SceneViewController.NightFilterMode.NO_FILTER);
			int drawableId = com.t11.skyviewfree.R.drawable.controls_tracks;
			if (nightfiltermode == SceneViewController.NightFilterMode.NO_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_tracks_on;
			else
			if (nightfiltermode == SceneViewController.NightFilterMode.GREEN_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_tracks_on_green;
			else
			if (nightfiltermode == SceneViewController.NightFilterMode.RED_FILTER)
				drawableId = com.t11.skyviewfree.R.drawable.controls_tracks_on_red;
			tracksButton.setImageDrawable(getResources().getDrawable(drawableId));
		} else
		{
			tracksButton.setImageDrawable(getResources().getDrawable(com.t11.skyviewfree.R.drawable.controls_tracks));
			tracksButton.setNightFilterMode(nightfiltermode);
		}
	}
	
	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		android.content.SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// Registered here so it covers the whole attachment; its callback uses getString and
		// getResources, which need the fragment attached.
		sharedpreferences.registerOnSharedPreferenceChangeListener(mPreferenceListener);
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = layoutinflater.inflate(com.t11.skyviewfree.R.layout.layout_controls_overlay, viewgroup, false);
		
		Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), com.t11.skyviewfree.R.animator.fade_in);
		Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), com.t11.skyviewfree.R.animator.fade_out);
		
		statusSwitcher = (TextSwitcher) rootView.findViewById(R.id.controlsStatusTextSwitcher);
		// The factory must be set before the first setText, since setText works on the child views
		// it creates.
		statusSwitcher.setFactory(mStatusViewFactory);
		statusSwitcher.setInAnimation(fadeIn);
		statusSwitcher.setOutAnimation(fadeOut);
		
		this.leftStarMagIcon = (ImageView)this.rootView.findViewById(R.id.leftStarMagSeekBarImageView);
		this.rightStarMagIcon = (ImageView)this.rootView.findViewById(R.id.rightStarMagSeekBarImageView);
		
		this.leftPlanetSizeIcon = (ImageView)this.rootView.findViewById(R.id.leftPlanetSizeSeekBarImageView);
		this.rightPlanetSizeIcon = (ImageView)this.rootView.findViewById(R.id.rightPlanetSizeSeekBarImageView);
		
		nightModeButton = (TEImageButton) rootView.findViewById(R.id.nightModeButton);
		// Kind codes 0 to 7 select the action in ButtonClickListener's switch, so a code here and
		// its case there must change together.
		nightModeButton.setOnClickListener(new ButtonClickListener(this, 0));
		arButton = (TEImageButton) rootView.findViewById(R.id.arButton);
		arButton.setOnClickListener(new ButtonClickListener(this, 1));
		snapshotButton = (TEImageButton) rootView.findViewById(R.id.snapshotButton);
		snapshotButton.setOnClickListener(new ButtonClickListener(this, 2));
		musicButton = (TEImageButton) rootView.findViewById(R.id.musicButton);
		musicButton.setOnClickListener(new ButtonClickListener(this, 3));
		tracksButton = (TEImageButton) rootView.findViewById(R.id.tracksButton);
		tracksButton.setOnClickListener(new ButtonClickListener(this, 4));
		downloadsButton = (TEImageButton) rootView.findViewById(R.id.downloadsButton);
		downloadsButton.setOnClickListener(new ButtonClickListener(this, 5));
		// The downloads button is hidden when the package name equals either of two specific IDs
		// and stays visible otherwise.
		if (getActivity().getPackageName().equals("com.t11.skyview") | 
				getActivity().getPackageName().equals("com.t11.skyview.preinstall"))
			downloadsButton.setVisibility(View.GONE);
		settingsButton = (TEImageButton) rootView.findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(new ButtonClickListener(this, 6));
		dateButton = (TEImageButton) rootView.findViewById(R.id.dateButton);
		dateButton.setOnClickListener(new ButtonClickListener(this, 7));
		starMagnitudeSeekBar = (SeekBar) rootView.findViewById(R.id.starMagnitudeSeekBar);
		// Kind 1 is the star magnitude bar and kind 0 the planet size bar, matching
		// SeekBarListener's cases.
		starMagnitudeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
		planetSizeSeekBar = (SeekBar) rootView.findViewById(R.id.planetSizeSeekBar);
		planetSizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
		
		// Read once here to drive the seek-bar drawables, icon tints and button filters below;
		// these are set only in this method, so they follow a later mode change only when the view
		// is created again.
		SceneViewController.NightFilterMode nightfiltermode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(
				getActivity().getApplicationContext());
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		updateNightModeButton();
		
		boolean useARCamera = getResources().getBoolean(R.bool.pref_key_display_ar_camera_default);
		boolean isEnableARCamera = sharedPref.getBoolean(getString(R.string.pref_key_display_ar_camera), useARCamera);
		updateArButton(isEnableARCamera);
		
		boolean isSetMusic = sharedPref.getBoolean(getString(R.string.pref_key_music), getResources().getBoolean(R.bool.pref_key_music_default));
		updateMusicButton(isSetMusic);
		
		boolean isEnableObjectTrack = sharedPref.getBoolean(getString(R.string.pref_key_display_object_trajectories), getResources().getBoolean(R.bool.pref_key_display_object_trajectories_default));
		updateTracksButton(isEnableObjectTrack);	
		
		// Seeding the level fields before any drag makes the first finished drag compare against
		// the saved value rather than zero.
		starMagnitudeLevel = sharedPref.getInt(getString(R.string.pref_key_display_visible_star_magnitude), getResources().getInteger(R.integer.pref_key_display_visible_star_magnitude_default));
		// setProgress fires onProgressChanged, which does nothing in SeekBarListener, so restoring
		// the value writes nothing back.
		starMagnitudeSeekBar.setProgress(starMagnitudeLevel);
		
		planetSizeLevel = sharedPref.getInt(getString(R.string.pref_key_display_planet_size), getResources().getInteger(R.integer.pref_key_display_planet_size_default));
		planetSizeSeekBar.setProgress(planetSizeLevel);

		// These three buttons have no on state, so they take the filter directly.
		downloadsButton.setNightFilterMode(nightfiltermode);
		settingsButton.setNightFilterMode(nightfiltermode);
		dateButton.setNightFilterMode(nightfiltermode);
		
		// Light grey is the NO_FILTER tint, since that case leaves this value unchanged; the
		// planet size icons reuse the same color.
		int starMagColorFilter = getResources().getColor(R.color.teLightGrey);
		switch (nightfiltermode)		
		{
 			case GREEN_FILTER:
 				starMagnitudeSeekBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.green_scrubber_progress_horizontal_holo_dark));
 		        starMagnitudeSeekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.green_scrubber_control_selector_holo_dark));
 		       
 		       planetSizeSeekBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.green_scrubber_progress_horizontal_holo_dark));
 		       planetSizeSeekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.green_scrubber_control_selector_holo_dark));
 		       starMagColorFilter = getResources().getColor(R.color.teNightGreen);
 		       
		    break;
 			case RED_FILTER:
 				 starMagnitudeSeekBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.red_scrubber_progress_horizontal_holo_dark));
 		         starMagnitudeSeekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.red_scrubber_control_selector_holo_dark));
 		         
 		         planetSizeSeekBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.red_scrubber_progress_horizontal_holo_dark));
 		         planetSizeSeekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.red_scrubber_control_selector_holo_dark));
 		         starMagColorFilter = getResources().getColor(R.color.teNightRed);
 		         
		    break;
 			case NO_FILTER:
 				starMagnitudeSeekBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.nofilter_scrubber_progress_horizontal_holo_dark));
 		        starMagnitudeSeekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.nofilter_scrubber_control_selector_holo_dark));
 		        
 		       planetSizeSeekBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.nofilter_scrubber_progress_horizontal_holo_dark));
 		       planetSizeSeekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.nofilter_scrubber_control_selector_holo_dark));
			break;
		}
		this.leftStarMagIcon.setColorFilter(starMagColorFilter, tintMode);
		this.rightStarMagIcon.setColorFilter(starMagColorFilter, tintMode);
		this.leftPlanetSizeIcon.setColorFilter(starMagColorFilter, tintMode);
		this.rightPlanetSizeIcon.setColorFilter(starMagColorFilter, tintMode);
		
		// Snapshot button drawable for the current night filter
		SceneViewController.NightFilterMode snapshotFilterMode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getActivity().getApplicationContext());
		// Tinted by choosing a colored image, as for the on-state toggles, not by
		// setNightFilterMode.
		int resource = R.drawable.controls_snapshot;
		if (snapshotFilterMode != SceneViewController.NightFilterMode.NO_FILTER) {
			if (snapshotFilterMode == SceneViewController.NightFilterMode.GREEN_FILTER) {
				resource = R.drawable.controls_snapshot_green;
			} else if (snapshotFilterMode == SceneViewController.NightFilterMode.RED_FILTER) {
				resource = R.drawable.controls_snapshot_red;
			}
		}
		snapshotButton.setImageDrawable(getResources().getDrawable(resource));
		
		return rootView;
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
		// Removes the instance added in onAttach so the listener, which reaches back into this
		// fragment, stops being called after detachment.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(mPreferenceListener);
	}
}
