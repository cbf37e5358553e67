/*
 * The empty store reports size zero and returns one shared empty iterator, so every filtered
 * lookup finds nothing.
 */
package dev.jaltara.rdf.types.impl

import dev.jaltara.rdf.types.Quad

private val emptyIterator: Iterator<Quad> = emptyList<Quad>().iterator()

/**
 * The [Store][dev.jaltara.rdf.types.Store] holding no quads.
 */
internal object EmptyStoreImpl : AbstractStore() {
    override val size: Int get() = 0

    override fun iterator(): Iterator<Quad> = emptyIterator

    override fun isEmpty(): Boolean = true
}
