package dev.jaltara.rdf.types

/**
 * An indexed [Store].
 */
public interface IndexedStore: Store {

}
