package overlay.controls;

import android.view.View;

/**
 * Shared click listener for the eight overlay buttons. Kinds 0 to 7 follow the order they are
 * wired in onCreateView, from night mode to date.
 */
public final class ButtonClickListener implements android.view.View.OnClickListener {
    public final int _kind;
    public final ControlsOverlayFragment parent;

    public ButtonClickListener(ControlsOverlayFragment controlsOverlayFragment, int i) {
        _kind = i;
        parent = controlsOverlayFragment;
    }

    @Override
    public final void onClick(View view) {
        // No action is taken here for any button kind.
        switch (_kind) {

            case 0:
                break;

            case 1:
                break;

            case 2:
                break;

            case 3:
                break;

            case 4:
                break;

            case 5:
                break;

            case 6:
                break;

            case 7:
                break;
        }
    }
}
