package dev.jaltara.rdf.types

import dev.jaltara.rdf.types.Quad.Graph
import dev.jaltara.rdf.types.Quad.Object
import dev.jaltara.rdf.types.Quad.Predicate
import dev.jaltara.rdf.types.Quad.Subject

/**
 * Sealed, so implementations stay in this module and package. As a Set, it never holds a quad
 * twice.
 */
sealed interface Store : Set<Quad> {
    fun iter(
        s: Subject? = null,
        p: Predicate? = null,
        o: Object? = null,
        g: Graph? = null
    ): Iterator<Quad>
}
