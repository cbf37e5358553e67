package dev.jaltara.rdf.serialization.common

import java.io.BufferedReader

/**
 * Supplier of data in plain text, later deserialized. Used as input for deserialization.
 */
public fun interface DataSource {

    /**
     * Opens a stream of input to deserialize from
     */
    public fun open(): BufferedReader
}
