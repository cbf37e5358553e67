package dev.jaltara.rdf.types

import dev.jaltara.rdf.types.Quad.Graph
import dev.jaltara.rdf.types.Quad.NamedTerm
import dev.jaltara.rdf.types.Quad.Term

/**
 * As a Set, it never holds a quad twice.
 */
interface Store : Set<Quad> {
    fun iter(
        s: Term? = null,
        p: NamedTerm? = null,
        o: Term? = null,
        g: Graph? = null
    ): Iterator<Quad>
}
