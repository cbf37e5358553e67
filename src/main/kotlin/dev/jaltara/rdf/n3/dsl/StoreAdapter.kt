/*
 * Collects N3 statements from a context into a Store, one Quad each.
 */
package dev.jaltara.rdf.n3.dsl

import dev.jaltara.rdf.n3.ExperimentalN3Api
import dev.jaltara.rdf.n3.Quad
import dev.jaltara.rdf.n3.Store

/**
 * [N3Context.Consumer] that adds each statement to [store].
 */
@ExperimentalN3Api
class StoreAdapter(private val store: Store) : N3Context.Consumer {
    override fun process(subject: Quad.Term, predicate: Quad.Term, `object`: Quad.Term) {
        // Store is a LinkedHashSet, so repeats are kept once, in insertion order.
        store.add(Quad(subject, predicate, `object`))
    }
}
