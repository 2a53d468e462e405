package com.zaldevel.infowear.db.model

import org.litepal.LitePal
import org.litepal.crud.LitePalSupport

/**
 * A stored health or sport record that is written over the rows it replaces: saveUpdate updates
 * the rows of modelClass that match the conditions with this record's set fields, or saves it as a
 * new row when none match. True when a row was written.
 */
abstract class SaveUpdateModel : LitePalSupport() {
    fun <T> saveUpdate(modelClass: Class<T>, vararg conditions: String?): Boolean =
        if (LitePal.where(*conditions).count(modelClass) > 0) updateAll(*conditions) > 0 else save()
}
