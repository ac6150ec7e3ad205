/*
 * Provider that pulls a fresh object from the wrapped provider on each get and wraps it. Case 0
 * wraps an Application in an ApplicationHolder, and any other value wraps a com.bumptech.glide.j_2
 * in an ImageLoader; if the source gives another type, the cast throws.
 */
package app.swipe;

import android.app.Application;

import oe.a_2;

public final class SwitchingFactory implements a_2 {
    public final int switching_source;
    public final a_2 source;

    public SwitchingFactory(a_2 source, int switching_source) {
        this.switching_source = switching_source;
        this.source = source;
    }

    @Override
    public final Object get() {
        int switching_source = this.switching_source;
        a_2 provider = source;
        switch (switching_source) {
            case 0:
                return new ApplicationHolder((Application) provider.get());
            default:
                return new ImageLoader((com.bumptech.glide.j_2) provider.get());
        }
    }
}
