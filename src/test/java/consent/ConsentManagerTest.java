/*
 * Checks ConsentManager's rules against a bare Activity. The tests cover how status pairs and
 * failures passed to handleConsentEvent set the static jurisdiction and record, and which
 * analytics event each one logs. They cover when showConsentDialog returns a dialog or null, and
 * how the dialog's message and buttons follow the jurisdiction. They also check that a Do Not Sell
 * click saves a declined choice through ConsentStore and SyncManager, and how InitStatusFetcher
 * turns a code into a state. setUp resets the static state so each test starts with no
 * jurisdiction, no record and no saved settings.
 */
package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyviewfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferredKt;

import app.result.Failure;
import app.result.IntPair;
import app.sync.SyncManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the consent dialog and state: status codes, jurisdiction texts and buttons. */
@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A plain Activity is enough to host the dialogs and to reach FirebaseAnalytics.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager.jurisdiction = Jurisdiction.UNKNOWN;
        ConsentManager.consentRecord = ConsentRecord.NO_RECORD;
        ConsentStore.setSettings(null);
    }

    private String lastEvent() {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(activity).events;
        // Takes the newest event's name; the list must not be empty, or get throws.
        return events.get(events.size() - 1).name;
    }

    @Test
    public void statusCodesSetTheStateAndAFailureKeepsIt() {
        // The pair's first number picks the jurisdiction and its second the record: 17 gives USNE
        // and 1 gives DECLINED, logged as the non-consent event.
        ConsentManager.handleConsentEvent(ConsentManager.instance, activity, new IntPair(17, 1));
        assertEquals(Jurisdiction.USNE, ConsentManager.jurisdiction);
        assertEquals(ConsentRecord.DECLINED, ConsentManager.consentRecord);
        assertEquals("outlogic_init_non_consent", lastEvent());
        // A Failure leaves the jurisdiction as it was.
        ConsentManager.handleConsentEvent(ConsentManager.instance, activity, new Failure(new IllegalStateException("offline")));
        assertEquals(Jurisdiction.USNE, ConsentManager.jurisdiction);
        // 18 maps back to UNKNOWN and 3 to NO_RECORD, logged as the no-record event.
        ConsentManager.handleConsentEvent(ConsentManager.instance, activity, new IntPair(18, 3));
        assertEquals(Jurisdiction.UNKNOWN, ConsentManager.jurisdiction);
        assertEquals(ConsentRecord.NO_RECORD, ConsentManager.consentRecord);
        assertEquals("outlogic_init_no_record", lastEvent());
    }

    @Test
    public void dialogOnlyWhenDueUnlessForced() {
        // The second argument forces the dialog, and the third adds Decline under GENERAL; with
        // nothing known and no force, no dialog is made and null comes back.
        assertNull(ConsentManager.showConsentDialog(activity, false, false, false));
        ConsentManager.handleConsentEvent(ConsentManager.instance, activity, new IntPair(2, 2));
        // Pair (2, 2) gives a state in which the dialog is still not due, so without force it
        // again returns null.
        assertNull(ConsentManager.showConsentDialog(activity, false, false, false));
        // Forcing shows the dialog anyway and logs an impression event.
        AlertDialog forced = ConsentManager.showConsentDialog(activity, true, false, false);
        assertTrue(forced.isShowing());
        assertEquals("outlogic_consent_impression", lastEvent());
    }

    @Test
    public void textAndButtonsFollowTheJurisdiction() {
        // The jurisdiction is set straight on the static field, skipping handleConsentEvent, to
        // select each dialog layout.
        ConsentManager.jurisdiction = Jurisdiction.CCPA_CPRA;
        // CCPA_CPRA replaces Decline with Do Not Sell and Limit Use, and its message speaks of
        // opting out of the sale.
        AlertDialog ccpa = ConsentManager.showConsentDialog(activity, false, false, false);
        assertEquals(View.GONE, ccpa.findViewById(R.id.privacyLocationConsentDeclineButton).getVisibility());
        assertEquals(View.VISIBLE, ccpa.findViewById(R.id.privacyLocationConsentDoNotSellButton).getVisibility());
        assertEquals(View.VISIBLE, ccpa.findViewById(R.id.privacyLocationConsentLimitUseButton).getVisibility());
        assertTrue(message(ccpa).contains("opt out of the sale"));

        // GENERAL hides Decline by default and labels Accept with the OK string; passing true as
        // the third argument shows Decline.
        ConsentManager.jurisdiction = Jurisdiction.GENERAL;
        AlertDialog general = ConsentManager.showConsentDialog(activity, false, false, false);
        assertEquals(View.GONE, general.findViewById(R.id.privacyLocationConsentDeclineButton).getVisibility());
        assertEquals(activity.getString(R.string.privacy_location_consent_ok),
                ((Button) general.findViewById(R.id.privacyLocationConsentAcceptButton)).getText().toString());
        AlertDialog generalWithDecline = ConsentManager.showConsentDialog(activity, false, true, false);
        assertEquals(View.VISIBLE, generalWithDecline.findViewById(R.id.privacyLocationConsentDeclineButton).getVisibility());

        // USTX has its own message, which mentions declining or changing.
        ConsentManager.jurisdiction = Jurisdiction.USTX;
        assertTrue(message(ConsentManager.showConsentDialog(activity, false, false, false)).contains("decline or change"));
    }

    @Test
    public void declineThroughDoNotSellIsSavedAndReported() throws Exception {
        ConsentManager.jurisdiction = Jurisdiction.CCPA_CPRA;
        AlertDialog dialog = ConsentManager.showConsentDialog(activity, false, false, true);
        dialog.findViewById(R.id.privacyLocationConsentDoNotSellButton).performClick();
        // The click dismisses the dialog and sets DECLINED at once, while the save to ConsentStore
        // happens later, off the main thread.
        assertFalse(dialog.isShowing());
        assertEquals(ConsentRecord.DECLINED, ConsentManager.consentRecord);
        // Polls up to 200 times with 20 ms sleeps, about 4 s, for the settings to appear, then
        // runs pending main-looper tasks once.
        for (int i = 0; i < 200 && ConsentStore.getSettings() == null; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Consent code 1 is the declined choice, and jurisdiction code 3 is CCPA_CPRA, the
        // jurisdiction set above.
        assertEquals(1, ConsentStore.getSettings().consentCode);
        assertEquals(3, ConsentStore.getSettings().jurisdictionCode);
        // The sync side stored the choice and its status (3 = destroyed after a decline).
        assertEquals(3, SyncManager.instance.refresh(activity, false));
    }

    @Test
    public void initStatusFetcherGivesTheStatusOfItsCode() throws Exception {
        // runBlocking runs the fetcher against a deferred already completed with 5, so it returns
        // at once, and code 5 must give INITIALIZED.
        assertEquals(InitState.INITIALIZED, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new InitStatusFetcher(CompletableDeferredKt.CompletableDeferred(Integer.valueOf(5)))));
    }

    private static String message(AlertDialog dialog) {
        // Reads the text of the dialog's message view, which the jurisdiction tests search for key
        // phrases.
        return ((TextView) dialog.findViewById(R.id.privacyLocationConsentMessageTextView)).getText().toString();
    }
}
