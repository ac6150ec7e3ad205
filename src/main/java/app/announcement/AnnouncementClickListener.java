/*
 * Handles taps on an announcement screen according to kind: kind 0 closes the screen, and any
 * other kind records the click time in private preferences, logs an announcement_clicked analytics
 * event, opens the announcement's link and then closes the screen. The listener reads the
 * announcement from the activity it holds, so that announcement must be set before a tap with a
 * non-zero kind arrives.
 */
package app.announcement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyview.announcements.Announcement;
import com.t11.skyview.view.announcements.AnnouncementActivity;
import com.t11.skyviewfree.R;

import java.util.Date;

public final class AnnouncementClickListener implements View.OnClickListener {

    /**
     * Chosen at construction: 0 selects the close-only path, and every other value selects the
     * record-and-open path.
     */
    public final int kind;
    public final AnnouncementActivity activity;
    
    public AnnouncementClickListener(AnnouncementActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Close without opening the link
                int defaultValue = AnnouncementActivity.defaultValue;
                this.activity.finish();
                break;
            default:
                // Record the click, then open the announcement's link
                Announcement announcement = this.activity.announcement;
                Date date = new Date();
                // Two timestamps are written in milliseconds. One is keyed by the announcement's
                // name, so the name promo gives last_click_date.promo. The other is shared by all
                // announcements and holds the latest click.
                SharedPreferences sp = activity.getSharedPreferences("com.t11.skyview.ANNOUNCEMENTS_FILE_KEY", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("last_click_date." + announcement.name, date.getTime());
                editor.putLong("ann_last_click_date", date.getTime());
                // commit writes synchronously, before the link is opened, and its boolean result
                // is not checked.
                editor.commit();

                Bundle eventParams = new Bundle();
                eventParams.putString("ad_unit_name", announcement.name);
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "announcement_clicked",
                    eventParams
                );

                // Link types other than these two open nothing, but the click is still recorded
                // and the screen still closes.
                switch (this.activity.announcement.getLinkType()) {
                    case MARKET_DEEP_LINK:
                        String packageName = this.activity.announcement.link.target;
                        Intent marketIntent;
                        // The market scheme is tried first. If no installed app handles it, the
                        // same package id is opened as a Play Store web page.
                        try {
                            marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            this.activity.startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                            this.activity.startActivity(marketIntent);
                        }

                        break;
                    case WEB_URI:
                        String uri = this.activity.announcement.link.target;
                        Uri webUri = Uri.parse(uri);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
                        // With no resolving activity the link is skipped without throwing, and the
                        // screen still closes.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.animator.show_next, R.animator.close_previous);
                        }
                        break;
                }

                // The requested orientation is reset to unspecified before finishing, for every
                // link type.
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                this.activity.finish();
                break;
        }
    }
}
