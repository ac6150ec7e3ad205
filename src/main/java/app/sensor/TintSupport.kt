/*
 * Gives Java callers static access to appcompat's theme colour lookups and to the state arrays
 * used to build tint lists. This is done through @JvmStatic functions that delegate straight to
 * ThemeUtils and through @JvmField constants. The typealias only gives appcompat's internal
 * resource manager another name.
 */
package app.sensor

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import androidx.appcompat.widget.ThemeUtils

/**
 * appcompat's tint lookups of theme colours, with the state sets they are built from.
 */
object ColorUtils {
    /**
     * A negative attribute in a state set matches when that state is absent, so this set matches
     * any view that is not enabled.
     */
    @JvmField val DISABLED_STATE_SET = intArrayOf(-android.R.attr.state_enabled)
    @JvmField val FOCUSED_STATE_SET = intArrayOf(android.R.attr.state_focused)
    @JvmField val PRESSED_STATE_SET = intArrayOf(android.R.attr.state_pressed)
    @JvmField val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    /**
     * An empty set matches every state, so as the last entry of a ColorStateList it acts as the
     * default colour.
     */
    @JvmField val EMPTY_STATE_SET = IntArray(0)

    @JvmStatic
    fun getThemeAttrColor(context: Context, attr: Int): Int = ThemeUtils.getThemeAttrColor(context, attr)

    @JvmStatic
    fun getThemeAttrColorStateList(context: Context, attr: Int): ColorStateList? =
        ThemeUtils.getThemeAttrColorStateList(context, attr)

    @JvmStatic
    fun getDisabledThemeAttrColor(context: Context, attr: Int): Int = ThemeUtils.getDisabledThemeAttrColor(context, attr)
}

/**
 * The checked state set of drawable tinting.
 */
object DrawableUtils {
    /**
     * Unlike ColorUtils.CHECKED_STATE_SET, this also requires enabled, so a drawable that is
     * checked but disabled does not match it.
     */
    @JvmField val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled)
}

/**
 * The tint mode used when none is given.
 */
object TintManager {
    @JvmField val DEFAULT_MODE: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
}

/**
 * appcompat's drawable and colour-filter cache.
 */
typealias ResourceManager = androidx.appcompat.widget.ResourceManagerInternal
