package dev.jaltara.rdf.types

/**
 * A [MutableStore] that tells its [Listener]s about every quad added to or removed from it.
 */
public interface ObservableStore : MutableStore {
    public fun addListener(listener: Listener)

    public fun removeListener(listener: Listener)

    public interface Listener {
        public fun onQuadAdded(quad: Quad)

        public fun onQuadRemoved(quad: Quad)
    }
}
