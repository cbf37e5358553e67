/*
 * Checks how Kotlin values turn into typed literals, how literals print, and how the RDF and XSD
 * ontologies build terms from their base IRI.
 */
package dev.jaltara.rdf.types

import dev.jaltara.rdf.ontology.RDF
import dev.jaltara.rdf.ontology.XSD
import dev.jaltara.rdf.types.Quad.Companion.asLiteralTerm
import dev.jaltara.rdf.types.Quad.Literal
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TermsTest {
    @Test
    fun `literals take the XSD type of their value`() {
        assertEquals(Literal("5", XSD.int), 5.asLiteralTerm())
        // A Short does not keep a short type here: it comes out as a double with the lexical form
        // 5.0.
        assertEquals(Literal("5.0", XSD.double), 5.toShort().asLiteralTerm())
        assertEquals(Literal("true", XSD.boolean), true.asLiteralTerm())
        val anyValue: Any = 7L
        // The datatype is chosen from the runtime type, so a Long held as Any still becomes XSD
        // long.
        assertEquals(Literal("7", XSD.long), anyValue.asLiteralTerm())
        assertEquals(Literal("a", XSD.string), ("a" as Any).asLiteralTerm())
        assertEquals("\"5\"^^http://www.w3.org/2001/XMLSchema#int", 5.asLiteralTerm().toString())
    }

    @Test
    fun `a literal of an unknown type is refused`() {
        // Lists and null have no literal mapping and are refused.
        assertThrows<IllegalArgumentException> { listOf(1).asLiteralTerm() }
        assertThrows<IllegalArgumentException> { (null as Any?).asLiteralTerm() }
    }

    @Test
    fun `ontologies prepend their base`() {
        assertEquals("http://www.w3.org/1999/02/22-rdf-syntax-ns#nil", RDF.nil.value)
        assertEquals(RDF.type, RDF("type"))
        assertEquals(XSD.int, XSD("int"))
        assertEquals("rdf", RDF.prefix)
    }
}
