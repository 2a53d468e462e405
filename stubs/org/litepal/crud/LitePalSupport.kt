/*
 * Stand-in for LitePal's LitePalSupport (see org/litepal/LitePal.kt): the base of every model.
 * A model is saved once it has a row; the row id is not a field of the model.
 */
package org.litepal.crud

import android.util.Log
import org.litepal.Tables

open class LitePalSupport {
    /** The row id, 0 until saved. Transient: no column and no JSON of its own. */
    @Transient
    internal var baseObjId: Long = 0

    val isSaved: Boolean
        get() = baseObjId > 0

    /** Inserts the model, or writes it back to its row when saved; false when the database refuses. */
    fun save(): Boolean = try {
        Tables.save(this)
        true
    } catch (e: Exception) {
        Log.e("LitePal", "save ${javaClass.simpleName}", e)
        false
    }

    /**
     * Writes the fields that differ from a new instance's values to every row matching the
     * conditions (all rows without any); returns how many rows changed.
     */
    fun updateAll(vararg conditions: String?): Int = Tables.updateAll(this, conditions)

    /** Deletes the model's row; the model is unsaved afterwards. */
    fun delete(): Int {
        if (!isSaved) return 0
        val rows = Tables.delete(this)
        baseObjId = 0
        return rows
    }
}
