package app.scope;

import inject.Provider;

/** Scope an injection with a double-checked lock over the object. */
public final class ScopedProvider<T>
    implements Provider<T> {
    /**
     * Sentinel meaning "not yet computed". Because the check is an identity test against it, a
     * null result from the delegate is cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile Object value;

    public ScopedProvider() {}

    public static <T> Provider<T> wrap(Provider<T> delegate) {
        // A provider that is already scoped is returned as is, so wrapping twice adds no second
        // lock.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider<T> provider = new ScopedProvider<T>();
        provider.value = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        // Lock-free fast path: once value is set, the volatile read returns it without
        // synchronizing.
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized(this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // Re-read after delegate.get(): the lock is reentrant, so a recursive call on
                    // this thread may already have stored a value.
                    Object currentValue = value;

                    // This acts as a reentrant guard in case the delegate provider
                    // invokes this scoped provider during invocation and the delegate
                    // provider stops being recursive at some point.
                    if ((currentValue != UNINITIALIZED)
                        && (currentValue != result)) {
                        throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + currentValue
                            + " & "
                            + result
                            + ". This is likely due to a circular dependency.");
                    }

                    // The value is published before the delegate is dropped, and this branch runs
                    // at most once.
                    value =  result;

                    // Clear reference to delegate provider.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
