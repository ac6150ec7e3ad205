/*
 * Holds int tables indexed by the ordinals of NightFilterMode and AccessoryMode, giving each
 * listed constant a case number: RED_FILTER 1, GREEN_FILTER 2, NO_FILTER 3 and TELESCOPE 1.
 * Constants not listed keep 0.
 */
package consent;

import com.t11.skyview.scene.SceneViewController;

public abstract class SwitchMapHolder {

    public static final int[] $SwitchMap$com$t11$skyview$scene$SceneViewController$NightFilterMode
        = new int[SceneViewController.NightFilterMode.values().length];

    public static final int[] $SwitchMap$com$t11$skyview$scene$SceneViewController$AccessoryMode;

    static
    {
        // Each entry has its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError for that entry only and the other entries are still filled.
        try {
            $SwitchMap$com$t11$skyview$scene$SceneViewController$NightFilterMode
                [SceneViewController.NightFilterMode.RED_FILTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}

        try {
            $SwitchMap$com$t11$skyview$scene$SceneViewController$NightFilterMode
                [SceneViewController.NightFilterMode.GREEN_FILTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}

        try {
            $SwitchMap$com$t11$skyview$scene$SceneViewController$NightFilterMode
                [SceneViewController.NightFilterMode.NO_FILTER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}

        $SwitchMap$com$t11$skyview$scene$SceneViewController$AccessoryMode
            = new int[SceneViewController.AccessoryMode.values().length];

        try {
            $SwitchMap$com$t11$skyview$scene$SceneViewController$AccessoryMode
                [SceneViewController.AccessoryMode.TELESCOPE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
    }
}
