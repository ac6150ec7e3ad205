/*
 * Fixed Level2 values for the integers 1 to 8, each a public constant whose name ends in its
 * value, built once when the class loads.
 */
package app.level;

public final class Level2 extends Rank {
  public static final Level2 VALUE_8;

  public static final Level2 VALUE_4;

  public static final Level2 VALUE_6;

  public static final Level2 VALUE_1;

  public static final Level2 VALUE_2;

  public static final Level2 VALUE_5;

  public static final Level2 VALUE_3;

  public static final Level2 VALUE_7;

  static  {
    VALUE_8 = new Level2(8);
    VALUE_4 = new Level2(4);
    VALUE_6 = new Level2(6);
    VALUE_1 = new Level2(1);
    VALUE_2 = new Level2(2);
    VALUE_5 = new Level2(5);
    VALUE_3 = new Level2(3);
    VALUE_7 = new Level2(7);
  }

  public Level2(int value) {
    super(value);
  }
}
