/*
 * A Rank with one shared constant, ZERO, whose value is 0.
 */
package app.level;

public final class Root extends Rank {
  public static final Root ZERO;

  static  {
    ZERO = new Root(0);
  }

  public Root(int value) {
    super(value);
  }
}
