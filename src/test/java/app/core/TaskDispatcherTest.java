/*
 * Robolectric tests of TaskDispatcher acting as a search box's clear listener, plus one check of
 * its fixed32 protobuf writer. The screen tests build an activity, open its search, type into the
 * box and fire the listener, then check that the box is empty and hidden. A box built on its own
 * gets a listener aimed at the box itself, so clearing it only empties the text. The last test
 * writes one field into a byte stream.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.protobuf.CodedOutputStream;
import com.t11.skyview.view.custom.SearchClearableAutoCompleteTextView;
import com.t11.skyview.view.search.SearchActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCountryFragmentActivity;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * A search box's clear listener closes the screen's search, or only empties the box.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    @Test
    public void clearClosesTheSearchOfTheBodySearch() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Puts the search box in its open state, which the visibility assertion below confirms, so
        // the test shows that clearing hides a box that was visible.
        activity.toggleSearchBox(false);
        SearchClearableAutoCompleteTextView box = activity.findViewById(R.id.searchBox);
        box.setText("Mars");
        assertEquals(View.VISIBLE, box.getVisibility());

        box.onClearListener.onClear();

        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, box.getVisibility());
        // The search icon coming back shows that the screen's close path ran, not just a text
        // reset.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchIcon).getVisibility());
    }

    @Test
    public void clearClosesTheSearchOfTheCountryPicker() {
        // The location selection hands the picker its country list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationManualSelectionCountryFragmentActivity.class)
                .putExtra("key_country_list", new ArrayList<Object>());
        // An empty country list is enough, since only the search box is exercised.
        LocationManualSelectionCountryFragmentActivity activity =
                Robolectric.buildActivity(LocationManualSelectionCountryFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaves the search open so that clearing has something to close.
        activity.setSearchClosed(false);
        SearchClearableAutoCompleteTextView box = activity.findViewById(R.id.searchBox);
        box.setText("Fra");

        box.onClearListener.onClear();

        assertEquals(View.GONE, box.getVisibility());
        assertEquals("", box.getText().toString());
    }

    @Test
    public void ownListenerOnlyEmptiesTheBox() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A box made directly, with a null attribute set, gets a listener whose target is the box,
        // which assertSame confirms.
        SearchClearableAutoCompleteTextView box = new SearchClearableAutoCompleteTextView(activity, null);
        box.setText("Vega");
        assertSame(box, ((TaskDispatcher) box.onClearListener).target);

        box.onClearListener.onClear();

        assertEquals("", box.getText().toString());
        // Staying visible is what separates this listener from the screen listeners in the tests
        // above.
        assertEquals(View.VISIBLE, box.getVisibility());
    }

    @Test
    public void fixed32FieldIsWrittenAsFourBytes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The tag byte is field 1 shifted left by 3 plus wire type 5, so 8 + 5 = 13, or 0x0D. 300
        // is 0x012C, written low byte first as 2C 01 00 00.
        new TaskDispatcher(new CodedOutputStream(bytes)).writeFixed32(1, 300);
        // Tag 1 with wire type 5, then 300 little-endian.
        assertArrayEquals(new byte[]{0x0D, 0x2C, 0x01, 0x00, 0x00}, bytes.toByteArray());
    }
}
