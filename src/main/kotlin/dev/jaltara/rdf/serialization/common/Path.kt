package dev.jaltara.rdf.serialization.common

/**
 * A path, kept as its string form.
 */
@JvmInline
public value class Path(public val path: String)
