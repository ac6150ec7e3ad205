/*
 * State is made once and never replaced, so everyone holding this object reads the same fadingView
 * and fadeDuration, later changes included.
 */
package overlay;

import android.view.View;

/**
 * Holds the view that AccessibilityAnnounceTask fades out, and how long the fade lasts.
 */
public final class FadeHolder {

    public final State state = new State();

    public static final class State {

        /** The view to fade out; nothing is faded while it is null. */
        public View fadingView;

        /** Length of the fade in milliseconds. */
        public long fadeDuration;
    }
}
