/*
 * Provider whose get builds a new object on every call, with no caching. Values 0, 1 and 2 each
 * pick a controller, and any other value gives a TimerHolder.
 */
package app.swipe;

import oe.a_2;

public final class ProviderFactory implements a_2 {
    public final int factory_source;

    public ProviderFactory(int factory_source) {
        this.factory_source = factory_source;
    }

    @Override
    public final Object get() {
        switch (factory_source) {
            case 0:
                return new SwipeController();
            case 1:
                return new WindowController();
            case 2:
                return new AnimationController();
            default:
                return new TimerHolder();
        }
    }
}
