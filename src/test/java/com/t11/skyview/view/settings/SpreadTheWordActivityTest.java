/*
 * Checks the spread-the-word screen. The share row opens a chooser around an ACTION_SEND intent
 * that carries the share text, and with two store packages installed the review row shows a store
 * chooser dialog whose positive button opens that store's listing.
 */
package com.t11.skyview.view.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpreadTheWordActivityTest {

    /**
     * Builds a PackageInfo with only the package name set, which is enough for the shadow package
     * manager to list it as installed.
     */
    private static PackageInfo store(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void sharesTheTextAndReviewsThroughTheStoreChooser() {
        SpreadTheWordActivity activity = Robolectric.buildActivity(SpreadTheWordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.spreadTheWordListView);
        shadowOf(list).performItemClick(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is wrapped in a chooser, so it is read from the chooser's EXTRA_INTENT
        // extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.spreadtheword_twitter), share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity.getPackageManager()).installPackage(store("com.android.vending"));
        shadowOf(activity.getPackageManager()).installPackage(store("com.amazon.venezia"));
        // With two store packages installed, the review row shows a chooser dialog instead of
        // opening a listing straight away.
        shadowOf(list).performItemClick(1);
        AlertDialog chooserDialog = ShadowAlertDialog.getLatestAlertDialog();
        chooserDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button on the default choice starts the market_amazon_skyview_free
        // listing after the posted work runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.market_amazon_skyview_free), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
