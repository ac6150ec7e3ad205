/*
 * Checks that a body survives a Parcel round trip and how its short display name is cut: at the
 * first parenthesis with the space before it kept, and empty when the name begins with one.
 */
package com.t11.skyview.scene;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyInfoTest {

    @Test
    public void roundTripsThroughParcelAndCutsShortNameAtParenthesis() {
        BodyInfo mars = new BodyInfo((int) BodyInfo.MARS_BODY_ID, (int) BodyInfo.Category_Planet, "Mars (Ares)");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(mars, 0);
        // Rewinds the parcel so that reading starts at the body just written.
        parcel.setDataPosition(0);
        // readParcelable goes through BodyInfo.CREATOR.
        BodyInfo copy = parcel.readParcelable(BodyInfo.class.getClassLoader());
        parcel.recycle();

        assertEquals(mars.toString(), copy.toString());
        assertEquals("Mars ", copy.getDisplayShortName());
        assertEquals("Sirius", new BodyInfo(100001, 1 << 10, "Sirius").getDisplayShortName());
        assertEquals("", new BodyInfo(1, 0, "(unnamed)").getDisplayShortName());
        assertEquals(3, ((BodyInfo[]) BodyInfo.CREATOR.newArray(3)).length);
    }
}
