/*
 * Handles a picked suggestion in a picker's search dropdown: the item comes from the dropdown's
 * own adapter, then the kind decides which types picker and item are cast to and what happens
 * next.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.t11.skyview.database.City;
import com.t11.skyview.database.Country;
import com.t11.skyview.view.custom.SearchClearableAutoCompleteTextView;
import com.t11.skyview.view.settings.LocationManualSelectionCityFragmentActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCountryFragmentActivity;

/**
 * A suggestion picked in a picker's search box. kind 2 returns the city to the country picker;
 * kind 3 keeps the country and opens its city picker. Both close the search first.
 */
public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;

    /**
     * Either picker type, held as Object; it must match the kind, since a mismatch fails only when
     * a suggestion is clicked, with a ClassCastException.
     */
    public final Object picker;

    public final SearchClearableAutoCompleteTextView searchBox;

    public SearchItemClickListener(int kind, Object picker, SearchClearableAutoCompleteTextView searchBox) {
        this.kind = kind;
        this.picker = picker;
        this.searchBox = searchBox;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dropdown's adapter holds the filtered suggestions, so position indexes those.
        Object item = parent.getAdapter().getItem(position);
        switch (kind) {
            case 2: {
                LocationManualSelectionCityFragmentActivity cityPicker = (LocationManualSelectionCityFragmentActivity) picker;
                cityPicker.setSearchClosed(true);
                LocationManualSelectionCityFragmentActivity.returnCityResult(cityPicker, (City) item);
                break;
            }
            // Any kind other than 2 takes this branch, so kind 3 is never checked; the item must
            // then be a Country.
            default: {
                LocationManualSelectionCountryFragmentActivity countryPicker = (LocationManualSelectionCountryFragmentActivity) picker;
                countryPicker.setSearchClosed(true);
                // The country is stored on the picker before its city picker opens, so the picker
                // already holds it by then.
                countryPicker.selectedCountry = (Country) item;
                LocationManualSelectionCountryFragmentActivity.openCitySelection(countryPicker, (Country) item);
                break;
            }
        }
    }
}
