/*
 * Pairs with SearchTabSelectedListener, which moves the pager when a tab is chosen. Only page
 * selection is acted on here, and the scroll callbacks are left empty.
 */
package app.search;

import androidx.viewpager.widget.ViewPager;

import com.t11.skyview.view.search.SearchActivity;

/**
 * Keeps the action bar's selected tab in step with the selected page.
 */
public final class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
   public final SearchActivity activity;

   public SearchPageChangeListener(SearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      // Page and tab indexes must line up, since the page position is used directly as the tab
      // index.
      this.activity.getActionBar().setSelectedNavigationItem(position);
   }
}
