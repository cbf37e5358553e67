package dev.jaltara.rdf.serialization.core

import java.io.BufferedReader

/**
 * Opens a [BufferedReader] over [text].
 */
public fun dataSourceStreamOf(text: String): BufferedReader = text.reader().buffered()
