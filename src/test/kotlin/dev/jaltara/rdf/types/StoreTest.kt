/*
 * Exercises the quad store types: pattern matching on an immutable store, equality between
 * different kinds of store, the table drawn by toString, and listener events from
 * ObservableStoreImpl. Events fire only when a call actually changes the store. A failing listener
 * does not undo the change.
 */
package dev.jaltara.rdf.types

import dev.jaltara.rdf.types.Quad.Companion.asLiteralTerm
import dev.jaltara.rdf.types.Quad.NamedTerm
import dev.jaltara.rdf.types.factory.MutableStore
import dev.jaltara.rdf.types.impl.AbstractStore
import dev.jaltara.rdf.types.impl.ObservableStoreImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class StoreTest {
    private val a = NamedTerm("a")
    private val b = NamedTerm("b")
    private val p = NamedTerm("p")
    private val g = NamedTerm("g")
    private val q1 = Quad(a, p, b)
    private val q2 = Quad(b, p, 1.asLiteralTerm())
    /**
     * This is the same triple as q1 but in graph g, so the store counts it as a separate quad.
     */
    private val q3 = Quad(a, p, b, g)

    @Test
    fun `immutable store matches patterns`() {
        // The repeated q1 is dropped, which leaves three quads, and matches come back in insertion
        // order.
        val store = sequenceOf(q1, q2, q3, q1).asIterable().toStore()
        assertEquals(3, store.size)
        assertEquals(listOf(q1, q3), store.iter(s = a).asSequence().toList())
        assertEquals(listOf(q3), store.iter(p = p, g = g).asSequence().toList())
        assertEquals(listOf(q2), store.iter(o = 1.asLiteralTerm()).asSequence().toList())
        assertFalse(store.iter(s = a, o = a).hasNext())
        assertEquals(3, store.iter().asSequence().count())
    }

    @Test
    fun `stores of different kinds are equal by their quads`() {
        val immutable = listOf(q1, q2).toStore()
        val mutable = ObservableStoreImpl(listOf(q2, q1))
        assertEquals(immutable, mutable)
        assertEquals(mutable, immutable)
        assertEquals(immutable.hashCode(), mutable.hashCode())
        assertFalse(immutable == listOf(q1).toStore())
        assertEquals(emptyList<Quad>().toStore(), MutableStore())
        assertEquals(MutableStore(), emptyList<Quad>().toStore())
        // A subclass that supplies only size, iterator and isEmpty still gets contains from
        // AbstractStore.
        val subclass = object : AbstractStore() {
            override val size get() = 1
            override fun iterator() = listOf(q1).iterator()
            override fun isEmpty() = false
        }
        assertTrue(q1 in subclass)
        assertFalse(q3 in subclass)
    }

    @Test
    fun `toString draws a table`() {
        assertEquals("<empty store>", emptyList<Quad>().toStore().toString())
        // Each column is as wide as its widest cell, and the header is cut to its initial when the
        // full name does not fit. A width of 1 gives S, while Graph fits in the 12-wide
        // DefaultGraph column.
        assertEquals(
            "S | P | O | Graph       \n" +
            "a | p | b | DefaultGraph\n",
            listOf(q1).toStore().toString()
        )
        // abcdefgh is 8 wide, so Subject fits in full, and this store's table has no graph column.
        assertEquals(
            "Subject  | P | O\n" +
            "abcdefgh | p | b\n",
            ObservableStoreImpl(listOf(Quad(NamedTerm("abcdefgh"), p, b))).toString()
        )
    }

    @Test
    fun `observable store tells its listeners`() {
        val events = mutableListOf<Pair<String, Quad>>()
        val listener = object : ObservableStore.Listener {
            override fun onQuadAdded(quad: Quad) { events += "+" to quad }
            override fun onQuadRemoved(quad: Quad) { events += "-" to quad }
        }
        val store = ObservableStoreImpl()
        store.addListener(listener)

        assertTrue(store.add(q1))
        assertFalse(store.add(q1))
        assertTrue(store.addAll(listOf(q2, q3)))
        assertTrue(store.remove(q2))
        assertFalse(store.remove(q2))
        // q2 is already gone, so retaining q1 removes only q3 and sends one removal event.
        assertTrue(store.retainAll(listOf(q1)))
        assertEquals(listOf("+" to q1, "+" to q2, "+" to q3, "-" to q2, "-" to q3), events)

        events.clear()
        val iterator = store.iterator()
        iterator.next()
        iterator.remove()
        // The first remove sent a removal event, and a second remove without next throws.
        assertThrows<IllegalStateException> { iterator.remove() }
        store.add(q2)
        // clear reports each quad it removes, and only q2 is present here.
        store.clear()
        assertTrue(store.isEmpty())
        assertEquals(listOf("-" to q1, "+" to q2, "-" to q2), events)

        store.removeListener(listener)
        listOf(q1, q3).iterator().consume(store)
        assertEquals(listOf(q1, q3).toStore(), store)
        // No events arrive after the listener is removed, so the count stays at three.
        assertEquals(3, events.size)
        assertEquals(listOf(q1).toStore(), listOf(q1).iterator().consume())
    }

    @Test
    fun `a failing listener is reported after the quad is stored`() {
        val store = ObservableStoreImpl()
        store.addListener(object : ObservableStore.Listener {
            override fun onQuadAdded(quad: Quad) = error("refused")
            override fun onQuadRemoved(quad: Quad) = error("refused")
        })
        // The listener's error surfaces as the cause of a RuntimeException, but q1 has already
        // been stored.
        val failure = assertThrows<RuntimeException> { store.add(q1) }
        assertEquals("refused", failure.cause?.message)
        assertTrue(q1 in store)
    }
}
