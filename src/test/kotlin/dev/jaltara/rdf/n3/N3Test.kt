/*
 * Builds a graph with the N3 builder DSL and checks it against hand-written quads covering nested
 * blank nodes, RDF lists and a quoted group of statements. Each local name is joined to the
 * builder's base, so local("a") becomes ex:a. Blank ids are handed out in the order the nodes are
 * created.
 */
@file:OptIn(ExperimentalN3Api::class)

package dev.jaltara.rdf.n3

import dev.jaltara.rdf.n3.Quad.Term.RdfTerm
import dev.jaltara.rdf.n3.Quad.Term.StatementsList
import dev.jaltara.rdf.n3.dsl.N3
import dev.jaltara.rdf.ontology.RDF
import dev.jaltara.rdf.ontology.XSD
import dev.jaltara.rdf.types.Quad.BlankTerm
import dev.jaltara.rdf.types.Quad.Literal
import dev.jaltara.rdf.types.Quad.NamedTerm
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class N3Test {
    private fun named(iri: String) = RdfTerm(NamedTerm(iri))
    private fun blank(id: Int) = RdfTerm(BlankTerm(id))

    @Test
    fun `N3 builds blanks, lists and quoted statements`() {
        val store = N3("ex:") {
            local("a") has local("p") being blank { local("q") being 1 }
            local("a") has RDF.type being list(local("x"), local("y"))
            local("a") has local("says") being statements("ex:") { local("b") has local("p") being list() }
        }
        // A quoted group is its own Store wrapped in StatementsList, and the empty list() inside
        // it becomes RDF.nil.
        val quoted = Store().apply { add(Quad(named("ex:b"), named("ex:p"), RdfTerm(RDF.nil))) }
        val expected = setOf(
            Quad(blank(0), named("ex:q"), RdfTerm(Literal("1", XSD.int))),
            Quad(named("ex:a"), named("ex:p"), blank(0)),
            Quad(blank(1), RdfTerm(RDF.first), named("ex:x")),
            Quad(blank(2), RdfTerm(RDF.first), named("ex:y")),
            Quad(blank(1), RdfTerm(RDF.rest), blank(2)),
            Quad(blank(2), RdfTerm(RDF.rest), RdfTerm(RDF.nil)),
            Quad(named("ex:a"), RdfTerm(RDF.type), blank(1)),
            Quad(named("ex:a"), named("ex:says"), StatementsList(quoted)),
        )
        assertEquals(expected, store)
        // The expected set keeps insertion order, so this also fixes the order the store yields:
        // the nested blank's own quad comes before the quad that points at it.
        assertEquals(expected.toList(), store.toList())
    }
}
