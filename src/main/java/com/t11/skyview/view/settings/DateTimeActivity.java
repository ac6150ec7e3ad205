/*
 * Lets the user choose the date and time used by SceneViewController's scene, with a date picker,
 * a time picker and a text line showing the chosen moment. sceneCalendar holds the working value:
 * onCreate copies the scene's current date into it, and onDateChanged and onTimeChanged each
 * replace only their own fields and set userChangedDate. On back, a changed or already frozen date
 * is frozen into the scene; otherwise the scene is unfrozen and follows the current time.
 * updatePickers pushes a date into both pickers without firing the time listener.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import app.settings.DateTimeClickListener;
import app.settings.DateTimeRadioListener;
import app.settings.SwitcherViewFactory;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeActivity extends Activity implements TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener {
	public TimePicker timePicker;
	public DatePicker datePicker;
	/**
	 * The working scene date and time; the picker callbacks write into it and onBackPressed reads
	 * it.
	 */
	public Calendar sceneCalendar;
	public ViewSwitcher pickerSwitcher;
	public TextSwitcher dateTextSwitcher;

	/**
	 * Starts as the scene's frozen state in onCreate, so reopening with a frozen date keeps it
	 * frozen even if nothing is edited.
	 */
	public boolean userChangedDate = false;

	public final SwitcherViewFactory switcherFactory = new SwitcherViewFactory(this);

	/**
	 * Uses the default locale's date-time style; one instance is shared by every instance of this
	 * class.
	 */
	public static final DateFormat dateFormat = DateFormat.getDateTimeInstance();

	/**
	 * Copies a date into both pickers. The time listener is detached around the time update, but
	 * the date listener is not, so once init has attached this activity, an update that changes
	 * the date runs onDateChanged and marks the date as changed.
	 */
	public final void updatePickers(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);

		// Detach the listener while setting the time so that onTimeChanged is not triggered
		timePicker.setOnTimeChangedListener(null);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(this);

		// Calendar.MONTH is zero-based, as DatePicker expects, so no offset is needed.
		datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public final void onBackPressed() {
		// If date is frozen, take care to return with locked date
		// Otherwise, unfreeze the date so that time flows with current datetime
		if (userChangedDate)  
			SceneViewController.getInstance().freezeSceneDate(sceneCalendar.getTime());
		else 
			SceneViewController.getInstance().unfreezeSceneDate();

		// The scene is frozen or unfrozen before the activity closes, so it already holds the
		// right date when the previous screen shows.
		super.onBackPressed();
		finish();

		overridePendingTransition(R.animator.show_previous, R.animator.close_next);
		// Releases the portrait lock that onCreate sets.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		SceneViewController.NightFilterMode mode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext());

		switch(mode)
		{
		case RED_FILTER:
			setTheme(R.style.PreferencesTheme_Red);
			break;
		case GREEN_FILTER:
			setTheme(R.style.PreferencesTheme_Green);
			break;
		default:
			setTheme(R.style.PreferencesTheme);
			break;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_time);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.layout_actionbar);
		TextView title = (TextView) findViewById(R.id.actionbar_title);
		title.setText(getResources().getString(R.string.date_time_picker_title));
		TEImageButton backButton = (TEImageButton) findViewById(R.id.actionbar_back_button);
		backButton.setOnClickListener(new DateTimeClickListener(this, 0));

		Animation fadeIn = AnimationUtils.loadAnimation(this, R.animator.fade_in);
		Animation fadeOut = AnimationUtils.loadAnimation(this, R.animator.fade_out);

		Button resetDateButton = (Button) findViewById(R.id.currentDateAndTimeButton);
		resetDateButton.setOnClickListener(new DateTimeClickListener(this, 1));

		pickerSwitcher = ((ViewSwitcher)findViewById(R.id.dateTimeViewSwitcher));
		dateTextSwitcher = (TextSwitcher) findViewById(R.id.datePickerCurrentDateTimeTextSwitcher);
		dateTextSwitcher.setFactory(switcherFactory);

		// Set our Switcher animations
		dateTextSwitcher.setInAnimation(fadeIn);
		dateTextSwitcher.setOutAnimation(fadeOut);
		LinearLayout timePickerContainer = (LinearLayout) findViewById(R.id.timePickerContainerLinearLayout);
		LinearLayout datePickerContainer = (LinearLayout) findViewById(R.id.datePickerContainerLinearLayout);

		// When the user selects a date control, hide one or the other
		RadioGroup dateRadioGroup = (RadioGroup) findViewById(R.id.dateTimeRadioGroup);
		dateRadioGroup.setOnCheckedChangeListener(new DateTimeRadioListener(this));

		// Capture the current scene time and create a calendar from it
		userChangedDate = SceneViewController.getInstance().isSceneDateFrozen();
		Date d = SceneViewController.getInstance().getSceneDate();
		sceneCalendar = Calendar.getInstance();
		sceneCalendar.setTime(d);

		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setOnTimeChangedListener(this);
		// The time picker is left out of its parent's save and restore pass but keeps its own save
		// flag.
		timePicker.setSaveFromParentEnabled(false);
		timePicker.setSaveEnabled(true);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		// No date listener is attached yet, so this update cannot mark the date as changed.
		datePicker.updateDate(sceneCalendar.get(Calendar.YEAR), sceneCalendar.get(Calendar.MONTH), sceneCalendar.get(Calendar.DAY_OF_MONTH));

		String text = dateFormat.format(d);

		// Show the current scene date in the text switcher
		dateTextSwitcher.setText(text);
		// This runs before init attaches the date listener, so syncing the pickers here does not
		// count as a user change.
		updatePickers(d);
		// Sets the same date again and attaches this activity as the date listener from this point
		// on.
		datePicker.init(sceneCalendar.get(Calendar.YEAR), sceneCalendar.get(Calendar.MONTH),
				sceneCalendar.get(Calendar.DAY_OF_MONTH), this);
	}

	@Override
	public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The time of day is kept and only the date fields are replaced. All three fields are set
		// before getTime computes the result, so for example a current day 31 moved to a 30-day
		// month with day 15 gives day 15 with no rollover.
		Calendar c = Calendar.getInstance();
		c.setTime(sceneCalendar.getTime());
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, monthOfYear);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		sceneCalendar.setTime(c.getTime());
		Date d = c.getTime();
		String text = dateFormat.format(d);
		dateTextSwitcher.setText(text);
		// Any date pick marks the date as changed, so onBackPressed will freeze it.
		userChangedDate = true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// The date is kept and only hour and minute are replaced, with seconds untouched; for
		// example 21:30:45 set to 22:10 becomes 22:10:45.
		Calendar c = Calendar.getInstance();
		c.setTime(sceneCalendar.getTime());
		c.set(Calendar.HOUR_OF_DAY, hourOfDay);
		c.set(Calendar.MINUTE, minute);
		sceneCalendar.setTime(c.getTime());
		Date d = c.getTime();
		String text = dateFormat.format(d);
		dateTextSwitcher.setText(text);
		userChangedDate = true;
	}
}
