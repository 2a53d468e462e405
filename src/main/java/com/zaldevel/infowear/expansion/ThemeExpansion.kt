package com.zaldevel.infowear.expansion

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.RomUtils

/** The day (light) theme is in use, i.e. the configuration is not in night mode. */
fun Context.isLightTheme(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES

@JvmName("isLightThemeOf")
fun isLightTheme(context: Context): Boolean = context.isLightTheme()

fun Fragment.isLightTheme(): Boolean = requireContext().isLightTheme()

/** Property form of [isLightTheme] for fragments. */
val Fragment.isLightTheme: Boolean
    @JvmName("isLightThemeValue") get() = requireContext().isLightTheme()

/** The colour a theme attribute (e.g. R.attr.textPrimaryColor) holds in this context's theme. */
@ColorInt
fun Context.getStyleColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

@ColorInt
@JvmName("getStyleColorOf")
fun getStyleColor(context: Context, @AttrRes attr: Int): Int = context.getStyleColor(attr)

@ColorInt
fun Fragment.getStyleColor(@AttrRes attr: Int): Int = requireContext().getStyleColor(attr)

@ColorInt
fun View.getStyleColor(@AttrRes attr: Int): Int = context.getStyleColor(attr)

/**
 * Sets the app theme the user chose (stored as DEVICE_THEME_ID): 1 light, 2 dark, anything
 * else follows the system.
 */
fun Activity.applyTheme(theme: Int) {
    AppCompatDelegate.setDefaultNightMode(
        when (theme) {
            1 -> AppCompatDelegate.MODE_NIGHT_NO
            2 -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    )
}

/** Dark status-bar icons on the light theme, light icons on the dark one. */
fun darkMode(activity: Activity, isLight: Boolean) {
    BarUtils.setStatusBarLightMode(activity, isLight)
}

/** The phone runs Xiaomi's MIUI. */
fun isMIUI(): Boolean = RomUtils.isXiaomi()
