/*
 * Checks N-Triples output for a store, a serialize and deserialize round trip over text, file and
 * stream sources, and how the parser handles comments, untyped literals, blank labels and
 * malformed lines.
 */
@file:OptIn(DelicateSerializationApi::class)

package dev.jaltara.rdf.serialization

import dev.jaltara.rdf.ontology.XSD
import dev.jaltara.rdf.serialization.common.FileDataSource
import dev.jaltara.rdf.serialization.common.StreamDataSource
import dev.jaltara.rdf.serialization.common.TextDataSource
import dev.jaltara.rdf.serialization.common.collect
import dev.jaltara.rdf.serialization.common.deserialize
import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Quad.BlankTerm
import dev.jaltara.rdf.types.Quad.Companion.asLiteralTerm
import dev.jaltara.rdf.types.Quad.Literal
import dev.jaltara.rdf.types.Quad.NamedTerm
import dev.jaltara.rdf.types.consume
import dev.jaltara.rdf.types.toStore
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File

class NTriplesTest {
    private val a = NamedTerm("http://ex/a")
    private val p = NamedTerm("http://ex/p")
    private val quads = listOf(
        Quad(a, p, 31.asLiteralTerm()),
        Quad(BlankTerm(0), p, BlankTerm(1)),
        Quad(BlankTerm(1), p, a),
        Quad(a, p, "hi".asLiteralTerm()),
    )

    @Test
    fun `encodes N-Triples`() {
        // Only the first two quads are encoded. Lines are joined with a newline and have none
        // after the last one, and the Int literal carries the XSD int datatype.
        assertEquals(
            "<http://ex/a> <http://ex/p> \"31\"^^<http://www.w3.org/2001/XMLSchema#int> .\n" +
            "_:bblank_0 <http://ex/p> _:bblank_1 .",
            NTriples.encodeToNTriples(quads.take(2).toStore())
        )
    }

    @Test
    fun `serialized quads read back from every data source`() {
        val text = NTriples.serialize(quads).collect()
        // The streamed form ends with a newline after its last line, which encodeToNTriples leaves
        // off.
        assertEquals(NTriples.encodeToNTriples(quads.toStore()) + "\n", text)
        val file = File.createTempFile("ntriples", ".nt").apply { deleteOnExit(); writeText(text) }
        for (source in listOf(TextDataSource(text), FileDataSource(file), StreamDataSource(text.byteInputStream()))) {
            // Results are compared as stores, so the order in which the parser yields quads does
            // not matter.
            assertEquals(quads.toStore(), NTriples.deserialize(source).consume())
        }
    }

    @Test
    fun `reads comments, untyped literals and blank labels, and refuses other lines`() {
        // The comment line and the empty line are skipped. The labels x and y get ids 0 and 1 in
        // order of first use, and a plain string literal gets the XSD string datatype.
        val quads = NTriples.deserialize("# c\n\n_:x <http://ex/p> \"v\" .\n_:y <http://ex/p> _:x .").asSequence().toList()
        assertEquals(listOf(Quad(BlankTerm(0), p, Literal("v", XSD.string)), Quad(BlankTerm(1), p, BlankTerm(0))), quads)
        // A literal in predicate position makes the parser throw, and the exception message must
        // quote the whole offending line.
        val failure = assertThrows<IllegalArgumentException> { NTriples.deserialize("<http://ex/a> \"p\" <http://ex/b> .") }
        assertTrue("<http://ex/a> \"p\" <http://ex/b> ." in failure.message!!)
    }
}
