package dev.jaltara.rdf.serialization.common

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * [DataSource] for reading data from a given [InputStream].
 */
@JvmInline
public value class StreamDataSource(private val stream: InputStream) : DataSource {
    /**
     * Input is always decoded as UTF-8, and every open() reads from the same stream.
     */
    override fun open(): BufferedReader = BufferedReader(InputStreamReader(stream, "UTF-8"))
}
