package dev.jaltara.rdf.serialization.common

import dev.jaltara.rdf.types.Quad

/**
 * Implementations supply the iterator overloads. Concatenating the output chunks in order, for
 * example with collect(), gives the full serialized text.
 */
public abstract class Serializer {

    /**
     * Serializes all [data] [Quad]s and returns an [Iterator] over string chunks
     * that can be used to traverse the data.
     *
     * This function delegates to the `serialize(Iterator<Quad>)` function.
     */
    public open fun serialize(data: Collection<Quad>): Iterator<String> = serialize(data.iterator())

    /**
     * Serializes all [data] [Quad]s and returns an [Iterator] over string chunks
     * that can be used to traverse the data.
     */
    public abstract fun serialize(data: Iterator<Quad>): Iterator<String>

    /**
     * Deserializes the content of [input] and returns an [Iterator] over the resulting [Quad]s.
     */
    public abstract fun deserialize(input: DataSource): Iterator<Quad>
}
