/*
 * Each function forwards its arguments unchanged and returns what ViewUtilsKt returns;
 * Fragment.getColor is an extension, so inside a fragment getColor(res) passes that fragment
 * along.
 */
package net.britefen.app

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

// Kotlin forms of the view helpers in ViewUtilsKt.

fun inflateLayout(context: Context, @LayoutRes layout: Int, parent: ViewGroup?): View =
    ViewUtilsKt.inflateLayout(context, layout, parent)

fun shareScreenShot(activity: Activity) = ViewUtilsKt.shareScreenShot(activity)

fun browseUrl(context: Context, url: String) = ViewUtilsKt.browseUrl(context, url)

fun Fragment.getColor(@ColorRes res: Int): Int = ViewUtilsKt.getColor(this, res)
