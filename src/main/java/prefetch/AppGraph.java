/*
 * An immutable pair set once in the constructor. Both fields are public and final, and neither is
 * checked for null.
 */
package prefetch;

import app.prefetch.AppComponents;
import app.state.ProviderState;

/**
 * What a resolved account is built from: the SDK's components and its provider.
 */
public final class AppGraph {
    public final AppComponents components;
    public final ProviderState provider;

    public AppGraph(AppComponents components, ProviderState provider) {
        this.components = components;
        this.provider = provider;
    }
}
