/*
 * The kind picks the click action; for kind 3 the activity must be a SearchActivity, because it is
 * cast then, while other kinds need only an Activity.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import com.t11.skyview.view.search.SearchActivity;

/**
 * kind 3 opens the search box of SearchActivity; kinds 4 and 5 are the back buttons of the body
 * list and sub-category screens.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int kind;

    public final Activity activity;

    public SearchClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 3:
                // false shows the box and hides the magnifier.
                ((SearchActivity) activity).toggleSearchBox(false);
                break;
            // Every kind other than 3 lands here, so an unlisted kind also acts as back.
            default:
                activity.onBackPressed();
                break;
        }
    }
}
