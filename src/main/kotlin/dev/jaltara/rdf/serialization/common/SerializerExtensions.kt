package dev.jaltara.rdf.serialization.common

import dev.jaltara.rdf.serialization.DelicateSerializationApi
import dev.jaltara.rdf.types.Quad

/**
 * Wraps the string in TextDataSource, so this carries the same delicate-API opt-in.
 */
@DelicateSerializationApi
public fun Serializer.deserialize(input: String): Iterator<Quad> = deserialize(TextDataSource(input))

/**
 * Collects all the underlying string segments into a single [String].
 *
 * This is shorthand for manually appending the strings yourself.
 */
public fun Iterator<String>.collect(): String {
    // This consumes the iterator; calling collect again on it returns "".
    val builder = StringBuilder()
    for (segment in this) {
        builder.append(segment)
    }
    return builder.toString()
}
