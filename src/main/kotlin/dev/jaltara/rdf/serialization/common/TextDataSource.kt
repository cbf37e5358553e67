/*
 * Wraps an in-memory string as a DataSource, so a Serializer can deserialize text without a file
 * or stream.
 */
package dev.jaltara.rdf.serialization.common

import dev.jaltara.rdf.serialization.DelicateSerializationApi
import dev.jaltara.rdf.serialization.core.dataSourceStreamOf
import java.io.BufferedReader

/**
 * [DataSource] for reading data from given [String].
 */
@DelicateSerializationApi
@JvmInline
public value class TextDataSource(public val text: String) : DataSource {
    /**
     * Each call passes the stored text to dataSourceStreamOf to get a reader.
     */
    override fun open(): BufferedReader = dataSourceStreamOf(text)
}
