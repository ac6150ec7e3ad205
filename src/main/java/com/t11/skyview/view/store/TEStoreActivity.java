/*
 * Store screen that lists purchasable products and opens a video detail screen when one is tapped.
 * onCreate applies a theme chosen from the night-filter preference and locks portrait. It then
 * installs a custom action bar, builds the product list, and binds that list to the ListView
 * through StoreProductAdapter, with this activity as the click listener. Both the back key and the
 * home menu item finish the screen with a reverse transition and release the orientation lock.
 */
package com.t11.skyview.view.store;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.custom.TEImageButton;
import com.t11.skyviewfree.R;

import listeners.BackButtonListener;

import storefront.StoreProduct;
import storefront.StoreProductAdapter;

import java.util.ArrayList;

public class TEStoreActivity extends FragmentActivity implements ListView.OnItemClickListener {


	public ListView downloadsList;
	public ArrayList<StoreProduct> products;

	@Override
	public final void onBackPressed() {
		// finish comes right before overridePendingTransition so that the closing uses the custom
		// slide animation. Resetting the orientation to unspecified undoes the portrait lock set
		// in onCreate.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.animator.show_previous, R.animator.close_next);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied after super.onCreate but before setContentView, because a theme
		// only affects views inflated after it is set. Green and red night modes get their tinted
		// variants, and any other mode gets the plain theme.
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
		
		setContentView(R.layout.activity_store);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.layout_actionbar);
		((TextView)findViewById(R.id.actionbar_title)).setText(getResources().getString(R.string.store_title));
		((TEImageButton)findViewById(R.id.actionbar_back_button)).setOnClickListener(new BackButtonListener(14, this));
		
		// A new activity instance starts with products null, so the list is rebuilt on every
		// creation.
		if (products == null) {
			products = new ArrayList<StoreProduct>();


			Resources r = TEStoreActivity.this.getResources();


			//Full version
			if (!getPackageName().equals("com.t11.skyview") && !getPackageName().equals("com.t11.skyview.preinstall")) {
				StoreProduct p = new StoreProduct();
				p.type = 1;
				p.packageName = "com.t11.skyview";
				p.videoUri = "android.resource://" + getPackageName() + "/" + R.raw.store_skyview_paid_video;
				p.marketName = getString(R.string.market_skyview_paid);
				p.marketAmazonName = getString(R.string.market_amazon_skyview_paid);
				p.viewTitle = r.getString(R.string.store_skyview_paid_view_title);
				p.title = r.getString(R.string.store_skyview_paid_title);
				p.imageResId = R.drawable.store_skyview_paid;

				ArrayList<String> features = new ArrayList<String>();
				features
						.add((r.getString(R.string.store_skyview_paid_feature_1)));
				features
						.add((r.getString(R.string.store_skyview_paid_feature_2)));
				features
						.add((r.getString(R.string.store_skyview_paid_feature_3)));
				features
						.add((r.getString(R.string.store_skyview_paid_feature_4)));
				p.features = new ArrayList<String>(features);

				// Icons pair with the four features by position, so the stars icon serves both
				// feature 1 and feature 3.
				ArrayList<Integer> icons = new ArrayList<Integer>();
				icons.add(R.drawable.search_icon_stars);
				icons.add(R.drawable.search_icon_constellations);
				icons.add(R.drawable.search_icon_stars);
				icons.add(R.drawable.search_icon_satellites);
				p.featureIcons = icons;

				products.add(p);
			}
		}




		downloadsList = (ListView)findViewById(R.id.downloadsListView);
		downloadsList.setAdapter(new StoreProductAdapter(this, getApplicationContext(), products));
		downloadsList.setClickable(true);
		downloadsList.setOnItemClickListener(this);
	}


	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		// The home item behaves exactly like back.
		case android.R.id.home:
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(menuItem);
	}


	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// position indexes products directly because the adapter was built on this same list.
		// Products without a video URI ignore the tap. The chosen product goes to the movie screen
		// under the key that screen reads back.
		StoreProduct product = products.get(position);
		if (product.videoUri != null) {
			Intent i = new Intent(TEStoreActivity.this, TEStoreProductDetailViewMovieActivity.class);
			i.putExtra("com.t11.skyview.key_product_extra", product);
			startActivity(i);
			overridePendingTransition(R.animator.show_next, R.animator.close_previous);

		}
		
	}

}
