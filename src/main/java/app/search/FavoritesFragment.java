/*
 * Lists the bodies marked as favorites and lets the user remove them. onCreateView queries
 * DBAccess for the favorites group sorted by display name, wraps the results in a
 * SearchResultsAdapter built in its favorites mode, and shows either the list or the empty layout.
 * onActivityCreated then themes the views created there for the current night filter, so it
 * depends on onCreateView having run first. Deleting through the context menu clears the favorite
 * flag in the database, removes the row from the adapter's itemList and refreshes the empty state.
 */
package app.search;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.sensor.CategoryClickListener;

import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyviewfree.R;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment {
   public SearchResultsAdapter adapter;
   public LinearLayout emptyLayout;
   public ImageView emptyImage;
   public ListView listView;
   public View rootView;
   /**
    * Created with this fragment at construction and attached to the list in onCreateView to handle
    * row taps.
    */
   public final CategoryClickListener itemClickListener = new CategoryClickListener(1, this);

   public final void updateEmptyState() {
      // An empty list is hidden and the no-favorites layout shown instead. Call
      // this after every change to itemList.
      if(adapter.itemList.size() <= 0) {
         listView.setVisibility(View.GONE);
         emptyLayout.setVisibility(View.VISIBLE);
      } else {
         listView.setVisibility(View.VISIBLE);
         emptyLayout.setVisibility(View.GONE);
      }
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The night filter mode comes from the default shared preferences, read through the
      // application context.
      SceneViewController.NightFilterMode mode = SceneViewController.NightFilterMode.readDefaultSharedPreferences(this.getActivity().getApplicationContext());
      int dividerId;
      // Red and green filters get a black background and a dark divider in the filter colour.
      // Every other mode, NO_FILTER included, keeps the background and uses a dark grey divider.
      switch (mode) {
         case RED_FILTER:
            this.getActivity().setTheme(R.style.PreferencesTheme_Red);
            this.rootView.setBackgroundColor(this.getResources().getColor(android.R.color.black));
            dividerId = R.color.teDarkestNightRed;
            break;
         case GREEN_FILTER:
            this.getActivity().setTheme(R.style.PreferencesTheme_Green);
            this.rootView.setBackgroundColor(this.getResources().getColor(android.R.color.black));
            dividerId = R.color.teDarkestNightGreen;
            break;
         default:
            this.getActivity().setTheme(R.style.PreferencesTheme);
            dividerId = R.color.teDarkDarkGrey;
      }
      this.listView.setDivider(new ColorDrawable(this.getResources().getColor(dividerId)));
      // setDividerHeight takes pixels, so the divider is one pixel thick at any density.
      this.listView.setDividerHeight(1);
      int color = SceneViewController.NightFilterMode.getCurrentNightFilterModeColor(this.getActivity(), mode);
      // MULTIPLY tints the empty-state image toward the filter colour; with no filter the image
      // keeps its own colours.
      if(mode != SceneViewController.NightFilterMode.NO_FILTER) {
         emptyImage.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      }

   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
   }

   @Override
   public final boolean onContextItemSelected(MenuItem menuItem) {
      boolean ret;
      AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)menuItem.getMenuInfo();
      if(menuItem.getItemId() == R.id.delete) {
         // SearchResultsAdapter inherits ArrayAdapter.getItemId, which returns the position, so
         // the menu item's id is the row's index in itemList.
         int position = (int)menuInfo.id;
         BodyInfo item = (BodyInfo)FavoritesFragment.this.adapter.itemList.get(position);
         // Clearing the flag in the database keeps the body out of the list the next time
         // onCreateView queries the favorites group.
         DBAccess.setBodyFavorite(item.getBodyId(), false);
         // In favorites mode the adapter counts rows from itemList, so removing the item here is
         // what shrinks the visible list.
         FavoritesFragment.this.adapter.itemList.remove(position);
         FavoritesFragment.this.adapter.notifyDataSetChanged();
         FavoritesFragment.this.updateEmptyState();
         ret = true;
      } else {
         ret = super.onContextItemSelected(menuItem);
      }

      return ret;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, v, menuInfo);
      this.getActivity().getMenuInflater().inflate(R.menu.menu_favorites_context, menu);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      String wc = DBAccess.filterClause("Group_Favorites", "Body_ID");
      // COLLATE NOCASE makes SQLite sort names without regard to letter case; the result is copied
      // into a new list.
      ArrayList bodyResults = new ArrayList(DBAccess.getBodyArray("", wc, "", "ORDER BY Display_Name COLLATE NOCASE", "", false));
      this.rootView = inflater.inflate(R.layout.fragment_favorites_list, container, false);
      this.listView = (ListView) this.rootView.findViewById(R.id.favoritesListView);
      this.adapter = new SearchResultsAdapter(this, this.getActivity().getApplicationContext(), bodyResults);
      this.listView.setAdapter(this.adapter);
      this.listView.setClickable(true);
      this.listView.setOnItemClickListener(this.itemClickListener);
      this.emptyLayout = (LinearLayout) this.rootView.findViewById(R.id.noFavoritesLayout);
      this.emptyImage = (ImageView) this.rootView.findViewById(R.id.noFavoritesImageView);
      // Registering the list makes a long press open the menu built in onCreateContextMenu, whose
      // choice arrives in onContextItemSelected.
      this.registerForContextMenu(this.listView);
      this.updateEmptyState();
      return this.rootView;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      boolean result;
      // The home (up) button is handled by popping the activity's fragment back stack.
      if(item.getItemId() == android.R.id.home) {
         this.getActivity().getSupportFragmentManager().popBackStack();
         result = true;
      } else {
         result = super.onOptionsItemSelected(item);
      }

      return result;
   }
}
