package dev.jaltara.rdf.example

import dev.jaltara.rdf.dsl.RDF
import dev.jaltara.rdf.serialization.NTriples
import dev.jaltara.rdf.types.Quad.Companion.asLiteralTerm

/**
 * Builds a small graph with the RDF DSL and prints it as N-Triples.
 */
fun main() {
    val store = RDF("http://example.org/") {
        val foaf = prefix("foaf", "http://xmlns.com/foaf/0.1/")
        local("alice") has type being foaf("Person")
        local("alice") has foaf("age") being 31
        local("alice") has foaf("knows") being blank { foaf("name") being "Bob".asLiteralTerm() }
    }
    println(NTriples.encodeToNTriples(store))
}
