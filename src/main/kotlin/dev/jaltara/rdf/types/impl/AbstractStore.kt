/*
 * Every query is built on the abstract iterator(): iter wraps it in a lazy filter in which each
 * null argument matches anything, and contains, containsAll and equals reduce to such lookups.
 * toString maps the store once per column to print a padded table.
 */
package dev.jaltara.rdf.types.impl

import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Store

abstract class AbstractStore : Store {
    abstract override val size: Int

    override fun iter(s: Quad.Term?, p: Quad.NamedTerm?, o: Quad.Term?, g: Quad.Graph?): Iterator<Quad> {

        // With no constraint the raw iterator is returned, which skips the per-quad comparison.
        return if (s == null && p == null && o == null && g == null)
            iterator()
        else
            FilterIterator(iterator(), s, p, o, g)
    }

    /**
     * Membership is a lookup with all four terms fixed, so it scans until the first match.
     */
    override fun contains(element: Quad): Boolean = iter(s = element.s, p = element.p, o = element.o, g = element.g).hasNext()

    override fun containsAll(elements: Collection<Quad>): Boolean {
        if (elements.isEmpty()) return true

        for (quad in elements) {
            if (!contains(quad)) {
                return false
            }
        }

        return true
    }

    override fun toString(): String {
        return if (isEmpty()) {
            "<empty store>"
        } else {
            buildString {
                val sls = this@AbstractStore.map { it.s.toString() }
                val pls = this@AbstractStore.map { it.p.toString() }
                val ols = this@AbstractStore.map { it.o.toString() }
                val gls = this@AbstractStore.map { it.g.toString() }

                // maxOf cannot fail here because an empty store returned earlier. Widths come only
                // from the values, so fit can cut a header: "Predicate" over 3-character
                // predicates becomes "Pre".
                val sl = sls.indices.maxOf { sls[it].length }
                val pl = pls.indices.maxOf { pls[it].length }
                val ol = ols.indices.maxOf { ols[it].length }
                val gl = gls.indices.maxOf { gls[it].length }

                append("Subject".fit(sl))
                append(" | ")
                append("Predicate".fit(pl))
                append(" | ")
                append("Object".fit(ol))
                append(" | ")
                append("Graph".fit(gl))
                    .append('\n')

                // Row i lines up across the four lists only if each map pass yields the quads in
                // the same order.
                repeat(size) {
                    append(sls[it].padEnd(sl))
                    append(" | ")
                    append(pls[it].padEnd(pl))
                    append(" | ")
                    append(ols[it].padEnd(ol))
                    append(" | ")
                    append(gls[it].padEnd(gl))
                        .append('\n')
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractStore) return false

        // Equal size plus containment of every quad of the other store stands for set equality.
        return size == other.size && containsAll(other)
    }

    override fun hashCode(): Int {
        var result = 0
        for (quad in this) {
            // Summing does not depend on order, so stores that iterate differently still hash
            // alike.
            result += quad.hashCode()
        }
        return result
    }
}

private class FilterIterator(
    private val source: Iterator<Quad>,
    private val s: Quad.Term?,
    private val p: Quad.NamedTerm?,
    private val o: Quad.Term?,
    private val g: Quad.Graph?
) : AbstractIterator<Quad>() {
    // a null term acts as a wildcard
    override fun computeNext() {
        // Quads are skipped until one matches every non-null term; when the source runs out,
        // iteration ends.
        while (source.hasNext()) {
            val next = source.next()
            if ((s == null || next.s == s) && (p == null || next.p == p) && (o == null || next.o == o) && (g == null || next.g == g)) {
                setNext(next)
                return
            }
        }
        done()
    }
}

/**
 * Pads this header with spaces, or cuts it, to the [width] of its column.
 */
internal fun String.fit(width: Int): String = take(width).padEnd(width)
