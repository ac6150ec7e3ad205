/*
 * Video detail screen for a store product that plays the product's bundled clip, lists its
 * features and offers a buy button. Purchase outcomes arrive through onActivityResult. onCreate
 * reads the product from the intent extra and adds this activity, as a PurchaseListener, to
 * SatelliteSettings.INSTANCE.pendingEntries unless it is already there. A matching purchase turns
 * the buy button into a disabled "already purchased" label, and failures show a custom toast.
 */
package com.t11.skyview.view.store;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import storefront.DetailClickListener;
import storefront.DetailFeatureAdapter;
import storefront.StoreProduct;
import storefront.VideoPreparedListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import billing.PurchaseListener;
import app.satellites.SatelliteSettings;
import text.StringConcat;

public class TEStoreProductDetailViewMovieActivity extends Activity implements PurchaseListener {

	public ListView featureList;
	public Button buyButton;
	public VideoView videoView;
	public StoreProduct product;
	
	public final void showToast(String message) {

		// Fills the custom toast layout with the message and the hud_x icon, then shows it centred
		// vertically for the long duration.
		LayoutInflater inflater = getLayoutInflater();

		// Inflate the Layout
		View layout = inflater.inflate(R.layout.layout_toast,
		                               (ViewGroup)findViewById(R.id.custom_toast_layout));

		TextView text = (TextView) layout.findViewById(R.id.toastText);
		ImageView toastImage = (ImageView)layout.findViewById(R.id.toastImageView);
		text.setText(message);
		toastImage.setImageDrawable(getResources().getDrawable(R.drawable.hud_x));

		Toast toast = new Toast(this);

		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	public final void openUrl(String url) {
		// Opens the URL in whichever app handles ACTION_VIEW, using the forward slide transition.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
		overridePendingTransition(R.animator.show_next, R.animator.close_previous);

	}

	public final void markAlreadyPurchased() {
		// Disabling the button stops further purchase taps, and the text colour is dimmed to match
		// the active night-filter mode.
		buyButton.setText(getString(R.string.store_already_purchased));
		buyButton.setEnabled(false);
		switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(this)) {
		case GREEN_FILTER:
			buyButton.setTextColor(getResources().getColor(R.color.teDarkerNightGreen));
			break;
		case RED_FILTER:
			buyButton.setTextColor(getResources().getColor(R.color.teDarkerNightRed));
			break;
		default:
			buyButton.setTextColor(getResources().getColor(R.color.teLightDarkGrey));
			break;
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 133742 that carry data are handled. When the result is OK
		// and purchase data is present, the data is parsed as JSON, and a productId equal to the
		// product's package name (ignoring case) is the only path to markAlreadyPurchased.
		// Malformed JSON shows the error toast. Any other result except a cancel also shows the
		// error toast: RESULT_OK with no purchase data, for example, lands there, while a user
		// cancel stays silent.
		if (requestCode == 133742) {
			if (data != null) {
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				if (resultCode == RESULT_OK && purchaseData != null) {
					JSONObject jo;
					try {
						jo = new JSONObject(purchaseData);
						String sku = jo.getString("productId");
						if (sku.equalsIgnoreCase(product.packageName)) {

							Iterator iterator = SatelliteSettings.INSTANCE.activeEntries.iterator();
							if (iterator.hasNext()) {
								StringConcat.checkNotNull(iterator.next());
								throw null;
							}
							markAlreadyPurchased();

						}
					} catch (JSONException e) {
						showToast(getString(R.string.store_error_purchasing_in_app));
					}
				}
				else if (resultCode != RESULT_CANCELED) {
					showToast(getString(R.string.store_error_purchasing_in_app));

				}
			}
		}
	}

	@Override
	public final void onBackPressed() {
		// This is the same exit as the store list: finish, reverse slide transition, then release
		// of the orientation lock.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.animator.show_previous, R.animator.close_next);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The theme is chosen from the night-filter preference before setContentView, so the
		// layout inflates with it.
		switch (SceneViewController.NightFilterMode.readDefaultSharedPreferences(getApplicationContext())) {
		case GREEN_FILTER:
			this.setTheme(R.style.PreferencesTheme_Green);
			break;
		case RED_FILTER:
			this.setTheme(R.style.PreferencesTheme_Red);
			break;
		default:
			this.setTheme(R.style.PreferencesTheme);
			break;
		}
		
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.layout_actionbar);
		((TEImageButton)findViewById(R.id.actionbar_back_button)).setOnClickListener(new DetailClickListener(this, 0));
		setContentView(R.layout.activity_store_detail_view_movie);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			product = (StoreProduct)extras.get("com.t11.skyview.key_product_extra");
		}

		((TextView)findViewById(R.id.actionbar_title)).setText(product.viewTitle);





		videoView = (VideoView)findViewById(R.id.storeDetailViewVideoView);





		// Playback starts only for products with a video URI. The view is placed above the window
		// surface so the clip stays visible, and start before preparation makes the clip play once
		// it is ready.
		if (product.videoUri != null) {
			Uri videoUri = Uri.parse(product.videoUri);
			videoView.setVideoURI(videoUri);
			videoView.requestFocus();
			videoView.setZOrderOnTop(true);
			videoView.setOnPreparedListener(new VideoPreparedListener());
			videoView.start(); 
		}

		((TextView)findViewById(R.id.storeDetailViewTitleTextView)).setText(product.title);

		//Feature descriptions
		featureList = (ListView)findViewById(R.id.storeDetailViewListView);
		featureList.setAdapter(new DetailFeatureAdapter(this, this, product.features));
		featureList.setClickable(true);

		featureList.setDivider(null);
		featureList.setDividerHeight(0);

		//Buy button
		buyButton =  (Button)findViewById(R.id.storeBuyButton);
		buyButton.setOnClickListener(new DetailClickListener(this, 1));
				

		// The contains check keeps this instance from being added twice. Activities compare by
		// identity, so each recreated screen adds itself as a new entry.
		ArrayList listeners = SatelliteSettings.INSTANCE.pendingEntries;
		if (!listeners.contains(this)) {
			listeners.add(this);
		}
	}

	@Override
	public final void onResume() {		
		// Playback restarts each time the screen returns; videoView is assigned in onCreate, which
		// always runs before the first onResume.
		super.onResume();
		videoView.start(); 
	}

}
