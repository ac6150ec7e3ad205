/*
 * Follows the Help screen's two rows through to what they open. Row 0 starts a chooser that wraps
 * a mailto SENDTO intent, whose body carries the device model, the SDK level and the app version
 * on separate lines. Row 1 starts an intent that the test hands to PlistListViewActivity by hand;
 * tapping a question there starts PlistValueViewActivity, which the test also builds from the
 * started intent.
 */
package com.t11.skyview.view.settings;

import android.content.Intent;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void feedbackMailCarriesDeviceInfoAndUsageTipsOpenTheFaqAnswers() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView list = help.findViewById(R.id.helpListView);
        shadowOf(list).performItemClick(0);
        // The started intent is a chooser, so the mail intent is read from its EXTRA_INTENT extra.
        Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The three lines must appear in this order, joined by newlines, with "Android v" before
        // the SDK number.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL + "\nAndroid v" + Build.VERSION.SDK_INT + "\nSkyView Free v1.0 (1)"));

        shadowOf(list).performItemClick(1);
        Intent tips = shadowOf(help).getNextStartedActivity();
        // Robolectric does not launch started activities, so the FAQ list is built from the
        // captured intent to see what that intent makes it load.
        PlistListViewActivity faq = Robolectric.buildActivity(PlistListViewActivity.class, tips).setup().get();
        ListView questions = faq.findViewById(R.id.plistTitleListView);
        // The FAQ list holds five questions, and row 3 is the location question whose answer is
        // checked below.
        assertEquals(5, questions.getAdapter().getCount());
        assertEquals("How do I change my location?", questions.getAdapter().getItem(3));
        shadowOf(questions).performItemClick(3);

        PlistValueViewActivity answer = Robolectric.buildActivity(PlistValueViewActivity.class, shadowOf(faq).getNextStartedActivity()).setup().get();
        assertEquals("Answer", ((TextView) answer.findViewById(R.id.actionbar_title)).getText().toString());
        assertTrue(((TextView) answer.findViewById(R.id.plistValueTextView)).getText().toString().startsWith("Open Settings, then Location."));
    }
}
