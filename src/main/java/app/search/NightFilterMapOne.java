/*
 * Fills, when the class loads, a table keyed by NightFilterMode ordinal: RED_FILTER maps to 1,
 * GREEN_FILTER to 2 and NO_FILTER to 3. Every assignment has its own try, so if one constant
 * raises NoSuchFieldError its slot stays 0 and the others are still set.
 */
package app.search;

import com.t11.skyview.scene.SceneViewController;

// Maps each night filter mode to its switch case number.
public abstract class NightFilterMapOne {
   /**
    * One slot per constant from values(); slots that are never assigned hold 0.
    */
   public static final int[] $SwitchMap$com$t11$skyview$scene$SceneViewController$NightFilterMode = new int[SceneViewController.NightFilterMode.values().length];

   static {
      try {
         $SwitchMap$com$t11$skyview$scene$SceneViewController$NightFilterMode[SceneViewController.NightFilterMode.RED_FILTER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$t11$skyview$scene$SceneViewController$NightFilterMode[SceneViewController.NightFilterMode.GREEN_FILTER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$t11$skyview$scene$SceneViewController$NightFilterMode[SceneViewController.NightFilterMode.NO_FILTER.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
