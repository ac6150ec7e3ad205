package app.db2;

import functions.Provider;
import lambdas.BaseLambda;
import registry.Registry;

public final class FeedKeyProvider extends BaseLambda implements Provider {
    public static final FeedKeyProvider instance = new FeedKeyProvider(0);

    public FeedKeyProvider(int i) {
        super(i);
    }

    @Override // functions.Provider
    public final Object invoke() {
        return Registry.lookup("feed");
    }
}
