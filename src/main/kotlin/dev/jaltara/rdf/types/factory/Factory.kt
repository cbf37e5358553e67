package dev.jaltara.rdf.types.factory

import dev.jaltara.rdf.types.MutableStore
import dev.jaltara.rdf.types.Quad
import dev.jaltara.rdf.types.Store
import dev.jaltara.rdf.types.impl.EmptyStoreImpl
import dev.jaltara.rdf.types.impl.ObservableStoreImpl
import dev.jaltara.rdf.types.impl.StoreImpl

/**
 * Creates an immutable [Store] holding the given [quads]; with no quads, the shared empty store.
 */
public fun Store(quads: Collection<Quad>): Store = if (quads.isEmpty()) EmptyStoreImpl else StoreImpl(quads)

/**
 * Creates an empty [MutableStore], which is observable.
 */
public fun MutableStore(): MutableStore = ObservableStoreImpl()
