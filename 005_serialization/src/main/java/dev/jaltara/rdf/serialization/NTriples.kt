package dev.jaltara.rdf.serialization

import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Store

/**
 * RDF NTriples serializer implementation
 */
public object NTriples {
  /**
   * Returns the given rdf [Store] dumped to a [String], written in NTriples format
   */
  public fun encodeToNTriples(store: Store): String = store.joinToString("\n") {
    // Each quad becomes one line with no trailing newline; an empty store yields an empty string.
    it.s.encoded() + ' ' + it.p.encoded() + ' ' + it.o.encoded() + " ."
  }

  private fun Quad.Term.encoded() = when (this) {
    is Quad.NamedTerm -> "<$value>"
    is Quad.BlankTerm -> "_:b$value"
    is Quad.Literal -> toString()
  }
}
