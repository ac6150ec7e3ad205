package app.options;

/**
 * The choices the SDK stores as 1 to 8; 0 is BaseChoices.ZERO.
 */
public final class Choices extends Choice {
    public static final Choices ONE = new Choices(1);
    public static final Choices TWO = new Choices(2);
    public static final Choices THREE = new Choices(3);
    public static final Choices FOUR = new Choices(4);
    public static final Choices FIVE = new Choices(5);
    public static final Choices SIX = new Choices(6);
    public static final Choices SEVEN = new Choices(7);
    public static final Choices EIGHT = new Choices(8);

    public Choices(int value) {
        super(value);
    }
}
