package dev.jaltara.rdf.dsl

import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Quad.BlankTerm
import dev.jaltara.rdf.types.Quad.DefaultGraph
import dev.jaltara.rdf.types.Quad.Graph
import dev.jaltara.rdf.types.Quad.NamedTerm
import dev.jaltara.rdf.types.Quad.Predicate
import dev.jaltara.rdf.types.Quad.Subject
import dev.jaltara.rdf.ontology.RDF as rdf

/**
 * RDF graph DSL.
 * Import with [dev.jaltara.rdf.types.Quad] & [dev.jaltara.rdf.ontology] to get full potential of declaring RDF graphs.
 * @property environment The environment in which this instance had been set up
 * @property consumer An operation on the statements produced by the DSL
 */
class RDF(private val environment: Environment, val consumer: Consumer) {
    /**
     * Incremented once per generated blank node; identifiers are unique within this instance and
     * its graph blocks.
     */
    var _blank_index = 0
    internal val prefixes = mutableMapOf<String, String>()

    /**
     * rdf:type
     */
    val type get() = rdf.type

    /**
     * The environment the DSL is evaluated in; [path] is the base used by [local].
     */
    open class Environment(val path: String) {
        /**
         * Cuts off [path] from the start of this term's IRI (meaning for example when calling with "aa/bb/cc/dd" and "aa/bb/" this would produce "cc/dd")
         */
        val NamedTerm.relativePath: String get() = value.removePrefix(path)
    }

    /**
     * Declares a new URI prefix
     * @param prefix User prefix (word before ':')
     * @param base Prefix representation (any string)
     * @see Prefix
     */
    fun prefix(prefix: String, base: String): Prefix {
        // Declaring the same prefix again overwrites the stored base. Prefix objects returned
        // earlier keep the base they were created with.
        prefixes[prefix] = base
        return Prefix(prefix, base)
    }

    /**
     * Converts a name relative to [Environment.path] into internal type [NamedTerm] representing an IRI
     */
    fun local(name: String) = Quad.asNamedTerm("${environment.path}$name")

    /**
     * Starts an edge declaration
     */
    infix fun NamedTerm.has(predicate: NamedTerm) = Statement(this, predicate)

    /**
     * Same as the NamedTerm form, but it routes to the blank-subject overload of Consumer.process.
     */
    infix fun BlankTerm.has(predicate: NamedTerm) = BlankStatement(this, predicate)

    /**
     * Declares an explicit (named) graph
     * @param iri Graph IRI
     * @param producer Statements to be placed in graph order
     */
    fun graph(iri: String, producer: RDF.() -> Unit) = graph(Quad.asNamedTerm(iri), producer)

    /**
     * Declares an explicit (named) graph
     * @param term Graph IRI
     * @param producer Statements to be placed in graph order
     */
    fun graph(term: NamedTerm, producer: RDF.() -> Unit) {
        graph(name = term, producer = producer)
    }

    /**
     * Declares a graph named by a blank node
     * @param identifier Blank node identifying the graph
     * @param producer Statements to be placed in graph order
     */
    fun graph(identifier: BlankTerm, producer: RDF.() -> Unit) {
        graph(name = identifier, producer = producer)
    }

    private fun graph(name: Graph, producer: RDF.() -> Unit) {
        // The nested instance gets its own prefix map and goes on from this blank counter, which it
        // hands back. Its consumer ignores the graph it is handed and always uses name, so in nested
        // graph blocks the outermost graph wins, and quads added with + inside the block lose their
        // own graph.
        _blank_index = RDF(environment, object : Consumer {
            override fun process(
                subject: Subject,
                predicate: Predicate,
                `object`: Quad.Object,
                graph: Graph
            ) = consumer.process(subject, predicate, `object`, name)

            override fun process(
                subject: BlankTerm,
                predicate: Predicate,
                `object`: Quad.Object,
                graph: Graph
            ) = consumer.process(subject, predicate, `object`, name)
        }).also { it._blank_index = _blank_index }.apply(producer)._blank_index
    }

    /**
     * Declares an anonymous node.
     * @see BlankTerm
     */
    fun blank(block: Blank.() -> Unit): BlankTerm {
        // The identifier is taken before block runs, so blanks nested inside get higher indices.
        // All of the block's statements are emitted before the caller uses the returned term.
        return Blank(genBlankNodeId()).apply(block)._name
    }

    /**
     * Generates a new, unused blank node identifier.
     * @see BlankTerm
     */
    fun genBlankNodeId(): BlankTerm = BlankTerm(_blank_index++)

    /**
     * Wraps [data] so that `being` encodes it as an RDF collection (rdf:first / rdf:rest chain).
     */
    fun list(data: Collection<Quad.Object>) = List(data.toTypedArray())

    fun list(vararg data: Quad.Object) = List(data)

    /**
     * Wraps [data] so that `being` produces one statement per element.
     */
    fun multiple(data: Collection<Quad.Object>) = Multiple(data.toTypedArray())

    fun multiple(vararg data: Quad.Object) = Multiple(data)

