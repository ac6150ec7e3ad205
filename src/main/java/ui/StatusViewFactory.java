/*
 * Supplies the views a ViewSwitcher creates, choosing what to build by a kind fixed at
 * construction. target is the object that kind needs. Every kind reaches the same branch, which
 * casts target to the controls overlay fragment and builds a centred TextView coloured from the
 * saved night filter mode.
 */
package ui;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.t11.skyview.scene.SceneViewController;

import overlay.controls.ControlsOverlayFragment;

/**
 * Shared view factory. Kind 2 makes the TextViews of the controls overlay's status TextSwitcher,
 * centred and in the colour of the current night filter mode.
 */
public final class StatusViewFactory implements ViewSwitcher.ViewFactory {

    public final int kind;
    public final Object target;

    public StatusViewFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final android.view.View makeView() {
        switch (this.kind) {
            case 2:
            default: {
                // target must be a ControlsOverlayFragment whatever the kind, or this cast throws
                // ClassCastException.
                ControlsOverlayFragment fragment = (ControlsOverlayFragment) this.target;
                TextView view = new TextView(fragment.getActivity());
                view.setGravity(Gravity.CENTER);
                // The mode is read from preferences on each makeView, so views the switcher makes
                // later follow a changed mode.
                view.setTextColor(SceneViewController.NightFilterMode.getCurrentNightFilterModeColor(fragment.getActivity(),
                        SceneViewController.NightFilterMode.readDefaultSharedPreferences(fragment.getActivity())));
                return view;
            }
        }
    }
}
