/*
 * Each invoke returns whatever Registry.lookup gives for the key "feed", looked up anew on every
 * call; the shared instance holds no state.
 */
package app.db;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import registry.Registry;

public final class FeedKeyProvider extends Lambda implements Function0 {
    public static final FeedKeyProvider instance = new FeedKeyProvider(0);

    public FeedKeyProvider(int i) {
        super(i);
    }

    @Override // Function0
    public final Object invoke() {
        return Registry.lookup("feed");
    }
}
