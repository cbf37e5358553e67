/*
 * Exposes named terms for common XML Schema datatypes as fields of a singleton ontology. Each
 * field joins base_uri with a local name and converts the result through asNamedTerm, once, when
 * the object is initialised.
 */
package dev.jaltara.rdf.ontology

import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Quad.Companion.asNamedTerm

/**
 * [Ontology] for the XML Schema namespace with prefix `xsd` and [base_uri] `http://www.w3.org/2001/XMLSchema#`.
 */
public object XSD : Ontology {
    override val prefix: String = "xsd"

    /**
     * Must stay declared above the term fields, because property initialisers run in declaration
     * order; moved below them, the string templates would read base_uri before it is assigned.
     */
    override val base_uri: String = "http://www.w3.org/2001/XMLSchema#"

    public val string: Quad.NamedTerm = "${base_uri}string".asNamedTerm()
    public val boolean: Quad.NamedTerm = "${base_uri}boolean".asNamedTerm()

    public val int: Quad.NamedTerm = "${base_uri}int".asNamedTerm()
    public val integer: Quad.NamedTerm = "${base_uri}integer".asNamedTerm()
    public val long: Quad.NamedTerm = "${base_uri}long".asNamedTerm()

    public val float: Quad.NamedTerm = "${base_uri}float".asNamedTerm()
    public val double: Quad.NamedTerm = "${base_uri}double".asNamedTerm()
    public val decimal: Quad.NamedTerm = "${base_uri}decimal".asNamedTerm()

    public val duration: Quad.NamedTerm = "${base_uri}duration".asNamedTerm()
    public val dateTime: Quad.NamedTerm = "${base_uri}dateTime".asNamedTerm()
    public val time: Quad.NamedTerm = "${base_uri}time".asNamedTerm()
    public val date: Quad.NamedTerm = "${base_uri}date".asNamedTerm()
}
