/*
 * Wraps a general quad term in an N3 RdfTerm, with no other conversion.
 */
package dev.jaltara.rdf.n3.dsl

import dev.jaltara.rdf.n3.ExperimentalN3Api
import dev.jaltara.rdf.n3.Quad.Term.RdfTerm
import dev.jaltara.rdf.types.Quad

@ExperimentalN3Api
fun Quad.Term.toN3Term(): RdfTerm = RdfTerm(this)
