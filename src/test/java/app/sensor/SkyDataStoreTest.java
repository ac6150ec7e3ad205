/*
 * Starts the main activity, lets the looper finish the start-up chain and inspects the
 * InitFragment found under tag "f". Its SkyDataStore holds one result per start-up step in the
 * fields checked below. The test expects four steps passed, the database step no longer required,
 * the store pointing back at its fragment, and the activity marked as having finished
 * initialisation.
 */
package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.t11.skyview.MainActivity;

import consent.InitFragment;
import consent.InitStepResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start-up chain records each step's result in the SkyDataStore its InitFragment makes.
 */
@RunWith(RobolectricTestRunner.class)
public class SkyDataStoreTest {

    @Test
    public void startUpChainRecordsEachStepAndEnds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the start-up steps posted to the main thread, so their results are recorded
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        InitFragment init = (InitFragment) activity.getSupportFragmentManager().findFragmentByTag("f");
        SkyDataStore steps = init.stepStates;
        // The fragment's constructor form (classId 3) starts every step as required.
        assertEquals(3, steps.classId);
        // metadata holds the very fragment that made the store, checked by identity rather than
        // equality.
        assertSame(init, steps.metadata);
        assertSame(InitStepResult.INIT_STEP_RESULT_PASSED, steps.owner);
        assertSame(InitStepResult.INIT_STEP_RESULT_PASSED, steps.payload);
        assertSame(InitStepResult.INIT_STEP_RESULT_PASSED, steps.encoder);
        assertSame(InitStepResult.INIT_STEP_RESULT_PASSED, steps.statements);
        // The database step only has to have left the required state; any other result passes
        // here.
        assertTrue(steps.database != InitStepResult.INIT_STEP_RESULT_REQUIRED);
        assertTrue(activity.initCompleted);
    }
}
