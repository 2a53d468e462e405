/*
 * Note and NoteDetail are saved through LitePalSupport and read back with LitePal's where, order,
 * limit and find calls. The tests expect the Note table to be empty when each test begins: the
 * counts, such as three rows for u1 after saveNotes, hold only then. Rows come back in the order
 * they were saved unless order is given, and that is what findFirst and findLast depend on.
 */
package org.litepal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.crud.LitePalSupport
import org.litepal.extension.deleteAll
import org.litepal.extension.find
import org.litepal.extension.saveAll
import org.robolectric.RobolectricTestRunner

/** A model as the app writes them: fields with defaults, one link to another model. */
class Note : LitePalSupport() {
    var userId = ""
    var day = ""
    var steps = 0
    /**
     * Booleans are stored as "1" and "0", so a where clause compares isUpLoad with the string "1".
     */
    var isUpLoad = false
    /**
     * A plain find leaves this link null; only find(true) loads the linked row.
     */
    var detail: NoteDetail? = null
}

class NoteDetail : LitePalSupport() {
    var text = ""
}

/** The query rules of the LitePal stand-in, on the database the application opens at start. */
@RunWith(RobolectricTestRunner::class)
class LitePalQueryTest {

    private fun note(userId: String, day: String, steps: Int) =
        Note().also { it.userId = userId; it.day = day; it.steps = steps }

    /**
     * This saves four rows in order: u1 with 10, 30 and 20 steps, then u2 with 99. saveAll returns
     * true only when every row was saved.
     */
    private fun saveNotes() = listOf(
        note("u1", "2024-01-01", 10), note("u1", "2024-01-02", 30),
        note("u1", "2024-01-03", 20), note("u2", "2024-01-01", 99)
    ).saveAll()

    @Test
    fun saveThenFind() {
        val n = note("u1", "2024-01-01", 5)
        assertFalse(n.isSaved)
        assertTrue(n.save())
        assertTrue(n.isSaved)
        val found = LitePal.where("userId = ? and day = ?", "u1", "2024-01-01").find<Note>()
        assertEquals(1, found.size)
        assertEquals(5, found[0].steps)
        assertFalse(found[0].isUpLoad)
    }

    @Test
    fun whereWithArgumentsOrderAndLimit() {
        assertTrue(saveNotes())
        // Sorting descending gives 30, 20, 10, and the limit of 2 keeps 30 and 20.
        val top = LitePal.where("userId = ?", "u1").order("steps desc").limit(2).find<Note>()
        assertEquals(listOf(30, 20), top.map { it.steps })
        // An argument is a value, never SQL.
        assertEquals(0, LitePal.where("userId = ?", "u1' or '1'='1").find<Note>().size)
    }

    @Test
    fun findFirstAndFindLast() {
        saveNotes()
        // Without an order these follow save order: the first u1 row is 2024-01-01, the last is
        // 2024-01-03, and the last row of the whole table is u2's 99.
        assertEquals("2024-01-01", LitePal.where("userId = ?", "u1").findFirst(Note::class.java)!!.day)
        assertEquals("2024-01-03", LitePal.where("userId = ?", "u1").findLast(Note::class.java)!!.day)
        assertEquals(99, LitePal.findLast(Note::class.java)!!.steps)
        assertNull(LitePal.where("userId = ?", "nobody").findFirst(Note::class.java))
    }

    @Test
    fun updateAllWithConditionWritesOnlyTheFieldsSet() {
        saveNotes()
        // change still holds steps 0 and an empty userId, but the u1 rows keep 10, 30 and 20
        // steps, so only the field that was set is written.
        val change = Note()
        change.isUpLoad = true
        assertEquals(3, change.updateAll("userId = ?", "u1"))
        val u1 = LitePal.where("userId = ?", "u1").find<Note>()
        assertTrue(u1.all { it.isUpLoad })
        assertEquals(listOf(10, 30, 20), u1.map { it.steps })
        assertEquals(3, LitePal.where("isUpLoad = ?", "1").count(Note::class.java))
        assertFalse(LitePal.where("userId = ?", "u2").findFirst(Note::class.java)!!.isUpLoad)
    }

    @Test
    fun deleteAllWithCondition() {
        saveNotes()
        // The three u1 rows have 10, 30 and 20 steps, so those with 10 and 20 are deleted. That
        // leaves u1's 30 and u2's 99.
        assertEquals(2, LitePal.deleteAll<Note>("userId = ? and steps < ?", "u1", "25"))
        assertEquals(listOf(30, 99), LitePal.where().order("steps").find<Note>().map { it.steps })
        val last = LitePal.findLast(Note::class.java)!!
        // Deleting an instance returns the number of rows removed and clears its saved state.
        assertEquals(1, last.delete())
        assertFalse(last.isSaved)
        assertEquals(1, LitePal.where().count(Note::class.java))
    }

    @Test
    fun eagerFindLoadsTheLinkedModel() {
        val detail = NoteDetail().also { it.text = "run" }
        // The detail is saved first, so the note has a stored row to link to when it is saved.
        detail.save()
        note("u1", "2024-01-01", 1).also { it.detail = detail }.save()
        assertNull(LitePal.where("userId = ?", "u1").find<Note>()[0].detail)
        assertEquals("run", LitePal.where("userId = ?", "u1").find<Note>(true)[0].detail!!.text)
    }
}
