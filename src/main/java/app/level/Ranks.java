/*
 * Keeps three shared instances for the stored values; the public constructor still allows other
 * values.
 */
package app.level;

/**
 * The three ranks the SDK stores as 0, 1 and 2.
 */
public final class Ranks extends Rank {
    public static final Ranks ZERO = new Ranks(0);
    public static final Ranks ONE = new Ranks(1);
    public static final Ranks TWO = new Ranks(2);

    public Ranks(int value) {
        super(value);
    }
}
