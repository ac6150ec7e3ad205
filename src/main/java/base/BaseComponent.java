package base;

/**
 * Marks a component of the app's object graph; it declares no members.
 */
public interface BaseComponent {
}
