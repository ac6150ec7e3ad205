/*
 * Checks the About screen by building it under Robolectric and tapping its list rows, then reading
 * the intents and dialogs each tap leaves behind. The first test uses the real resources and
 * expects three rows: review, acknowledgements and privacy. The second test uses a subclass whose
 * resources report the current device model as one on which sharing is disabled, and expects the
 * list to drop to the acknowledgements row alone.
 */
package com.t11.skyview.view.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndOpensReviewAcknowledgementsAndPrivacy() {
        // setup() runs the whole create, start and resume sequence, so the version text and the
        // list adapter are already filled when the assertions run.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("SkyView Free v1.0 (1)", ((TextView) activity.findViewById(R.id.aboutVersionTextView)).getText().toString());
        ListView list = activity.findViewById(R.id.aboutListView);
        assertEquals(3, list.getAdapter().getCount());

        // No store installed: the Play listing of the free package opens directly.
        shadowOf(list).performItemClick(0);
        // getNextStartedActivity removes the intent it returns, so each row's check reads only the
        // activity that its own click started.
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.market_skyview_free), review.getDataString());

        shadowOf(list).performItemClick(1);
        assertEquals(activity.getString(R.string.ack_url), shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(list).performItemClick(2);
        // The privacy row opens a dialog in the same window, not another activity, so its check
        // looks at the latest shown dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** About on a device model listed in disabled_sharing_device_names. */
    public static class SharingDisabledAbout extends AboutActivity {
        /**
         * Built once on first use and then kept, so every call returns the same wrapper and the
         * override always applies.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources real = super.getResources();
                resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        // Only the disabled-sharing array is replaced, with a one-element array
                        // holding Build.MODEL, so the running model always matches; every other
                        // array comes from the real resources.
                        return id == R.array.disabled_sharing_device_names ? new String[]{Build.MODEL} : super.getStringArray(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void aSharingDisabledDeviceListsOnlyTheAcknowledgements() {
        AboutActivity activity = Robolectric.buildActivity(SharingDisabledAbout.class).setup().get();
        ListView list = activity.findViewById(R.id.aboutListView);
        // With sharing disabled the two other rows are gone and only about_ack is left, so the
        // count is 1 and row 0 is that string.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.about_ack), list.getAdapter().getItem(0));
    }
}
