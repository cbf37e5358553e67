package dev.jaltara.rdf.n3

/**
 * N3 statement: an RDF triple whose terms may also be quoted formulas.
 */
@ExperimentalN3Api
data class Quad(val s: Term, val p: Term, val o: Term) {
    sealed interface Term {
        /**
         * A plain RDF term.
         */
        data class RdfTerm(val term: dev.jaltara.rdf.types.Quad.Term) : Term

        /**
         * A quoted formula: the statements of [store].
         */
        data class StatementsList(val store: Store) : Term
    }
}
