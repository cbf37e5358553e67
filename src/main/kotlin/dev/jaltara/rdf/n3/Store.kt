package dev.jaltara.rdf.n3

/**
 * Mutable set of N3 [Quad]s.
 */
@ExperimentalN3Api
class Store : LinkedHashSet<Quad>()
