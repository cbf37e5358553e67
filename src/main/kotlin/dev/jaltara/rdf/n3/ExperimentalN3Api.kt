package dev.jaltara.rdf.n3

/**
 * Marks the N3 API, which may still change; callers opt in to use it.
 */
@RequiresOptIn(message = "The N3 API is experimental and may change.")
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalN3Api
