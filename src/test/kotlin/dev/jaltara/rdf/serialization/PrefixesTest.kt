/*
 * Checks that Prefixes shortens IRIs to a prefix and local name, escaping or refusing some local
 * parts, and that plus merges prefix maps.
 */
package dev.jaltara.rdf.serialization

import dev.jaltara.rdf.ontology.RDF
import dev.jaltara.rdf.ontology.XSD
import dev.jaltara.rdf.serialization.common.Prefixes
import dev.jaltara.rdf.serialization.common.Prefixes.Companion.plus
import dev.jaltara.rdf.serialization.common.Prefixes.PrefixedTerm
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class PrefixesTest {
    private val prefixes = Prefixes(XSD, RDF)

    @Test
    fun `format shortens, escapes or refuses`() {
        assertEquals(PrefixedTerm("rdf", "type"), prefixes.format(RDF.type.value))
        // Dots and a bare percent sign get a backslash, while the percent escape %2F is kept as it
        // is.
        assertEquals(PrefixedTerm("xsd", "a\\.b%2Fc\\%"), prefixes.format(XSD("a.b%2Fc%").value))
        assertNull(prefixes.format(XSD.base_uri))
        assertNull(prefixes.format(XSD(":a").value))
        assertNull(prefixes.format(XSD("a b").value))
        assertNull(prefixes.format("http://example.org/a"))
        // Both bases match x:<c, and the result uses b, which leaves the local name c.
        assertEquals(PrefixedTerm("b", "c"), Prefixes(mapOf("a" to "x:", "b" to "x:<")).format("x:<c"))
    }

    @Test
    fun `plus merges, the right side winning`() {
        assertEquals(Prefixes(mapOf("xsd" to "x:", "rdf" to RDF.base_uri)), Prefixes(XSD, RDF) + Prefixes(mapOf("xsd" to "x:")))
        // Adding an ontology to a plain map inserts the ontology's prefix and base IRI.
        assertEquals(mapOf("xsd" to XSD.base_uri, "rdf" to RDF.base_uri), mapOf("xsd" to XSD.base_uri) + RDF)
    }
}
