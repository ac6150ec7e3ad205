/*
 * Serves the About screen's two buttons, told apart by kind. Kind 0 goes back, and every other
 * kind opens the maker's website, taken from string resources, through the activity's openUrl.
 */
package app.settings;

import android.view.View;

import com.t11.skyview.view.settings.AboutActivity;
import com.t11.skyviewfree.R;

/**
 * kind 0 is the back button; kind 1, the maker button, opens the maker's website.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final AboutActivity aboutActivity;

    public final int kind;

    public AboutClickListener(AboutActivity aboutActivity, int kind) {
        this.aboutActivity = aboutActivity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                aboutActivity.onBackPressed();
                break;
            // Any kind other than 0 lands here, not only 1.
            default:
                aboutActivity.openUrl(aboutActivity.getString(R.string.website_maker));
                break;
        }
    }
}
