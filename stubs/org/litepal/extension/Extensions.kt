/*
 * Stand-in for LitePal's Kotlin extensions (org.litepal.extension, see org/litepal/LitePal.kt):
 * the reified forms of the calls.
 */
package org.litepal.extension

import org.litepal.FluentQuery
import org.litepal.LitePal
import org.litepal.crud.LitePalSupport

inline fun <reified T> FluentQuery.find(): MutableList<T> = find(T::class.java)

inline fun <reified T> FluentQuery.find(isEager: Boolean): MutableList<T> = find(T::class.java, isEager)

inline fun <reified T> LitePal.deleteAll(vararg conditions: String?): Int = deleteAll(T::class.java, *conditions)

fun <T : LitePalSupport> Collection<T>.saveAll(): Boolean = LitePal.saveAll(this)
