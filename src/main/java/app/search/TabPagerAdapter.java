/*
 * ViewPager drives this adapter in order. startUpdate comes first, then instantiateItem and
 * destroyItem calls that add, attach or detach fragments in the shared pending transaction, then
 * setPrimaryItem, and finally finishUpdate, which commits that transaction synchronously. Pages
 * are tagged by the pager's view id and position, so a detached page is found and reattached
 * rather than recreated. currentPrimaryItem records the one page whose menu and user-visible hint
 * are on.
 */
package app.search;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A fixed three-page adapter. Page 0 is categories, 1 is favorites and 2 is sightings. One pending
 * transaction collects page changes until finishUpdate runs it.
 */
public final class TabPagerAdapter extends PagerAdapter {
    public Fragment currentPrimaryItem = null;
    public FragmentTransaction currentTransaction = null;
    /**
     * True only while finishUpdate commits; a nested finishUpdate in that window skips the commit
     * and just drops its reference to the pending transaction.
     */
    public boolean inTransaction;
    public final FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment in the manager under its tag, so instantiateItem can
        // reattach it later.
        this.currentTransaction.detach(fragment);
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        FragmentTransaction transaction = this.currentTransaction;
        if (transaction != null) {
            if (!this.inTransaction) {
                try {
                    this.inTransaction = true;
                    // commitNowAllowingStateLoss runs the transaction immediately and does not
                    // throw if the host's state is already saved. The finally block clears the
                    // flag even when the commit throws.
                    transaction.commitNowAllowingStateLoss();
                }
                finally {
                    this.inTransaction = false;
                }
            }
            // Cleared in either case, so the next update starts a new transaction.
            this.currentTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final Fragment instantiateItem(ViewGroup viewGroup, int position) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        long itemId = (long)position;
        // For example, pager id 7 and position 1 give the tag android:switcher:7:1.
        Fragment fragment = this.fragmentManager.findFragmentByTag("android:switcher:" + viewGroup.getId() + ":" + itemId);
        if (fragment != null) {
            this.currentTransaction.attach(fragment);
        } else {
            // Only positions 0 to 2 yield a fragment, matching getCount(). Any other position gives null
            // and fails just below.
            fragment = position == 0 ? new SearchCategoryFragment() : position == 1 ? new FavoritesFragment() : position != 2 ? null : new SightingsSearchFragment();
            this.currentTransaction.add(viewGroup.getId(), fragment, "android:switcher:" + viewGroup.getId() + ":" + itemId);
        }
        // Non-primary pages start with their menu hidden and not user-visible. setPrimaryItem turns both on
        // for the primary page.
        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        boolean bl;
        // A view belongs to a page only when it is that fragment's root view.
        if (((Fragment)object).getView() == view) {
            bl = true;
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    /**
     * No adapter state is saved, and restoreState ignores any state handed back.
     */
    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment item = (Fragment)object;
        Fragment fragment = this.currentPrimaryItem;
        // When the page changes, the old primary gets its menu and visible hint turned off before
        // the new one gets both turned on.
        if (item != fragment) {
            if (fragment != null) {
                fragment.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }
            item.setMenuVisibility(true);
            item.setUserVisibleHint(true);
            this.currentPrimaryItem = item;
        }
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) {
        // An id is required because fragments are added to the container by id and the page tags
        // include it; -1 is View.NO_ID.
        if (viewGroup.getId() == -1) throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
    }
}
