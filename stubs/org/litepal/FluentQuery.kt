/*
 * Stand-in for LitePal's FluentQuery (see LitePal.kt): a query built from where, order and limit,
 * run by one of the find calls.
 */
package org.litepal

class FluentQuery internal constructor() {
    private var conditions: Array<out String?> = emptyArray()
    private var orderBy: String? = null
    private var limit: Int? = null

    fun where(vararg conditions: String?): FluentQuery = apply { this.conditions = conditions }

    /** An ORDER BY clause such as "sportTime desc". */
    fun order(column: String?): FluentQuery = apply { orderBy = column }

    fun limit(value: Int): FluentQuery = apply { limit = value }

    fun <T> find(modelClass: Class<T>): MutableList<T> = find(modelClass, false)

    /** With isEager, fields that hold another model are loaded too; otherwise they stay null. */
    fun <T> find(modelClass: Class<T>, isEager: Boolean): MutableList<T> =
        Tables.query(modelClass, conditions, orderBy, limit?.toString(), isEager)

    /** The first matching row in the given order, or in the order rows were saved. */
    fun <T> findFirst(modelClass: Class<T>): T? =
        Tables.query(modelClass, conditions, orderBy ?: "id asc", "1", false).firstOrNull()

    /** The last matching row in the given order, or the row saved last. */
    fun <T> findLast(modelClass: Class<T>): T? =
        if (orderBy == null) Tables.query(modelClass, conditions, "id desc", "1", false).firstOrNull()
        else Tables.query(modelClass, conditions, orderBy, null, false).lastOrNull()

    fun count(modelClass: Class<*>): Int {
        val db = LitePal.getDatabase()
        Tables.ensure(db, modelClass)
        val where = conditions.firstOrNull()?.let { " where $it" } ?: ""
        db.rawQuery("select count(*) from ${Tables.name(modelClass)}$where", Tables.args(conditions)).use {
            return if (it.moveToFirst()) it.getInt(0) else 0
        }
    }
}
