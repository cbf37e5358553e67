/*
 * Checks that the builder turns each DSL form into the expected quads, with blank ids taken in
 * call order and graph blocks overriding the graph. Also checks that a literal subject in an added
 * quad list throws.
 */
package dev.jaltara.rdf.dsl

import dev.jaltara.rdf.ontology.RDF as RDFOntology
import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Quad.BlankTerm
import dev.jaltara.rdf.types.Quad.Companion.asLiteralTerm
import dev.jaltara.rdf.types.Quad.NamedTerm
import dev.jaltara.rdf.types.toStore
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RDFTest {
    private fun ex(name: String) = NamedTerm("http://ex/$name")

    @Test
    fun `the builder adds every statement to its store`() {
        val store = RDF("http://ex/") {
            val ex = prefix("ex", "http://ex/")
            local("a") has type being ex("Thing")
            local("a") has ex("n") being 1
            local("a") has ex("s") being "x".asLiteralTerm()
            // The blank's own statement is emitted before the link to it, and it takes id 0.
            local("a") has ex("b") being blank { ex("c") being 2.5 }
            // A one-element list uses blank 1 and closes at once with rdf:rest nil.
            local("a") has ex("l") being list(ex("x"))
            local("a") has ex("m") being multiple(ex("x"), ex("y"))
            graph("http://ex/g") {
                local("a") has ex("n") being 3L
                local("a") has ex("b") being blank { ex("c") being 4 }
            }
            // An empty block still reserves an id, 3, and emits only the link.
            local("a") has ex("d") being blank { }
            +listOf(Quad(ex("z"), ex("n"), ex("x"), ex("g2")))
        }
        val expected = listOf(
            Quad(ex("a"), RDFOntology.type, ex("Thing")),
            Quad(ex("a"), ex("n"), 1.asLiteralTerm()),
            Quad(ex("a"), ex("s"), "x".asLiteralTerm()),
            Quad(BlankTerm(0), ex("c"), 2.5.asLiteralTerm()),
            Quad(ex("a"), ex("b"), BlankTerm(0)),
            Quad(BlankTerm(1), RDFOntology.first, ex("x")),
            Quad(BlankTerm(1), RDFOntology.rest, RDFOntology.nil),
            Quad(ex("a"), ex("l"), BlankTerm(1)),
            Quad(ex("a"), ex("m"), ex("x")),
            Quad(ex("a"), ex("m"), ex("y")),
            Quad(ex("a"), ex("n"), 3L.asLiteralTerm(), ex("g")),
            Quad(BlankTerm(2), ex("c"), 4.asLiteralTerm(), ex("g")),
            Quad(ex("a"), ex("b"), BlankTerm(2), ex("g")),
            Quad(ex("a"), ex("d"), BlankTerm(3)),
            Quad(ex("z"), ex("n"), ex("x"), ex("g2")),
        )
        assertEquals(expected.toStore(), store)
    }

    @Test
    fun `a literal subject is refused`() {
        assertThrows<IllegalStateException> {
            // unaryPlus throws on a Literal subject before anything reaches the store.
            RDF { +listOf(Quad(1.asLiteralTerm(), type, type)) }
        }
    }
}
