package dev.jaltara.rdf.serialization.common

import dev.jaltara.rdf.ontology.Ontology

/**
 * Prefix lookup table, which is used to transform full-length URIs into a shorter forms using
 * mapping values to prefixes.
 */
@JvmInline
public value class Prefixes(private val map: Map<String, String>) : Map<String, String> by map {

    /**
     * If two ontologies share a prefix, the later one wins.
     */
    public constructor(vararg ontology: Ontology) : this(ontology.associate { it.prefix to it.base_uri })

    /**
     * Holder class for a prefixed term value, resulting from a successful base uri shortening with the
     * respective prefix.
     */
    public data class PrefixedTerm(
        public val prefix: String,
        public val value: String
    )

    public interface ValueTransformer {
        public fun makeValidPrefixValue(content: String): String?
    }

    public data object DefaultValueValidator : ValueTransformer {
        override fun makeValidPrefixValue(content: String): String? {
            // An empty suffix or one starting with ':' cannot be a valid local name, so the term
            // stays unprefixed.
            if (content.isEmpty() || content.first() == ':') return null
            var i = -1
            // The extra 5 chars leave room for a few backslash escapes without regrowing.
            val result = StringBuilder(content.length + 5)
            while (i < content.length - 1) {
                i += 1
                when {
                    content[i].isLetterOrDigit() || content[i] == ':' -> result.append(content[i])
                    // A '%' followed by two hex digits is copied unchanged. The bound check
                    // guarantees both digits exist, so "%2F" stays "%2F".
                    i < content.length - 2 && content[i] == '%' && isHexDecimal(content[i + 1]) && isHexDecimal(content[i + 2]) -> {
                        result.append(content[i])
                        result.append(content[i + 1])
                        result.append(content[i + 2])
                        i += 2
                    }
                    // Other allowed punctuation gets a backslash, e.g. "a.b" becomes "a\.b". A
                    // bare '%' becomes "\%".
                    content[i] in "~.-!$&'()*+,;=/?#@%_" -> {
                        result.append('\\')
                        result.append(content[i])
                    }
                    else -> return null
                }
            }
            return result.toString()
        }

        private fun isHexDecimal(c: Char): Boolean = c.isDigit() || c.lowercaseChar() in "abcdef"
    }

    public companion object {

        public operator fun Map<String, String>.plus(ontology: Ontology): Map<String, String> =
            this + (ontology.prefix to ontology.base_uri)
    }

    /**
     * Attempts to format input [term] using [this] prefix mapping. Requires a valid [ValueTransformer]
     * for internal suffix validation.
     *
     * @param transformer [ValueTransformer] implementation to check for suffix validity, with default
     * implementation [DefaultValueValidator]
     *
     * @return [PrefixedTerm] instance, combining the prefix and mapped suffix from the input [term].
     */
    public fun format(
        term: String,
        transformer: ValueTransformer = DefaultValueValidator,
    ): PrefixedTerm? = map.firstNotNullOfOrNull { (prefix, uri) ->
        if (term.startsWith(uri)) {
            // The first entry in map order whose URI matches is used, not the longest match. If
            // its suffix is rejected, later entries are still tried.
            val value = transformer.makeValidPrefixValue(term.drop(uri.length))
            if (value != null) {
                PrefixedTerm(prefix, value)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * On a duplicate prefix, the mapping from other replaces this one.
     */
    public operator fun plus(other: Prefixes): Prefixes = Prefixes(map + other.map)
}
