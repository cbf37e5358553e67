package dev.jaltara.rdf.types

import dev.jaltara.rdf.types.factory.MutableStore
import dev.jaltara.rdf.types.factory.Store
import dev.jaltara.rdf.types.impl.StoreImpl

/**
 * Creates a [Store] from the elements of this [Iterable].
 * If `this` is a [Collection], it is passed to the [Store] factory directly. Otherwise, its elements are first
 * collected into a mutable set, which backs the resulting [StoreImpl].
 */
public fun Iterable<Quad>.toStore(): Store = if (this is Collection) Store(this) else StoreImpl(toMutableSet())

/**
 * Consumes this [Iterator], feeding all of its elements into the given [target] [MutableStore].
 */
public fun Iterator<Quad>.consume(target: MutableStore = MutableStore()): MutableStore = target.apply { this@consume.forEach(::add) }
