/*
 * One listener class serves several owners. onTouch switches on kind and casts owner to the type
 * that kind expects, so an owner of the wrong type throws ClassCastException.
 */
package sensor;

import android.view.MotionEvent;
import android.view.View;

import com.t11.skyview.view.search.SearchActivity;

/**
 * Touch listener whose kind picks the owner. Kind 3: a touch on the search screen's dimmer closes
 * the search box.
 */
public final class TouchControlListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public TouchControlListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 3:
                // The dimmer takes the touch, so the pager under it gets none.
                ((SearchActivity) this.owner).toggleSearchBox(true);
                return true;
            // Any other kind leaves the touch unconsumed, so the view and its parents still
            // receive it.
            default:
                return false;
        }
    }
}
