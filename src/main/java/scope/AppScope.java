/*
 * An immutable holder of one BoolFlag, set once in the constructor.
 */
package scope;

import wrapper.BoolFlag;

/**
 * The scope of a resolved account: the config part that switches snapshots on.
 */
public final class AppScope {
    public final BoolFlag holder;

    public AppScope(BoolFlag holder) {
        this.holder = holder;
    }
}
