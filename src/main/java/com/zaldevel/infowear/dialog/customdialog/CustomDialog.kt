/*
 * Funnels every kind of caller into one builder entry point: each overload pulls a Context out of
 * its argument and hands it to getBuilder, which rejects null and otherwise returns the result of
 * DialogBuilder(context).builder().
 */
package com.zaldevel.infowear.dialog.customdialog

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

object CustomDialog {

    /**
     * get CustomDialog Builder
     *
     * @param context context
     * @return AbsDialogBuilder
     */

    @JvmStatic
    fun builder(context: Context?): AbsDialogBuilder {
        return getBuilder(context)
    }

    /**
     * get CustomDialog Builder
     *
     * @param activity context
     * @return AbsDialogBuilder
     */

    @JvmStatic
    fun builder(activity: Activity?): AbsDialogBuilder {
        return getBuilder(activity)
    }

    /**
     * get CustomDialog Builder
     *
     * @param fragment context
     * @return AbsDialogBuilder
     */
    @JvmStatic
    fun builder(fragment: Fragment): AbsDialogBuilder {
        return getBuilder(fragment.context)
    }

    @JvmStatic
    fun builder(fragment: android.app.Fragment): AbsDialogBuilder {
        // The framework Fragment is resolved through its host activity, so a fragment that is not
        // attached yields null and fails in getBuilder.
        return getBuilder(fragment.activity)
    }

    @JvmStatic
    fun builder(view: View): AbsDialogBuilder {
        return getBuilder(view.context)
    }


    private fun getBuilder(context: Context?): AbsDialogBuilder {

        return context.let {
            // A null context from any overload ends here as a NullPointerException with a message.
            if (it == null) throw NullPointerException("context cannot be NULL") else
                DialogBuilder(it).builder()
        }
    }
}
