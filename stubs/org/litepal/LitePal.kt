/*
 * Stand-in for LitePal (org.litepal), the ORM over Android's SQLite that the app stores its
 * health, sport and tracking rows with; no package registry here serves it. Only the calls the
 * app makes are here. Each model class (a LitePalSupport subclass) has a table of its own, named
 * after the class, created on first use from the class's fields: an "id" key, then one column per
 * field of a supported type (text, whole number, boolean as 0/1, decimal, bytes), and
 * "<field>_id" for a field that holds another model (a one-to-one link). Conditions are the
 * LitePal form: the first string is the SQL where-clause with ? marks, the rest its arguments,
 * which are bound as parameters. The database name and version come from assets/litepal.xml.
 */
package org.litepal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import android.os.Looper
import android.util.Xml
import org.litepal.crud.LitePalSupport
import org.litepal.crud.async.SaveExecutor
import org.xmlpull.v1.XmlPullParser

object LitePal {

    private var helper: SQLiteOpenHelper? = null

    /** Opens the database named in assets/litepal.xml; called once when the application starts. */
    @JvmStatic
    fun initialize(context: Context) {
        var name = "litepal"
        var version = 1
        context.assets.open("litepal.xml").use { input ->
            val parser = Xml.newPullParser()
            parser.setInput(input, "UTF-8")
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                val value = parser.getAttributeValue(null, "value") ?: continue
                when (parser.name) {
                    "dbname" -> name = value
                    "version" -> version = value.toInt()
                }
            }
        }
        synchronized(this) {
            helper?.close()
            Tables.created.clear()
            helper = object : SQLiteOpenHelper(context.applicationContext, "$name.db", null, version) {
                override fun onCreate(db: SQLiteDatabase) {}
                override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }
        }
    }

    @JvmStatic
    fun getDatabase(): SQLiteDatabase =
        (helper ?: throw IllegalStateException("LitePal.initialize was not called")).writableDatabase

    @JvmStatic
    fun where(vararg conditions: String?): FluentQuery = FluentQuery().where(*conditions)

    @JvmStatic
    fun <T> findLast(modelClass: Class<T>): T? = FluentQuery().findLast(modelClass)

    /** Deletes the rows of modelClass that match the conditions (all rows without any); returns how many. */
    @JvmStatic
    fun deleteAll(modelClass: Class<*>, vararg conditions: String?): Int {
        val db = getDatabase()
        Tables.ensure(db, modelClass)
        return db.delete(Tables.name(modelClass), conditions.firstOrNull(), Tables.args(conditions))
    }

    /** Saves every model in one transaction; true only when all were saved. */
    @JvmStatic
    fun <T : LitePalSupport> saveAll(collection: Collection<T>): Boolean {
        val db = getDatabase()
        db.beginTransaction()
        try {
            for (model in collection) {
                if (!model.save()) return false
            }
            db.setTransactionSuccessful()
            return true
        } finally {
            db.endTransaction()
        }
    }

    /** saveAll on a background thread; the executor's listener hears the result on the main thread. */
    @JvmStatic
    fun <T : LitePalSupport> saveAllAsync(vararg models: T): SaveExecutor {
        val executor = SaveExecutor()
        Thread {
            val success = try {
                saveAll(models.toList())
            } catch (e: Exception) {
                false
            }
            Handler(Looper.getMainLooper()).post { executor.finish(success) }
        }.start()
        return executor
    }
}
