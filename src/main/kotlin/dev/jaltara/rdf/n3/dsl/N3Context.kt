/*
 * Builds RDF triples through an infix DSL and hands each one to a Consumer: `s has p` yields a
 * Statement, and its `being` call emits the triple. Objects may be terms, numeric literals, blank
 * nodes from blank { }, Multiple values (one triple each) or List values, which the consumer's
 * default process turns into an rdf:first/rdf:rest chain. All fresh blank nodes take ids from the
 * shared _blank_index counter.
 */
package dev.jaltara.rdf.n3.dsl

import dev.jaltara.rdf.n3.ExperimentalN3Api
import dev.jaltara.rdf.n3.Quad
import dev.jaltara.rdf.n3.Store
import dev.jaltara.rdf.ontology.RDF
import dev.jaltara.rdf.types.Quad.Companion.asLiteralTerm

@ExperimentalN3Api
class N3Context(private val environment: Environment, val consumer: Consumer) {
    open class Environment(val path: String) {
        // IRI of the term with this environment's path prefix stripped
        val dev.jaltara.rdf.types.Quad.NamedTerm.relativePath: String
            get() = value.removePrefix(path)
    }

    @JvmInline
    value class List(val data: Array<out Quad.Term>)

    @JvmInline
    value class Multiple(val data: Array<out Quad.Term>)

    /**
     * Scope for blank { }: each being call emits a triple with the wrapped blank node as subject
     * and the receiver term as predicate.
     */
    inner class Blank(val _name: Quad.Term) {
        inline infix fun Quad.Term.being(literal: Int) =
            consumer.process(_name, this, literal.asLiteralTerm().toN3Term())

        inline infix fun Quad.Term.being(literal: Long) =
            consumer.process(_name, this, literal.asLiteralTerm().toN3Term())

        inline infix fun Quad.Term.being(literal: Float) =
            consumer.process(_name, this, literal.asLiteralTerm().toN3Term())

        inline infix fun Quad.Term.being(literal: Double) =
            consumer.process(_name, this, literal.asLiteralTerm().toN3Term())

        inline infix fun Quad.Term.being(term: Quad.Term) = consumer.process(_name, this, term)
        inline infix fun Quad.Term.being(blank: Blank) = consumer.process(_name, this, blank._name)
        /**
         * One triple per element, all with the same subject and predicate; an empty Multiple emits
         * nothing.
         */
        inline infix fun Quad.Term.being(multiple: Multiple) = multiple.data.forEach { consumer.process(_name, this, it) }
        /**
         * The collection's own triples are emitted first, then the triple linking this blank node
         * to the collection head.
         */
        inline infix fun Quad.Term.being(list: List) = consumer.process(_name, this, consumer.process(this@N3Context, list))
    }

    inner class Statement(val _s: Quad.Term, val _p: Quad.Term) {
        inline infix fun being(literal: Int) = consumer.process(_s, _p, literal.asLiteralTerm().toN3Term())
        inline infix fun being(literal: Long) = consumer.process(_s, _p, literal.asLiteralTerm().toN3Term())
        inline infix fun being(literal: Float) = consumer.process(_s, _p, literal.asLiteralTerm().toN3Term())
        inline infix fun being(literal: Double) = consumer.process(_s, _p, literal.asLiteralTerm().toN3Term())
        inline infix fun being(value: Quad.Term) = consumer.process(_s, _p, value)
        inline infix fun being(blank: Blank) = consumer.process(_s, _p, blank._name)
        inline infix fun being(multiple: Multiple) = multiple.data.forEach { consumer.process(_s, _p, it) }
        inline infix fun being(list: List) = consumer.process(_s, _p, consumer.process(this@N3Context, list))
    }

    infix fun Quad.Term.has(predicate: Quad.Term) = Statement(this, predicate)
    infix fun Quad.Term.has(predicate: dev.jaltara.rdf.types.Quad.Term) =
        Statement(this, predicate.toN3Term())

    fun multiple(vararg data: Quad.Term) = Multiple(data)
    fun list(vararg data: Quad.Term) = List(data)
    fun list(data: Collection<Quad.Term>) = List(data.toTypedArray())
    fun multiple(data: Collection<Quad.Term>) = Multiple(data.toTypedArray())

    /**
     * Must stay public because the public inline genBlankNodeId reads and writes it.
     */
    var _blank_index = 0

    /**
     * The block is noinline because it is passed to Store.insert with a new Environment for the
     * given path; the filled store becomes one StatementsList term.
     */
    inline fun statements(path: String = "", noinline block: N3Context.() -> Unit): Quad.Term {
        val store = Store().apply {
            insert(Environment(path), block)
        }
        return Quad.Term.StatementsList(store)
    }

    /**
     * Returns the blank node after its block has run, so its triples come before any triple using
     * it as object.
     */
    inline fun blank(block: Blank.() -> Unit): Quad.Term {
        val blank = Blank(genBlankNodeId())
        block(blank)
        return blank._name
    }

    /**
     * Inside the with scope the call resolves to the types.Quad extension, whose NamedTerm is then
     * converted.
     */
    fun String.asNamedTerm(): Quad.Term =
        with(dev.jaltara.rdf.types.Quad) { this@asNamedTerm.asNamedTerm().toN3Term() }

    fun local(name: String): Quad.Term = (environment.path + name).asNamedTerm()

    fun String.asLiteralTerm(type: String): Quad.Term =
        with(dev.jaltara.rdf.types.Quad) {
            dev.jaltara.rdf.types.Quad.Literal(this@asLiteralTerm, type.asNamedTerm()).toN3Term()
        }

    fun String.asLiteralTerm(type: dev.jaltara.rdf.types.Quad.NamedTerm): Quad.Term =
        dev.jaltara.rdf.types.Quad.Literal(this, type).toN3Term()

    /**
     * Post-increment: with the counter at 0 this yields blank 0 and leaves the counter at 1.
     */
    inline fun genBlankNodeId() = dev.jaltara.rdf.types.Quad.BlankTerm(_blank_index++).toN3Term()

    interface Consumer {
        fun process(subject: Quad.Term, predicate: Quad.Term, `object`: Quad.Term)

        // Encodes the terms as an RDF collection: a chain of blank nodes linked
        // through rdf:first / rdf:rest, terminated by rdf:nil
        fun process(context: N3Context, list: List): Quad.Term {
            if (list.data.isEmpty()) {
                return RDF.nil.toN3Term()
            }

            with(context) {
                val first = genBlankNodeId()
                var current = first
                val iter = list.data.iterator()

                // Safe to take without a check, since the empty case returned above.
                current has RDF.first.toN3Term() being iter.next()

                // Example: list(a, b) with the counter at 0 emits blank 0 first a, blank 1 first
                // b, blank 0 rest blank 1, then blank 1 rest nil below, and returns blank 0.
                while (iter.hasNext()) {
                    val next = genBlankNodeId()
                    next has RDF.first.toN3Term() being iter.next()
                    current has RDF.rest.toN3Term() being next
                    current = next
                }

                // Closes the chain on the last node, which is first itself for a one-element list.
                current has RDF.rest.toN3Term() being RDF.nil.toN3Term()

                return first
            }
        }
    }

    companion object
}
