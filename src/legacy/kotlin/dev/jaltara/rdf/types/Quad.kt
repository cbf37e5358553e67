/*
 * Models an RDF quad whose four positions accept only term kinds implementing the matching marker
 * interface: named terms fit any position, blank terms any but predicate, literals and language
 * strings only the object. The graph defaults to DefaultGraph. Companion extensions turn Kotlin
 * values into literals tagged with an XSD datatype.
 */
package dev.jaltara.rdf.types

import dev.jaltara.rdf.ontology.RDF
import dev.jaltara.rdf.ontology.XSD

data class Quad(
    val s: Subject,
    val p: Predicate,
    val o: Object,
    val g: Graph = DefaultGraph
) {
    interface Element {
        val value: String
    }
    
    interface Subject: Element
    
    interface Predicate: Element
    
    interface Object: Element
    
    interface Graph: Element
    
    data object DefaultGraph: Graph {
        override val value: String = ""
    }
    
    @JvmInline
    value class NamedTerm constructor(override val value: String): Subject, Predicate, Object, Graph {
        override fun toString(): String = value
    }
    
    @JvmInline
    value class BlankTerm constructor(val id: Int): Subject, Object, Graph {
        override val value: String
            get() = "blank_$id"
        
        override fun toString(): String = "blank_$id"
    }
    
    data class Literal constructor(override val value: String, val type: NamedTerm): Object {
        override fun toString(): String = "\"$value\"^^$type"
    }
    
    data class LangString constructor(override val value: String, val language: String): Object {
        /**
         * Computed on each access rather than stored, so it takes no part in equality or the
         * constructor.
         */
        val type: NamedTerm
            get() = RDF.langString
        
        override fun toString(): String = "\"$value\"@$language"
    }
    
    override fun toString(): String = "$s $p $o $g"
    
    companion object {
        @JvmStatic
        fun String.asNamedTerm(): NamedTerm = NamedTerm(this)

        @JvmStatic
        fun String.asLiteralTerm(): Literal = Literal(this, XSD.string)
        
        @JvmStatic
        fun Int.asLiteralTerm(): Literal = Literal(toString(), XSD.int)
        
        @JvmStatic
        fun Long.asLiteralTerm(): Literal = Literal(toString(), XSD.long)
        
        @JvmStatic
        fun Float.asLiteralTerm(): Literal = Literal(toString(), XSD.float)
        
        @JvmStatic
        fun Double.asLiteralTerm(): Literal = Literal(toString(), XSD.double)
        
        @JvmStatic
        fun Boolean.asLiteralTerm(): Literal = Literal(toString(), XSD.boolean)
        
        /**
         * Int, Long and Float keep their own datatype; any other Number is widened to Double, so a
         * Short 3 becomes "3.0" typed xsd:double.
         */
        @JvmStatic
        fun Number.asLiteralTerm(): Literal = when(this) {
            is Int -> asLiteralTerm()
            is Long -> asLiteralTerm()
            is Float -> asLiteralTerm()
            else -> toDouble().asLiteralTerm()
        }
        
        /**
         * Branches on the runtime class, with smart casts selecting the specific overload; any
         * other value, null included, throws IllegalArgumentException.
         */
        @JvmStatic
        fun <T> T.asLiteralTerm(): Literal = when(this) {
            is Number -> asLiteralTerm()
            is String -> asLiteralTerm()
            is Boolean -> asLiteralTerm()
            else -> throw IllegalArgumentException("Unknown literal type `$this`")
        }
    }
}
