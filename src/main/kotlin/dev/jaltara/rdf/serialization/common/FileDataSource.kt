package dev.jaltara.rdf.serialization.common

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

/**
 * [DataSource] for reading data from a given [File].
 */
public class FileDataSource(
    private val file: File
) : DataSource {
    /**
     * The path is wrapped as given; nothing is checked or opened until open() is called.
     */
    public constructor(filepath: String) : this(File(filepath))

    /**
     * Opens a reader over the contents of the file.
     */
    override fun open(): BufferedReader = BufferedReader(FileReader(file))
}
