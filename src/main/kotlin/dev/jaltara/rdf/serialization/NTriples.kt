package dev.jaltara.rdf.serialization

import dev.jaltara.rdf.ontology.XSD
import dev.jaltara.rdf.serialization.common.DataSource
import dev.jaltara.rdf.serialization.common.Serializer
import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Store

/**
 * RDF NTriples serializer implementation
 */
public object NTriples : Serializer() {
  /**
   * Returns the given rdf [Store] dumped to a [String], written in NTriples format
   */
  public fun encodeToNTriples(store: Store): String = store.joinToString("\n") {
    // Each quad becomes one line with no trailing newline; an empty store yields an empty string.
    it.encoded()
  }

  /**
   * Yields one line a quad, each ending in a newline.
   */
  override fun serialize(data: Iterator<Quad>): Iterator<String> = data.asSequence().map { it.encoded() + '\n' }.iterator()

  /**
   * Reads the triples of [input]; each distinct blank node label within it becomes one [Quad.BlankTerm].
   * Blank lines and `#` comment lines are skipped.
   */
  override fun deserialize(input: DataSource): Iterator<Quad> {
    val blanks = mutableMapOf<String, Quad.BlankTerm>()
    fun term(text: String): Quad.Term =
      if (text.startsWith("_:")) blanks.getOrPut(text) { Quad.BlankTerm(blanks.size) }
      else Quad.NamedTerm(text.removeSurrounding("<", ">"))
    return input.open().useLines { lines ->
      lines.map(String::trim).filterNot { it.isEmpty() || it.startsWith('#') }.map { line ->
        val (s, p, o, text, type) = requireNotNull(triple.matchEntire(line)) { "Not an N-Triples line: `$line`" }.destructured
        Quad(
          term(s),
          Quad.NamedTerm(p),
          if (o.startsWith('"')) Quad.Literal(text, if (type.isEmpty()) XSD.string else Quad.NamedTerm(type)) else term(o)
        )
      }.toList()
    }.iterator()
  }

  private val triple = Regex("""(<[^>]*>|_:\S+)\s+<([^>]*)>\s+(<[^>]*>|_:\S+|"(.*)"(?:\^\^<([^>]*)>)?)\s*\.""")

  private fun Quad.encoded() = s.encoded() + ' ' + p.encoded() + ' ' + o.encoded() + " ."

  private fun Quad.Term.encoded() = when (this) {
    is Quad.NamedTerm -> "<$value>"
    is Quad.BlankTerm -> "_:b$value"
    is Quad.Literal -> "\"$value\"^^<$type>"
  }
}
