package dev.jaltara.rdf.ontology

import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Quad.Companion.asNamedTerm

/**
 * [Ontology] for the RDF namespace with prefix `rdf` and [base_uri] `http://www.w3.org/1999/02/22-rdf-syntax-ns#`.
 */
public object RDF : Ontology {
    override val prefix: String = "rdf"

    /**
     * Declared before the terms below, which interpolate it, as in [XSD].
     */
    override val base_uri: String = "http://www.w3.org/1999/02/22-rdf-syntax-ns#"

    public val type: Quad.NamedTerm = "${base_uri}type".asNamedTerm()

    public val first: Quad.NamedTerm = "${base_uri}first".asNamedTerm()
    public val rest: Quad.NamedTerm = "${base_uri}rest".asNamedTerm()
    public val nil: Quad.NamedTerm = "${base_uri}nil".asNamedTerm()
}
