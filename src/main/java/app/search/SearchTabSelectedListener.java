/*
 * Works as the reverse of SearchPageChangeListener: tab selection drives the pager, and
 * reselecting or unselecting a tab does nothing.
 */
package app.search;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import com.t11.skyview.view.search.SearchActivity;

/**
 * Moves the search pager to the page of the selected tab.
 */
public final class SearchTabSelectedListener implements ActionBar.TabListener {
   public final SearchActivity activity;

   public SearchTabSelectedListener(SearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction transactions) {
   }

   @Override
   public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction transactions) {
      // The tab position is used as the page index, and the activity's searchPager must already be
      // set when a tab is selected.
      this.activity.searchPager.setCurrentItem(tab.getPosition());
   }

   @Override
   public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transactions) {
   }
}
