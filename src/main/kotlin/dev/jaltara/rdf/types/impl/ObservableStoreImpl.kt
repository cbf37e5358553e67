/*
 * Keeps quads in a mutable set and tells registered listeners about each quad that is added or
 * removed. add and remove notify only when the set actually changed. Any listener failure is
 * wrapped in a RuntimeException that names the quad. clear and ObservableIterator.remove report
 * each quad to the listeners before it leaves the set. retainAll removes through
 * ObservableIterator, so the quads it drops are reported as well. toString draws the quads as a
 * table with subject, predicate and object columns.
 */
package dev.jaltara.rdf.types.impl

import dev.jaltara.rdf.types.ObservableStore
import dev.jaltara.rdf.types.Quad

class ObservableStoreImpl(quads: Collection<Quad> = emptyList()) : AbstractStore(), ObservableStore {
    /**
     * Copies the input into a set, so duplicate quads collapse into one entry.
     */
    private val quads: MutableSet<Quad> = quads.toMutableSet()
    private val listeners = mutableListOf<ObservableStore.Listener>()

    override val size: Int get() = quads.size

    override fun iterator(): ObservableIterator = ObservableIterator()

    override fun isEmpty(): Boolean = quads.isEmpty()
    override fun containsAll(elements: Collection<Quad>): Boolean = quads.containsAll(elements)
    override fun contains(element: Quad): Boolean = quads.contains(element)

    /**
     * The set's add returns false for a duplicate, so listeners only hear about real insertions.
     * If a listener throws, the quad stays in the set and the remaining listeners are skipped.
     */
    override fun add(element: Quad): Boolean = quads.add(element).also {
        if (it) listeners.forEach {
            try {
                it.onQuadAdded(element)
            }
            catch (e: Throwable) {
                throw RuntimeException("Failed to add `$element`", e)
            }
        }
    }

    override fun remove(element: Quad): Boolean = quads.remove(element).also {
        if (it) listeners.forEach {
            try {
                it.onQuadRemoved(element)
            }
            catch (e: Throwable) {
                throw RuntimeException("Failed to remove `$element`", e)
            }
        }
    }

    override fun clear() {
        // Every listener is told about every quad first; the set is emptied afterwards, on the
        // line that calls quads.clear().
        quads.forEach {
            listeners.forEach { listener ->
                listener.onQuadRemoved(it)
            }
        }

        quads.clear()
    }

    override fun addListener(listener: ObservableStore.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ObservableStore.Listener) {
        listeners.remove(listener)
    }

    /**
     * Removal goes through ObservableIterator so that listeners see each discarded quad.
     */
    override fun retainAll(elements: Collection<Quad>): Boolean {
        val set = elements.toSet()

        var result = false
        val iter = iterator()

        while (iter.hasNext()) {
            if (!set.contains(iter.next())) {
                result = true
                iter.remove()
            }
        }

        return result
    }

    inner class ObservableIterator : MutableIterator<Quad> {
        private val iter = quads.iterator()

        /**
         * Holds the quad from the latest next and is reset after remove. Calling remove twice
         * without a next in between throws IllegalStateException.
         */
        private var last: Quad? = null

        override fun next(): Quad = iter.next().also { last = it }

        override fun hasNext(): Boolean = iter.hasNext()

        override fun remove() {
            val quad = last ?: throw IllegalStateException()
            last = null

            listeners.forEach {
                it.onQuadRemoved(quad)
            }

            iter.remove()
        }
    }

    override fun toString(): String =
        if (isEmpty())
            "Empty store"
        else
            buildString {
                // s, p and o are built from the same iteration of the set, so index i refers to
                // the same quad in all three lists.
                val s = quads.map(Quad::s).map(Any?::toString)
                val p = quads.map(Quad::p).map(Any?::toString)
                val o = quads.map(Quad::o).map(Any?::toString)

                // maxOf cannot fail on empty input here because the empty store was handled above.
                val sl = s.maxOf(String::length)
                val pl = p.maxOf(String::length)
                val ol = o.maxOf(String::length)

                // header names are padded or truncated to the column widths
                append("Subject".fit(sl))
                append(" | ")

                append("Predicate".fit(pl))
                append(" | ")

                append("Object".fit(ol))

                append('\n')

                // For example, subjects "a" and "abc" give a width of 3, so "a" is padded to "a"
                // plus two spaces.
                for (i in 0..<quads.size) {
                    append(s[i].padEnd(sl))
                    append(" | ")

                    append(p[i].padEnd(pl))
                    append(" | ")

                    append(o[i].padEnd(ol)).append('\n')
                }
            }
}
