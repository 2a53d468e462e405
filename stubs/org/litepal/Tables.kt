/*
 * Part of the LitePal stand-in (see LitePal.kt): maps a model class to its table and moves field
 * values between models and rows.
 */
package org.litepal

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import org.litepal.crud.LitePalSupport

internal object Tables {
    /** Classes whose table exists in the open database. */
    val created: MutableSet<Class<*>> = ConcurrentHashMap.newKeySet()
    private val fieldsOf = ConcurrentHashMap<Class<*>, List<Field>>()

    fun name(modelClass: Class<*>): String = modelClass.simpleName.lowercase()

    /** The arguments of a condition array: everything after the where-clause. */
    fun args(conditions: Array<out String?>): Array<String?>? =
        if (conditions.size > 1) conditions.copyOfRange(1, conditions.size).map { it }.toTypedArray() else null

    private fun isModel(type: Class<*>) = LitePalSupport::class.java.isAssignableFrom(type)

    private fun column(field: Field) = if (isModel(field.type)) field.name + "_id" else field.name

    private fun sqlType(type: Class<*>): String? = when (type) {
        String::class.java -> "text"
        Int::class.javaPrimitiveType, Int::class.javaObjectType,
        Long::class.javaPrimitiveType, Long::class.javaObjectType,
        Short::class.javaPrimitiveType, Short::class.javaObjectType,
        Byte::class.javaPrimitiveType, Byte::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "integer"
        Float::class.javaPrimitiveType, Float::class.javaObjectType,
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> "real"
        ByteArray::class.java -> "blob"
        else -> if (isModel(type)) "integer" else null
    }

    /** The stored fields of a model class and its superclasses up to LitePalSupport. */
    private fun fields(modelClass: Class<*>): List<Field> = fieldsOf.getOrPut(modelClass) {
        val list = ArrayList<Field>()
        var c: Class<*>? = modelClass
        while (c != null && c != LitePalSupport::class.java && c != Any::class.java) {
            for (f in c.declaredFields) {
                val m = f.modifiers
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic || sqlType(f.type) == null) continue
                f.isAccessible = true
                list.add(f)
            }
            c = c.superclass
        }
        list
    }

    fun ensure(db: SQLiteDatabase, modelClass: Class<*>) {
        if (modelClass in created) return
        val columns = fields(modelClass).joinToString("") { ", " + column(it) + " " + sqlType(it.type) }
        db.execSQL("create table if not exists ${name(modelClass)} (id integer primary key autoincrement$columns)")
        created.add(modelClass)
    }

    private fun <T> newInstance(modelClass: Class<T>): T =
        modelClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    /** The model's values; with onlyChanged, just those that differ from a new instance's. */
    private fun values(model: LitePalSupport, onlyChanged: Boolean): ContentValues {
        val values = ContentValues()
        val fresh = if (onlyChanged) newInstance(model.javaClass) else null
        for (f in fields(model.javaClass)) {
            var value = f.get(model)
            if (fresh != null && value == f.get(fresh)) continue
            if (value is LitePalSupport) value = if (value.isSaved) value.baseObjId else null
            val key = column(f)
            when (value) {
                null -> values.putNull(key)
                is String -> values.put(key, value)
                is Boolean -> values.put(key, if (value) 1 else 0)
                is Int -> values.put(key, value)
                is Long -> values.put(key, value)
                is Short -> values.put(key, value)
                is Byte -> values.put(key, value)
                is Float -> values.put(key, value)
                is Double -> values.put(key, value)
                is ByteArray -> values.put(key, value)
            }
        }
        return values
    }

    /** Inserts an unsaved model, or writes a saved one back to its row. */
    fun save(model: LitePalSupport) {
        val db = LitePal.getDatabase()
        val table = name(model.javaClass)
        ensure(db, model.javaClass)
        val values = values(model, false)
        if (model.isSaved && db.update(table, values, "id = ?", arrayOf(model.baseObjId.toString())) > 0) return
        model.baseObjId = db.insertOrThrow(table, null, values)
    }

    fun updateAll(model: LitePalSupport, conditions: Array<out String?>): Int {
        val db = LitePal.getDatabase()
        ensure(db, model.javaClass)
        val values = values(model, true)
        if (values.size() == 0) return 0
        return db.update(name(model.javaClass), values, conditions.firstOrNull(), args(conditions))
    }

    fun delete(model: LitePalSupport): Int {
        val db = LitePal.getDatabase()
        ensure(db, model.javaClass)
        return db.delete(name(model.javaClass), "id = ?", arrayOf(model.baseObjId.toString()))
    }

    fun <T> query(
        modelClass: Class<T>, conditions: Array<out String?>, orderBy: String?, limit: String?, isEager: Boolean
    ): MutableList<T> {
        val db = LitePal.getDatabase()
        ensure(db, modelClass)
        val list = ArrayList<T>()
        db.query(name(modelClass), null, conditions.firstOrNull(), args(conditions), null, null, orderBy, limit).use { cursor ->
            while (cursor.moveToNext()) list.add(read(cursor, modelClass, isEager))
        }
        return list
    }

    private fun <T> read(cursor: Cursor, modelClass: Class<T>, isEager: Boolean): T {
        val model = newInstance(modelClass)
        (model as LitePalSupport).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
        for (f in fields(modelClass)) {
            val i = cursor.getColumnIndex(column(f))
            if (i < 0 || cursor.isNull(i)) continue
            val value: Any? = when (f.type) {
                String::class.java -> cursor.getString(i)
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(i)
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(i)
                Short::class.javaPrimitiveType, Short::class.javaObjectType -> cursor.getShort(i)
                Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> cursor.getInt(i).toByte()
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(i) != 0
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(i)
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(i)
                ByteArray::class.java -> cursor.getBlob(i)
                else -> if (isEager) query(f.type, arrayOf("id = ?", cursor.getLong(i).toString()), null, "1", true).firstOrNull() else null
            }
            if (value != null) f.set(model, value)
        }
        return model
    }
}
