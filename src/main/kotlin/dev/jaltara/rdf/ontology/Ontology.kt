package dev.jaltara.rdf.ontology

import dev.jaltara.rdf.types.Quad

/**
 * Describes an ontology. Typically, an [Ontology] has a single [prefix] and URI, which is prepended to all [Quad.Term]s
 * under this ontology.
 * @see Quad.NamedTerm
 */
public interface Ontology {
    /**
     * Prefix of this [Ontology]. Mainly serves as a mnemonic alias for RDF consumers and producers alike.
     */
    public val prefix: String

    /**
     * Base URI of all terms in this [Ontology].
     */
    public val base_uri: String

    /**
     * [Quad.NamedTerm] for this [Ontology] with the given [iri]. [base_uri] is prepended to the [iri].
     */
    public operator fun invoke(iri: String): Quad.NamedTerm = Quad.NamedTerm(base_uri + iri)
}
