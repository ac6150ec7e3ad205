/*
 * Detail screen for a single product, taken from the launching intent's extra. It shows the
 * product's view title in a custom action bar, a fixed image, the product title and its feature
 * list. One StoreClickListener class handles both the action-bar back button and the website
 * button, and the two are told apart by the second argument. Back finishes the screen with a
 * reverse transition and releases the portrait lock.
 */
package com.t11.skyview.view.store;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import storefront.InvintivFeatureAdapter;
import storefront.StoreClickListener;
import storefront.StoreProduct;

public class TEStoreProductDetailViewInvintivActivity extends Activity {

	public ListView featureList;
	public StoreProduct product;
	

	@Override
	public final void onBackPressed() {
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
		// inflated layout picks it up.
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
		((TEImageButton)findViewById(R.id.actionbar_back_button)).setOnClickListener(new StoreClickListener(this, 0));
		setContentView(R.layout.activity_store_invintiv_view);

		// The product is read under the same key that the store list writes.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			product = (StoreProduct)extras.get("com.t11.skyview.key_product_extra");
		}
		
		((TextView)findViewById(R.id.actionbar_title)).setText(product.viewTitle);

		((ImageView)findViewById(R.id.invintivDetailViewImageView)).setImageDrawable(getResources().getDrawable(R.drawable.eb_family));
		((TextView)findViewById(R.id.invintivDetailViewTitleTextView)).setText(product.title);

		//Feature descriptions
		featureList = (ListView)findViewById(R.id.invintivDetailViewListView);
		featureList.setAdapter(new InvintivFeatureAdapter(this, this, product.features));
		featureList.setClickable(true);

		// A null divider with zero height removes the separator lines between feature rows.
		featureList.setDivider(null);
		featureList.setDividerHeight(0);
		
		//Website button
		((Button)findViewById(R.id.invintivWebsiteButton)).setOnClickListener(new StoreClickListener(this, 1));
	}

}
