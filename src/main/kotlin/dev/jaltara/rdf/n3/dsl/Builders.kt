package dev.jaltara.rdf.n3.dsl

import dev.jaltara.rdf.n3.Store

/**
 * Entry point for the N3 builder.
 * @param path An optional path used to create the [N3Context.Environment]. The default value is an empty string.
 * @param block A builder lambda receiver.
 * */
fun N3(
    path: String = "",
    block: N3Context.() -> Unit
) = Store()
    .apply {
        // The block runs against a fresh Store, so each call returns a new store holding only what
        // the block inserted.
        insert(N3Context.Environment(path), block)
    }

/**
 * Entry point for the N3 builder.
 * @param environment Predefined or manually assembled instance of [N3Context.Environment]
 * @param block A builder lambda receiver.
 * */
fun N3(
    environment: N3Context.Environment,
    block: N3Context.() -> Unit
) = Store()
    .apply {
        // The caller's environment is passed through unchanged, so one instance can serve several
        // builders.
        insert(environment, block)
    }

/**
 * Runs [block] with a context that writes its quads into this store.
 * */
fun Store.insert(
    environment: N3Context.Environment,
    block: N3Context.() -> Unit
) = block.invoke(
    N3Context(environment, StoreAdapter(this))
)
