package app.search;

import com.t11.skyview.view.search.SearchActivity;

/**
 * Keeps the action bar's selected tab in step with the selected page.
 */
public final class SearchPageChangeListener implements o1.f_2 {
   public final SearchActivity activity;

   public SearchPageChangeListener(SearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void b() {
   }

   @Override
   public final void d() {
   }

   /**
    * Page positions and action bar tab indices must correspond one to one.
    */
   @Override
   public final void e(int position) {
      this.activity.getActionBar().setSelectedNavigationItem(position);
   }
}
