/*
 * Runs the consent flow through real screens. MainActivity shows the consent dialog once a status
 * has arrived, the About screen forces the dialog, and MainActivity's start-up coroutines apply a
 * choice found in the sync preferences. State is shared through ConsentManager's static
 * jurisdiction and record, ConsentStore's settings and preferences, SyncManager and
 * BelriLorRepository, so setUp resets all of them first. Saves and analytics events happen off the
 * main thread, so await polls a condition and runs main-looper tasks until the condition holds or
 * about five seconds pass.
 */
package consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyview.MainActivity;
import com.t11.skyview.view.settings.AboutActivity;
import com.t11.skyviewfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.fallback.DisabledLocationStore;
import app.location.BelriLorRepository;
import app.result.IntPair;
import app.sync.SyncManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consent dialog and consent state, run from MainActivity and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Marking the tutorial as seen keeps MainActivity from starting TutorialActivity for a
        // result, which its start-up chain does when this flag is false.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_key_tutorial_was_seen), true).commit();
        // These fields are static, so they are set back here for every test to start with an
        // unknown jurisdiction, no record, no saved settings, no sync listener and no location
        // store.
        ConsentManager.jurisdiction = Jurisdiction.UNKNOWN;
        ConsentManager.consentRecord = ConsentRecord.NO_RECORD;
        ConsentStore.setSettings(null);
        SyncManager.instance.setListener(null);
        BelriLorRepository.locationStore = null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep plus a main-looper idle give about 5 s; the condition
        // is checked before each round, so one that already holds costs no wait.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with "timed out" if the condition never became true.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        // The event list is copied before the loop, so events logged from other threads while it
        // runs do not disturb the iteration.
        for (FirebaseAnalytics.Event event : new ArrayList<>(FirebaseAnalytics.getInstance(context).events)) {
            names.add(event.name);
        }
        return names;
    }

    // A CCPA status has arrived and no choice is recorded, so MainActivity's resume shows
    // the dialog; accept saves the consent through the sync side and logs its events.
    @Test
    public void mainActivityShowsTheDueDialogAndAcceptIsSaved() throws Exception {
        // The pair (3, 0) sets a jurisdiction whose dialog has Do Not Sell and no Decline; the
        // same code 3 comes back below as the saved jurisdictionCode.
        ConsentManager.handleConsentEvent(ConsentManager.instance, context, new IntPair(3, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = activity.promoDialog;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.privacyLocationConsentDoNotSellButton).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.privacyLocationConsentDeclineButton).getVisibility());

        dialog.findViewById(R.id.privacyLocationConsentAcceptButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting closes the dialog and clears MainActivity's promoDialog, and the record
        // changes at once.
        assertNull(activity.promoDialog);
        assertEquals(ConsentRecord.ACCEPTED, ConsentManager.consentRecord);
        // The save runs in the background, so the test waits for consentCode 2, the code stored
        // after an accept.
        await(() -> ConsentStore.getSettings() != null && ConsentStore.getSettings().consentCode == 2);
        assertEquals(3, ConsentStore.getSettings().jurisdictionCode);
        // The test waits for the init event and then expects the impression and accept events to
        // be present as well.
        await(() -> events().contains("outlogic_init_consent"));
        assertTrue(events().containsAll(List.of("outlogic_consent_impression", "accept_outlogic_consent")));
    }

    // About's privacy item shows the dialog even with no status (force), decline included.
    @Test
    public void aboutForcesTheDialog() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ListView list = about.aboutListView;
        String privacy = about.getString(R.string.about_privacy);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Finds the privacy entry by its text, ignoring case, and clicks it at its position.
            if (privacy.equalsIgnoreCase((String) list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // The dialog is taken as the latest one Robolectric recorded, and here its Decline button
        // is visible.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.privacyLocationConsentDeclineButton).getVisibility());
        dialog.findViewById(R.id.privacyLocationConsentDeclineButton).performClick();
        // Decline sets the record at once with no wait, unlike the background saves checked in the
        // other tests.
        assertEquals(ConsentRecord.DECLINED, ConsentManager.consentRecord);
    }

    // With a choice stored by an earlier run, MainActivity's consent coroutines apply and
    // persist it and end the session steps on the disabled store; the state refresh then stores
    // the status worked out from it.
    @Test
    public void consentCoroutinesRunToTheirEnd() throws Exception {
        // Seeds SyncManager's own preferences with jurisdiction code 2 and consent code 1, as if
        // an earlier run had stored them.
        context.getSharedPreferences("app.sync.SyncManager", Context.MODE_PRIVATE).edit()
                .putInt("jurisdiction", 2).putInt("consent", 1).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // ConsentStore writes its "consent" key from a coroutine, so the key's arrival shows the
        // stored choice was applied; consent code 1 reads back as DECLINED, and jurisdiction code
        // 2 is copied unchanged.
        await(() -> context.getSharedPreferences("consent.ConsentStore", Context.MODE_PRIVATE).contains("consent"));
        assertEquals(ConsentRecord.DECLINED, ConsentStore.getState());
        assertEquals(2, context.getSharedPreferences("consent.ConsentStore", Context.MODE_PRIVATE).getInt("jurisdiction", 0));
        // After the decline, the session steps end with a DisabledLocationStore in
        // BelriLorRepository.locationStore.
        await(() -> BelriLorRepository.locationStore instanceof DisabledLocationStore);

        ConsentManager.refreshConsentState(context);
        // refreshConsentState finishes by writing "refreshed_at"; the status stored with it is 3
        // for this declined choice, after which SyncManager.isFresh holds.
        await(() -> context.getSharedPreferences("app.sync.SyncManager", Context.MODE_PRIVATE).contains("refreshed_at"));
        assertEquals(3, context.getSharedPreferences("app.sync.SyncManager", Context.MODE_PRIVATE).getInt("status", 0));
        assertTrue(SyncManager.isFresh(context));
    }
}
