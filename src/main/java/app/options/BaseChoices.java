package app.options;

/**
 * The first of the nine choices the SDK stores as 0 to 8.
 */
public final class BaseChoices extends Choice {
    public static final BaseChoices ZERO = new BaseChoices(0);

    public BaseChoices(int value) {
        super(value);
    }
}
