package app.search;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.d1_2;
import androidx.fragment.app.v0_2;
import androidx.fragment.app.w0_2;

/**
 * A fixed three-page adapter. Page 0 is categories, 1 is favorites and 2 is sightings. One pending
 * transaction collects page changes until b() runs it.
 */
public final class TabPagerAdapter extends o1.a_2 {
    public Fragment currentPrimaryItem = null;
    public androidx.fragment.app.a_2 currentTransaction = null;
    public boolean inTransaction;
    public final v0_2 fragmentManager;

    public TabPagerAdapter(w0_2 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void a(int n, Object object) {
        Fragment fragment = (Fragment)object;
        // Removals join the pending transaction, created on first use.
        if (this.currentTransaction == null) {
            this.currentTransaction = new androidx.fragment.app.a_2(this.fragmentManager);
        }
        this.currentTransaction.f(fragment);
        // A removed page can no longer be primary.
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override
    public final void b() {
        androidx.fragment.app.a_2 transaction = this.currentTransaction;
        if (transaction != null) {
            // The flag stops a nested call from running the transaction while it is already
            // running. The pending transaction is dropped either way.
            if (!this.inTransaction) {
                try {
                    this.inTransaction = true;
                    transaction.e();
                }
                finally {
                    this.inTransaction = false;
                }
            }
            this.currentTransaction = null;
        }
    }

    @Override
    public final int c() {
        return 3;
    }

    @Override
    public final Fragment d(ViewGroup viewGroup, int n) {
        if (this.currentTransaction == null) {
            this.currentTransaction = new androidx.fragment.app.a_2(this.fragmentManager);
        }
        long itemId = (long)n;
        // Tags take the form "android:switcher:<viewId>:<position>", so a fragment added earlier
        // is found again and reused rather than rebuilt.
        Fragment fragment = this.fragmentManager.v("android:switcher:" + viewGroup.getId() + ":" + itemId);
        if (fragment != null) {
            this.currentTransaction.b(new d1_2(fragment, 7));
        } else {
            // Only positions 0 to 2 yield a fragment, matching c(). Any other position gives null
            // and fails just below.
            fragment = n == 0 ? new SearchCategoryFragment() : n == 1 ? new FavoritesFragment() : n != 2 ? null : new SightingsSearchFragment();
            this.currentTransaction.g(viewGroup.getId(), fragment, "android:switcher:" + viewGroup.getId() + ":" + itemId, 1);
        }
        // Non-primary pages start with their menu hidden and not user-visible. h() turns both on
        // for the primary page.
        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public final boolean e(View view, Object object) {
        boolean bl;
        if (((Fragment)object).getView() == view) {
            bl = true;
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public final void f(Parcelable parcelable, ClassLoader classLoader) {
    }

    /**
     * No adapter state is saved, and f ignores any state handed back.
     */
    @Override
    public final Parcelable g() {
        return null;
    }

    @Override
    public final void h(Object object) {
        Fragment item = (Fragment)object;
        Fragment fragment = this.currentPrimaryItem;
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
    public final void i(ViewGroup viewGroup) {
        // The pager needs a view id, because fragment tags embed it.
        if (viewGroup.getId() == -1) throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
    }
}
