/*
 * Base for ranked values, each holding one int fixed at construction.
 */
package app.level;

public abstract class Rank {
  public final int value;

  public Rank(int value) {
    this.value = value;
  }
}
