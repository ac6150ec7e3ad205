/*
 * Shows the about screen, which holds a version line, an image tinted for night mode, a button,
 * and a short list of actions. A tap on the list opens a store listing, an acknowledgement page,
 * or the consent dialog. onCreate fills the list with display strings, and onItemClick identifies
 * the tapped row by comparing its text with the same string resources, so both places must use
 * identical strings. The screen is locked to portrait while open, and onBackPressed releases the
 * lock. The package name decides between free and paid wording and between free and paid store
 * links.
 */
package com.t11.skyview.view.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import store.StoreUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyview.MainActivity;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import app.settings.AboutAdapter;
import app.settings.AboutClickListener;
import app.settings.StoreDialogListener;

import java.util.ArrayList;

import consent.ConsentManager;

/**
 * Registered as the list's item-click listener in onCreate, so row taps arrive in onItemClick.
 */
public class AboutActivity extends Activity implements AdapterView.OnItemClickListener {
  public ListView aboutListView;
  public AboutAdapter aboutAdapter;
  public TEImageButton t11Button;
  /**
   * Labels in the order they are shown; onItemClick matches rows by this text, not by position.
   */
  public ArrayList aboutItems;
  public static final int defaultIndex = 0;


  /**
   * Opens the URL with a VIEW intent and plays the forward slide transition; store links that are
   * opened directly go through here.
   */
  public final void openUrl(String url)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(intent);
    overridePendingTransition(R.animator.show_next, R.animator.close_previous);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onBackPressed()
  {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.animator.show_previous, R.animator.close_next);
    // Undoes the portrait lock that onCreate sets.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // The mode drives three things: the theme, the image tint and the list divider colour.
    SceneViewController.NightFilterMode mode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext());
    // Tints the SkyView image. It stays 0 in the default branch and is only used when
    // the mode is not NO_FILTER.
    int filterColor = 0;
    int colorResource=0;

    switch(mode)
    {
    // NO_FILTER and any other unlisted mode land here; because each case breaks, listing default
    // first does not change which branch runs.
    default:
      setTheme(R.style.PreferencesTheme);
      colorResource = R.color.teDarkDarkGrey;
      break;
    case RED_FILTER:
      setTheme(R.style.PreferencesTheme_Red);
      filterColor = getResources().getColor(R.color.teNightRed);
      colorResource = R.color.teDarkestNightRed;
      break;
    case GREEN_FILTER:
      setTheme(R.style.PreferencesTheme_Green);
      filterColor = getResources().getColor(R.color.teNightGreen);
      colorResource = R.color.teDarkestNightGreen;
      break;
    }

    // super.onCreate comes after setTheme so that the chosen theme applies to the inflated layout.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    // Portrait is held until onBackPressed releases it.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    ActionBar actionBar = getActionBar();
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    actionBar.setCustomView(R.layout.layout_actionbar);
    TextView title = (TextView) findViewById(R.id.actionbar_title);
    title.setText(getResources().getString(R.string.about_title));
    TEImageButton backButton = (TEImageButton) findViewById(R.id.actionbar_back_button);

    backButton.setOnClickListener(new AboutClickListener(this, 0));

    ImageView skyViewImageView = ((ImageView) findViewById(R.id.aboutSkyViewImageView));
    if (mode != SceneViewController.NightFilterMode.NO_FILTER)
    {
      // MULTIPLY darkens the image toward the filter colour, in the same way the night filter
      // tints other screens.
      skyViewImageView.getDrawable().setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
    }

    // Capacity 3 matches the largest number of items added below.
    aboutItems = new ArrayList(3);
    // On devices where sharing is disabled, the list is cut down to the acknowledgement entry
    // alone.
    boolean isShareDisabled = MainActivity.isSharingDisabledDevice(AboutActivity.this);

    if (isShareDisabled) {
      // Only Acknowledgement should be enabled
      aboutItems.add(getResources().getString(R.string.about_ack));
    }
    else {
      aboutItems.add(getResources().getString(R.string.about_review));
      aboutItems.add(getResources().getString(R.string.about_ack));
      aboutItems.add(getResources().getString(R.string.about_privacy));
    }
    aboutAdapter = new AboutAdapter(this, this, aboutItems);

    
    aboutListView = (ListView) findViewById(R.id.aboutListView);
    aboutListView.setAdapter(aboutAdapter);
    aboutListView.setClickable(true);
    aboutListView.setOnItemClickListener(this);
    aboutListView.setDivider(new ColorDrawable(getResources().getColor(colorResource) ));
    aboutListView.setDividerHeight(1);

    TextView versionNumberTextView = (TextView) findViewById(R.id.aboutVersionTextView);
    PackageInfo pi;
    String versionName = "";
    try
    {
      String skyViewString;
      // Any package name other than the two listed gets the free label.
      if (!getPackageName().equals("com.t11.skyview") && !getPackageName().equals("com.t11.skyview.preinstall")) {
        skyViewString = "SkyView Free v";
      } else {
        skyViewString = "SkyView v";
      }
      pi = getPackageManager().getPackageInfo(getPackageName(), 0);
      // The label is followed by versionName, then versionCode in parentheses.
      versionName = skyViewString + pi.versionName + " (" + pi.versionCode + ")";
    }
    catch (PackageManager.NameNotFoundException e) {
      // Not going to happen
    }

    versionNumberTextView.setText(versionName);

    t11Button = (TEImageButton) findViewById(R.id.aboutT11Button);
    // The button receives the mode so that it can match the night tint.
    t11Button.setNightFilterMode(mode);

    t11Button.setOnClickListener(new AboutClickListener(this, 1));

  }

  // Click on the ListView AboutList items
  @Override
  public final void onItemClick(AdapterView adapterView, View view, int position, long id) {

    Adapter adapter = adapterView.getAdapter();
    // Rows hold plain label strings, so the cast gives the text that is compared below, ignoring
    // case.
    String item = (String) adapter.getItem(position);
    if (item.equalsIgnoreCase(getResources().getString(R.string.about_review)))
    {

      // True only for the two package names listed; it selects the paid store links and is passed
      // on to the store dialog listeners.
      boolean canBypassOptions = false;
      if (getPackageName().equals("com.t11.skyview") || getPackageName().equals("com.t11.skyview.preinstall")) {
        canBypassOptions = true;
      }

      // When both stores are present, a dialog lets the user choose between them: the positive
      // button is for Amazon (code 1) and the negative button is for Google Play (code 0).
      if (StoreUtils.isAmazonStoreAvailable(AboutActivity.this) && StoreUtils.isGooglePlayAvailable(AboutActivity.this))
      {

        AlertDialog.Builder builder = StoreUtils.createStoreDialogBuilder(this);

        builder
          .setPositiveButton(getString(R.string.store_amazon), new StoreDialogListener(this, canBypassOptions, 1))
          .setNegativeButton(getString(R.string.store_google), new StoreDialogListener(this, canBypassOptions, 0));

        AlertDialog optionsDialog = builder.create();
        optionsDialog.show();
      }
      // Go directly to Amazon's Appstore
      else if (StoreUtils.isAmazonStoreAvailable(AboutActivity.this))
      {
        // Only the Amazon store is present, so its link is opened without asking.
        openUrl(getString(canBypassOptions ? R.string.market_amazon_skyview_paid : R.string.market_amazon_skyview_free));
      }
      // Go directly to the Play Store
      else
      {
        // Every remaining case opens a Play Store link, whether or not the Play Store check
        // passed.
        openUrl(getString(canBypassOptions ? R.string.market_skyview_paid : R.string.market_skyview_free));
      }
    }
    else if (item.equalsIgnoreCase(getResources().getString(R.string.about_ack)))
    {
      String ack = getString(R.string.ack_url);
      Intent ackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ack));
      // This page opens without the slide transition that openUrl adds.
      startActivity(ackIntent);
    }
    else if (item.equalsIgnoreCase(getResources().getString(R.string.about_privacy)))
    {
      // log event
      FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AboutActivity.this);
      // The event is logged with no parameters before the consent dialog opens.
      mFirebaseAnalytics.logEvent("settings_about_privacy_clicked", null);
      ConsentManager.showConsentDialog(AboutActivity.this, true, true, true);
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    // The home item is routed through onBackPressed so that it also releases the orientation lock.
    switch (item.getItemId())
    {
    case android.R.id.home:
      onBackPressed();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }
}
