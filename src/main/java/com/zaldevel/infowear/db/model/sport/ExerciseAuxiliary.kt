package com.zaldevel.infowear.db.model.sport

import org.litepal.crud.LitePalSupport

/** The auxiliary section of a workout record, kept and uploaded with the record. */
class ExerciseAuxiliary : LitePalSupport()
