/*
 * Holds one shared ProviderFactory for each of the cases 0 to 3.
 */
package app.swipe;

public abstract class ProviderHolder {
    public static final ProviderFactory zeroFactory = new ProviderFactory(0),
            oneFactory = new ProviderFactory(1),
            twoFactory = new ProviderFactory(2),
            threeFactory = new ProviderFactory(3);
}
