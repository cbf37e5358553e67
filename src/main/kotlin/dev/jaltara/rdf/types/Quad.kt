package dev.jaltara.rdf.types

import dev.jaltara.rdf.ontology.XSD

/**
 * Unit of information in RDF.
 * @param s First term of the quad, the subject
 * @param p Second term of the quad, the predicate (only [NamedTerm]s can be used)
 * @param o Third term of the quad, the object
 * @param g Graph the quad belongs to
 */
data class Quad(
    val s: Term,
    val p: NamedTerm,
    val o: Term,
    val g: Graph = DefaultGraph,
) {

    /**
     * Component of an RDF triple
     */
    sealed interface Term {
        val value: String
    }

    /**
     * RDF graph label
     */
    sealed interface Graph

    @JvmInline
    value class NamedTerm(override val value: String) : Term, Graph {
        override fun toString(): String = value
    }

    @JvmInline
    value class BlankTerm(val id: Int) : Term, Graph {
        /**
         * Derived from id, e.g. id 7 gives "blank_7".
         */
        override val value: String
            get() = "blank_$id"

        override fun toString(): String = value
    }

    data class Literal(override val value: String, val type: NamedTerm) : Term {
        override fun toString(): String = """"$value"^^$type"""
    }

    data object DefaultGraph : Graph {
        override fun toString(): String = "DefaultGraph"
    }

    companion object {
        @JvmStatic fun String.asNamedTerm(): NamedTerm = NamedTerm(this)
        @JvmStatic fun String.asLiteralTerm(): Literal = Literal(this, XSD.string)
        @JvmStatic fun Int.asLiteralTerm(): Literal = Literal(toString(), XSD.int)
        @JvmStatic fun Long.asLiteralTerm(): Literal = Literal(toString(), XSD.long)
        @JvmStatic fun Float.asLiteralTerm(): Literal = Literal(toString(), XSD.float)
        @JvmStatic fun Double.asLiteralTerm(): Literal = Literal(toString(), XSD.double)
        @JvmStatic fun Boolean.asLiteralTerm(): Literal = Literal(toString(), XSD.boolean)
        /**
         * Number types other than Int, Long and Float are widened to Double, so a Short 5 becomes
         * "5.0" typed as XSD double.
         */
        @JvmStatic fun Number.asLiteralTerm(): Literal = when (this) {
            is Int -> asLiteralTerm()
            is Long -> asLiteralTerm()
            is Float -> asLiteralTerm()
            else -> toDouble().asLiteralTerm()
        }

        /**
         * Smart casts send each branch to its typed overload rather than back here, so there is no
         * recursion. Any other type, null included, throws IllegalArgumentException.
         */
        @JvmStatic
        fun <T> T.asLiteralTerm(): Literal = when (this) {
            is Number -> asLiteralTerm()
            is String -> asLiteralTerm()
            is Boolean -> asLiteralTerm()
            else -> throw IllegalArgumentException("Unknown literal type `$this`")
        }
    }

    /**
     * The graph is left out, so quads differing only in g print the same.
     */
    override fun toString(): String = "$s $p $o"
}