    inner class Blank(val _name: BlankTerm) {
        infix fun NamedTerm.being(literal: Int) {
            consumer.process(_name, this, Quad.asLiteralTerm(literal))
        }

        infix fun NamedTerm.being(literal: Long) {
            consumer.process(_name, this, Quad.asLiteralTerm(literal))
        }

        infix fun NamedTerm.being(literal: Float) {
            consumer.process(_name, this, Quad.asLiteralTerm(literal))
        }

        infix fun NamedTerm.being(literal: Double) {
            consumer.process(_name, this, Quad.asLiteralTerm(literal))
        }

        infix fun NamedTerm.being(term: Quad.Object) {
            consumer.process(_name, this, term)
        }

        infix fun NamedTerm.being(blank: Blank) {
            consumer.process(_name, this, blank._name)
        }

        infix fun NamedTerm.being(multiple: Multiple) {
            // An empty Multiple emits nothing, unlike an empty List, which yields rdf:nil.
            multiple.data.forEach {
                consumer.process(_name, this, it)
            }
        }

        infix fun NamedTerm.being(list: List) {
            // The collection's statements are emitted before the statement that links this subject
            // to the collection's head.
            consumer.process(_name, this, consumer.process(this@RDF, list))
        }
    }

    /**
     * Allows a single predicate assertion on a declared node.
     * @see Blank.being
     * @see Multiple
     */
    inner class Statement(val _s: Subject, val _p: Predicate) {
        infix fun being(literal: Int) = consumer.process(_s, _p, Quad.asLiteralTerm(literal))

        infix fun being(literal: Long) = consumer.process(_s, _p, Quad.asLiteralTerm(literal))

        infix fun being(literal: Float) = consumer.process(_s, _p, Quad.asLiteralTerm(literal))

        infix fun being(literal: Double) = consumer.process(_s, _p, Quad.asLiteralTerm(literal))

        infix fun being(value: Quad.Object) = consumer.process(_s, _p, value)

        infix fun being(blank: Blank) = consumer.process(_s, _p, blank._name)

        infix fun being(multiple: Multiple) {
            multiple.data.forEach { m ->
                consumer.process(_s, _p, m)
            }
        }

        infix fun being(list: List) = consumer.process(_s, _p, consumer.process(this@RDF, list))
    }

    inner class BlankStatement(val _s: BlankTerm, val _p: NamedTerm) {
        infix fun being(literal: Int) = consumer.process(_s, _p, Quad.asLiteralTerm(literal))

        infix fun being(literal: Long) = consumer.process(_s, _p, Quad.asLiteralTerm(literal))

        infix fun being(literal: Float) = consumer.process(_s, _p, Quad.asLiteralTerm(literal))

        infix fun being(literal: Double) = consumer.process(_s, _p, Quad.asLiteralTerm(literal))

        infix fun being(value: Quad.Object) = consumer.process(_s, _p, value)

        infix fun being(blank: Blank) = consumer.process(_s, _p, blank._name)

        infix fun being(multiple: Multiple) {
            multiple.data.forEach { m ->
                consumer.process(_s, _p, m)
            }
        }

        infix fun being(list: List) = consumer.process(_s, _p, consumer.process(this@RDF, list))
    }

    class Prefix internal constructor(private val prefix: String, private val base: String) {
        /**
         * Plain concatenation with no separator, so base "ex/" and "a" give "ex/a".
         */
        operator fun invoke(iri: String) = NamedTerm("$base$iri")
    }

    interface Consumer {
        /**
         * Without an explicit graph, statements go to the default graph.
         */
        fun process(subject: Subject, predicate: Predicate, `object`: Quad.Object, graph: Graph = DefaultGraph)
        fun process(subject: BlankTerm, predicate: Predicate, `object`: Quad.Object, graph: Graph = DefaultGraph)

        /**
         * Encodes [list] as an RDF collection, returning its head node, or rdf:nil when the list is empty.
         */
        fun process(context: RDF, list: List): Quad.Object = with(context) {
            // An empty list emits no statements; the caller's statement then gets rdf:nil as its
            // object.
            if (list.data.isEmpty()) {
                rdf.nil
            } else {
                // Example for [a, b]: _:0 first a, _:1 first b, _:0 rest _:1, _:1 rest nil, and
                // _:0 is returned. Each node's rdf:first is emitted before the rdf:rest link that
                // points to it.
                val first = genBlankNodeId()
                var current = first
                val iter = list.data.iterator()
                current has rdf.first being iter.next()
                while (iter.hasNext()) {
                    val next = genBlankNodeId()
                    next has rdf.first being iter.next()
                    current has rdf.rest being next
                    current = next
                }
                current has rdf.rest being rdf.nil
                first
            }
        }
    }

    operator fun Iterable<Quad>.unaryPlus() = forEach {
        // Picks the Consumer overload by the subject's runtime kind and passes the quad's own
        // graph through.
        when (val s = it.s) {
            is BlankTerm -> consumer.process(s, it.p, it.o, it.g)
            is NamedTerm -> consumer.process(s, it.p, it.o, it.g)
        }
    }

    @JvmInline
    value class List(val data: Array<out Quad.Object>)

    @JvmInline
    value class Multiple(val data: Array<out Quad.Object>)

    companion object
}
