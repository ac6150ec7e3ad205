/*
 * Mutable holder with three public fields and no behaviour. Whoever fills it sets loader, dispatch
 * and continuation directly.
 */
package binding;

import app.dispatch.DispatchLambda;
import resource.ResourceLoader;

/**
 * Where ErrorReporter sends a reported error: the dispatch gets the throwable; loader and
 * continuation are what the binding was built with.
 */
public final class ModelBinding {
    public ResourceLoader loader;
    public DispatchLambda dispatch;
    public Object continuation;
}
