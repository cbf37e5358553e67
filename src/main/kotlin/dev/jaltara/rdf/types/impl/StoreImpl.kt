/*
 * Holds a read-only snapshot of quads, copied into a set when it is built. It is equal to any
 * Store of the same size that contains all of its quads. Its hash is the sum of the quad hashes,
 * which does not depend on iteration order.
 */
package dev.jaltara.rdf.types.impl

import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Store

internal class StoreImpl(data: Collection<Quad>) : AbstractStore() {
    private val quads: Set<Quad> = data.toSet()

    override val size: Int get() = quads.size

    override fun iterator(): Iterator<Quad> = quads.iterator()

    override fun isEmpty(): Boolean = quads.isEmpty()
    override fun containsAll(elements: Collection<Quad>): Boolean = quads.containsAll(elements)
    override fun contains(element: Quad): Boolean = quads.contains(element)

    // the store is immutable, so the hash code is computed once
    private val cachedHashCode by lazy { quads.sumOf(Quad::hashCode) }

    override fun hashCode(): Int = cachedHashCode

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Store -> false
        // The sizes are equal, so if one duplicate-free set contains all of the other's quads, the
        // two hold the same quads.
        size != other.size -> false
        else -> containsAll(other)
    }
}
