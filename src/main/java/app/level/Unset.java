/*
 * Holds one shared Unset instance, UNSET, made at class load.
 */
package app.level;

import kinds.Kind;

public final class Unset extends Kind {
  public static final Unset UNSET;

  static  {
    UNSET = new Unset();
  }
}
