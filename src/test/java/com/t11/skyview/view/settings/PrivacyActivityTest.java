/*
 * Checks that the privacy screen shows a single row and that tapping it starts an ACTION_VIEW
 * intent for the website_svf_privacy string.
 */
package com.t11.skyview.view.settings;

import android.content.Intent;
import android.widget.ListView;

import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void theRowOpensTheFreePrivacyPolicy() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.privacyListView);
        assertEquals(1, list.getAdapter().getCount());
        // The row's click goes through the list's item listener, which starts the view intent.
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.website_svf_privacy), intent.getDataString());
    }
}
