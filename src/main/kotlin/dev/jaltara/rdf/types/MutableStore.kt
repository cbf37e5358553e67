/*
 * Adds mutation to Store, deriving addAll and removeAll from single-element add and remove.
 */
package dev.jaltara.rdf.types

public interface MutableStore: Store, MutableCollection<Quad> {
    override fun addAll(elements: Collection<Quad>): Boolean {
        var result = false
        // Calling add before || keeps it from being short-circuited once result is true.
        elements.forEach { result = add(it) || result }
        return result
    }

    override fun removeAll(elements: Collection<Quad>): Boolean {
        var result = false
        elements.forEach { result = remove(it) || result }
        return result
    }
}
