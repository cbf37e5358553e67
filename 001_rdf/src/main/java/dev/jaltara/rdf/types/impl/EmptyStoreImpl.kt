package dev.jaltara.rdf.types.impl

import dev.jaltara.rdf.types.Quad

/**
 * An iterator over an empty list never yields, so one instance can be handed out repeatedly.
 */
private val emptyIterator: Iterator<Quad> = emptyList<Quad>().iterator()
