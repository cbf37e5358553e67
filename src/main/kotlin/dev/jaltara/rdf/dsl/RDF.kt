package dev.jaltara.rdf.dsl

import dev.jaltara.rdf.ontology.RDF as RDFOntology
import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Quad.BlankTerm
import dev.jaltara.rdf.types.Quad.Companion.asLiteralTerm
import dev.jaltara.rdf.types.Quad.Companion.asNamedTerm
import dev.jaltara.rdf.types.Quad.Graph
import dev.jaltara.rdf.types.Quad.Literal
import dev.jaltara.rdf.types.Quad.NamedTerm
import dev.jaltara.rdf.types.Quad.Term

/**
 * RDF DSL context receiver object for creation and insertion of RDF
 * quads.
 */
public class RDF internal constructor(
  private val environment: Environment,
  public val consumer: Consumer
) {
  /**
   * Establishes connection between the prefix identifier and the base
   * string.
   */
  public fun prefix(prefix: String, base: String): Prefix =
    Prefix(prefix, base).also { prefixes[prefix] = base }

  /**
   * RDF ontology type IRI
   */
  public val type: NamedTerm get() = RDFOntology.type

  /**
   * Prefix implementation with base/shorthand separation.
   * Can be invoked with a URI as parameter for an immediate
   * construction of a full [NamedTerm]
   */
  public class Prefix(private val prefix: String, private val base: String) {

    public operator fun invoke(iri: String): NamedTerm =
      NamedTerm(base + iri)
  }

  /**
   * Local string.
   * Returns the name that will be returned
   * when used for statement subject.
   *
   * Environment in which this function is called
   * determines the path of the owned named graph,
   * making the returned name a URI.
   */
  public fun local(name: String): NamedTerm = (environment.path + name).asNamedTerm()

  /**
   * Creates a helper object allowing for synchronous
   * assignment of a single subject.
   */
  public infix fun NamedTerm.has(predicate: NamedTerm): Statement =
    Statement(this, predicate)

  /**
   * Creates a helper object allowing for synchronous
   * assignment of a single subject.
   */
  public infix fun BlankTerm.has(predicate: NamedTerm): BlankStatement =
    BlankStatement(this, predicate)

  /**
   * Represents a named subject with single assigned statement.
   */
  public inner class Statement internal constructor(
    public val _s: NamedTerm, public val _p: NamedTerm
  ) {

    public inline infix fun being(literal: Int): Unit =
      consumer.process(_s, _p, literal.asLiteralTerm())

    public inline infix fun being(literal: Long) {
      consumer.process(_s, _p, literal.asLiteralTerm())
    }

    public inline infix fun being(literal: Float) {
      consumer.process(_s, _p, literal.asLiteralTerm())
    }

    public inline infix fun being(literal: Double) {
      consumer.process(_s, _p, literal.asLiteralTerm())
    }

    public inline infix fun being(value: Term): Unit =
      consumer.process(_s, _p, value)

    public inline infix fun being(blank: Blank): Unit =
      consumer.process(_s, _p, blank._name)

    // Each element becomes a separate statement with the same subject and predicate. An empty
    // Multiple emits nothing.
    public inline infix fun being(multiple: Multiple): Unit =
      multiple.data.forEach {
        consumer.process(_s, _p, it)
      }

    // The argument is evaluated first, so all list node statements are emitted before the
    // statement pointing at the head.
    public inline infix fun being(list: List): Unit =
      consumer.process(_s, _p, consumer.process(this@RDF, list))
  }

  /**
   * Represents a blank node with single assigned statement.
   */
  public inner class BlankStatement internal constructor(
    public val _s: BlankTerm,
    public val _p: NamedTerm
  ) {

    public inline infix fun being(literal: Int): Unit =
      consumer.process(_s, _p, literal.asLiteralTerm())

    public inline infix fun being(literal: Long) {
      consumer.process(_s, _p, literal.asLiteralTerm())
    }

    public inline infix fun being(literal: Float) {
      consumer.process(_s, _p, literal.asLiteralTerm())
    }

    public inline infix fun being(literal: Double) {
      consumer.process(_s, _p, literal.asLiteralTerm())
    }

    public inline infix fun being(value: Term): Unit =
      consumer.process(_s, _p, value)

    public inline infix fun being(blank: Blank): Unit =
      consumer.process(_s, _p, blank._name)

    public inline infix fun being(multiple: Multiple): Unit =
      multiple.data.forEach {
        consumer.process(_s, _p, it)
      }

    public inline infix fun being(list: List): Unit =
      consumer.process(_s, _p, consumer.process(this@RDF, list))
  }

  /**
   * DSL context receiver object for objects of blank nodes to be
   * created before invoking of a statement.
   */
  public inner class Blank @PublishedApi internal constructor(public val _name: BlankTerm) {

    public inline infix fun NamedTerm.being(literal: Int): Unit =
      consumer.process(_name, this, literal.asLiteralTerm())

    public inline infix fun NamedTerm.being(literal: Long) {
      consumer.process(_name, this, literal.asLiteralTerm())
    }

    public inline infix fun NamedTerm.being(literal: Float) {
      consumer.process(_name, this, literal.asLiteralTerm())
    }

    public inline infix fun NamedTerm.being(literal: Double) {
      consumer.process(_name, this, literal.asLiteralTerm())
    }

    public inline infix fun NamedTerm.being(term: Term): Unit =
      consumer.process(_name, this, term)

    public inline infix fun NamedTerm.being(blank: Blank): Unit =
      consumer.process(_name, this, blank._name)

    public inline infix fun NamedTerm.being(multiple: Multiple): Unit =
      multiple.data.forEach {
        consumer.process(_name, this, it)
      }

    public inline infix fun NamedTerm.being(list: List): Unit =
      consumer.process(_name, this, consumer.process(this@RDF, list))
  }

  /**
   * Local distinct prefix -> base IRI
   */
  internal val prefixes: MutableMap<String, String> = mutableMapOf()


  /**
   * The named arguments select the private `Graph` overload. A positional call would resolve back
   * to this function and recurse forever.
   */
  public fun graph(term: NamedTerm, producer: RDF.() -> Unit): Unit =
    graph(name = term, producer = producer)

  /**
   * Statements declared in this scope are added to the provided
   * named graph.
   *
   * This function accepts the IRI of the named graph.
   */
  public fun graph(iri: String, producer: RDF.() -> Unit): Unit =
    graph(iri.asNamedTerm(), producer)

  /**
   * Statements declared in this scope are added to the provided
   * named graph.
   *
   * This function accepts blank name as supplied.
   */
  public fun graph(identifier: BlankTerm, producer: RDF.() -> Unit): Unit =
    graph(name = identifier, producer = producer)

  /**
   * Each nested scope wraps the current consumer. The graph passed in is discarded and every
   * statement from the producer is forwarded with `name`, so the chosen graph overrides whatever
   * the inner calls would have used. The nested scope goes on from this scope's blank counter and
   * hands it back, so blank ids stay distinct across the blocks.
   */
  private fun graph(name: Graph, producer: RDF.() -> Unit) {
    _blank_index = RDF(environment, object : Consumer {
      override fun process(subject: NamedTerm, predicate: NamedTerm, `object`: Term, graph: Graph) {
        consumer.process(subject, predicate, `object`, name)
      }

      override fun process(subject: BlankTerm, predicate: NamedTerm, `object`: Term, graph: Graph) {
        consumer.process(subject, predicate, `object`, name)
      }
    }).also { it._blank_index = _blank_index }.apply(producer)._blank_index
  }

  /**
   * This is public because the public inline `genBlankNodeId` reads it. Post-increment gives 0, 1,
   * 2, ..., so ids are distinct within one RDF instance and its graph blocks.
   */
  public var _blank_index: Int = 0

  /**
   * Declares anonymous blank node inside a scope.
   *
   * In the scope, X being Y statements are applied
   * to the blank node without producing any val's.
   *
   * Returned value is the name of the created blank node.
   */
  public inline fun blank(block: Blank.() -> Unit): BlankTerm {
    // The node id is reserved before the block runs, so blanks created inside the block get higher
    // ids.
    val blank = Blank(genBlankNodeId())
    block(blank)
    return blank._name
  }

  /**
   * Generates a unique blank node identifier to be used
   * in place of a parameter of RDF function to denote
   * a blank node.
   */
  public inline fun genBlankNodeId(): BlankTerm = BlankTerm(_blank_index++)

  /**
   * Represents ordered object data, stored as an RDF collection
   */
  @JvmInline
  public value class List(public val data: Array<out Term>)

  /**
   * The collection is copied into an array, and the list order follows the collection's iteration
   * order.
   */
  public fun list(data: Collection<Term>): List =
    List(data.toTypedArray())

  public fun list(vararg data: Term): List =
    List(data)

  /**
   * Represents multiple non-linked object data
   * elements for a subject relationship.
   */
  @JvmInline
  public value class Multiple(public val data: Array<out Term>)

  public fun multiple(data: Collection<Term>): Multiple =
    Multiple(data.toTypedArray())

  public fun multiple(vararg data: Term): Multiple =
    Multiple(data)

  /**
   * Quads keep their own graph rather than this scope's default. Only a literal subject is
   * rejected, with IllegalStateException.
   */
  public operator fun Iterable<Quad>.unaryPlus() {
    forEach {
      when (val s = it.s) {
        is BlankTerm -> consumer.process(s, it.p, it.o, it.g)
        is NamedTerm -> consumer.process(s, it.p, it.o, it.g)
        is Literal   -> throw IllegalStateException()
      }
    }
  }

  /**
   * Receiver of the statements declared through the DSL.
   */
  public interface Consumer {

    public fun process(
      subject: NamedTerm,
      predicate: NamedTerm,
      `object`: Term,
      graph: Graph = Quad.DefaultGraph
    )

    public fun process(
      subject: BlankTerm,
      predicate: NamedTerm,
      `object`: Term,
      graph: Graph = Quad.DefaultGraph
    )

    /**
     * Emits the list as a chain of blank nodes (rdf:first / rdf:rest)
     * and returns its head, or rdf:nil for an empty list.
     */
    public fun process(context: RDF, list: List): Term = with(context) {
      // An empty list emits no statements and is represented by rdf:nil alone.
      if (list.data.isEmpty()) {
        RDFOntology.nil
      } else {
        // For list(a, b) this emits _:0 first a, _:1 first b, _:0 rest _:1, _:1 rest nil, and
        // returns _:0. The ids shown assume the counter starts at 0.
        val first = genBlankNodeId()
        var current = first
        val iter = list.data.iterator()
        // The data is known to be non-empty here, so the first element is taken before the loop
        // and every later element links from the previous node.
        current has RDFOntology.first being iter.next()
        while (iter.hasNext()) {
          val next = genBlankNodeId()
          next has RDFOntology.first being iter.next()
          current has RDFOntology.rest being next
          current = next
        }
        // The last node always closes the chain, including for a single-element list.
        current has RDFOntology.rest being RDFOntology.nil
        first
      }
    }
  }

  /**
   * Environment providing the base path for local names.
   */
  public open class Environment(
    public val path: String
  ) {

    /**
     * The IRI with the environment path removed
     */
    public val NamedTerm.relativePath: String get() = value.removePrefix(path)
  }

  public companion object
}
