/*
 * Closes the manual code entry as soon as the typed text reaches the field's maximum length.
 * afterTextChanged reads that maximum from the field's LengthFilter, and the two other TextWatcher
 * callbacks are left empty.
 */
package app.sensor;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.t11.skyview.view.accessories.AccessoriesManualInputActivity;

/**
 * Shared text watcher. Kind 1 watches the code typed on AccessoriesManualInputActivity: once the
 * code fills the field (its maxLength), it is handed back to the caller under
 * "key_manual_input_response_string" with RESULT_OK and the screen closes.
 */
public final class ManualInputTextWatcher implements TextWatcher {

    public final Object target;
    public final int kind;

    public ManualInputTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 1:
            default: {
                AccessoriesManualInputActivity activity = (AccessoriesManualInputActivity) this.target;
                // MAX_VALUE applies when the field has no LengthFilter, so the length never
                // reaches it and the screen never closes by itself. If there are several length
                // filters, the last one's max is used.
                int codeLength = Integer.MAX_VALUE;
                for (InputFilter filter : activity.manualInputEditText.getFilters()) {
                    if (filter instanceof InputFilter.LengthFilter) {
                        codeLength = ((InputFilter.LengthFilter) filter).getMax();
                    }
                }
                // The check is >= rather than ==, so text that jumps past the limit in one change,
                // such as a paste, also finishes. With max 6, typing the sixth character gives
                // length 6 and closes the screen.
                if (s.length() >= codeLength) {
                    Intent result = new Intent();
                    result.putExtra("key_manual_input_response_string", s.toString());
                    // setResult comes before onBackPressed so that the code is in place when the
                    // screen closes.
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.onBackPressed();
                }
                break;
            }
        }
    }
}
