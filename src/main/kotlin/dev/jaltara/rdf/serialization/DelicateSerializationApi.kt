package dev.jaltara.rdf.serialization

/**
 * Marks serialization API that needs care, such as holding a whole input in memory; callers opt in to use it.
 */
@RequiresOptIn(message = "This serialization API needs care; see its documentation.")
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
public annotation class DelicateSerializationApi
