/*
 * Sets up, at class load, a table indexed by NightFilterMode ordinal, with RED_FILTER at 1,
 * GREEN_FILTER at 2 and NO_FILTER at 3. Separate try blocks mean a NoSuchFieldError on one
 * constant only leaves its own slot at 0.
 */
package app.search;

import com.t11.skyview.scene.SceneViewController;

// Maps each night filter mode to its switch case number.
public abstract class NightFilterMapThree {
   /**
    * The length comes from values(), so each constant has a slot, and unassigned ones read 0.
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
