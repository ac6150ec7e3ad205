/*
 * Joins eight KeyParts values into one string with no separator, once at class load. The third
 * part appears again upper-cased with Locale.ROOT, so the device locale cannot change it.
 */
package app.keys;

import java.util.Locale;

import collections.ArrayUtils;
import parts.KeyParts;

public abstract class ConfigKeys {

   public static final String keys = ArrayUtils.joinToString(new String[]{
         KeyParts.first,
         KeyParts.second,
         KeyParts.third,
         KeyParts.fourth,
         KeyParts.fifth,
         KeyParts.sixth,
         KeyParts.third.toUpperCase(Locale.ROOT),
         KeyParts.last
   }, "", 62);
}
