/*
 * Swipe listener that moves a whole window instead of a view's translation. Its hooks read and
 * write the window params' x and push each change to the WindowManager. The fading inherited from
 * SwipeTouchListener still applies to the view.
 */
package app.swipe;

import android.view.View;
import android.view.WindowManager;

import app.binding.SharedStatement;
import app.work.SwipeCallbacks;

public final class WindowSwipeListener extends SwipeTouchListener {
    public final WindowManager.LayoutParams params;
    public final WindowManager windowManager;
    public final SharedStatement owner;

    public WindowSwipeListener(View view, SwipeCallbacks callbacks, WindowManager.LayoutParams params, WindowManager windowManager, SharedStatement owner) {
        super(view, callbacks);
        this.params = params;
        this.windowManager = windowManager;
        this.owner = owner;
    }

    @Override
    public final float currentTranslation() {
        return params.x;
    }

    @Override
    public final void setTranslation(float position) {
        // The position is truncated toward zero to whole pixels, and every call triggers a window
        // layout update.
        params.x = (int) position;
        windowManager.updateViewLayout(owner.rootLayout(), params);
    }
}
