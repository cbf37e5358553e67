package dev.jaltara.rdf.dsl

import dev.jaltara.rdf.types.MutableStore
import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Quad.BlankTerm
import dev.jaltara.rdf.types.Quad.Graph
import dev.jaltara.rdf.types.Quad.NamedTerm
import dev.jaltara.rdf.types.Quad.Term
import dev.jaltara.rdf.types.factory.MutableStore

/**
 * Entry point for the RDF builder.
 * @param path An optional path used to create the [RDF.Environment]. The default value is an empty string.
 * @param block A builder lambda receiver.
 */
public fun RDF(
  path: String = "",
  block: RDF.() -> Unit
): MutableStore = MutableStore().apply { insert(RDF.Environment(path), block) }

/**
 * Runs [block] with a context that adds its statements, with their graphs, to this store.
 */
public fun MutableStore.insert(
  environment: RDF.Environment,
  block: RDF.() -> Unit
): Unit = block(RDF(environment, object : RDF.Consumer {
  override fun process(subject: NamedTerm, predicate: NamedTerm, `object`: Term, graph: Graph) {
    add(Quad(subject, predicate, `object`, graph))
  }

  override fun process(subject: BlankTerm, predicate: NamedTerm, `object`: Term, graph: Graph) {
    add(Quad(subject, predicate, `object`, graph))
  }
}))
