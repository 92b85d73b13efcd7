/*
 * Two static helpers that strip indentation from multi-line text. Each splits the input into
 * lines, drops a blank first or last line and adjusts the remaining lines. It then passes the list
 * and a StringBuilder presized to the input length to CollectionsKt.D.
 */
package kotlin.text

import kotlin.collections.CollectionsKt

public open class u_2 : t_2 {
    public constructor() : super(0)

    /**
     * The argument is not forwarded; both constructors pass 0 to t_2.
     */
    public constructor(i: Int) : super(0)

    public companion object {
        // Removes the smallest common indent of the non-blank lines; a blank first or last line is dropped.
        @JvmStatic
        public fun b(s: String): String {
            val lines = s.lines()
            val lastIndex = lines.lastIndex
            val bareLines = lines
                .filter { it.isNotBlank() }
                .map { line -> line.indexOfFirst { !it.isWhitespace() }.let { if (it == -1) line.length else it } }
            // Example: indents 2 and 4 give 2; with no non-blank lines the indent is 0.
            val minCommonIndent = bareLines.minOrNull() ?: 0

            val result = lines.withIndex()
                .mapNotNull { (i, line) ->
                    val preparedLine =
                        if ((i == 0 || i == lastIndex) && line.isBlank())
                            null
                        else
                            E_2.w(minCommonIndent, line) ?: line

                    preparedLine
                }

            return StringBuilder(s.length).also { CollectionsKt.D(result, it) }.toString()
        }

        // Cuts leading whitespace followed by "|" from each line; a blank first or last line is dropped.
        @JvmStatic
        public fun c(s: String): String {
            require("|".isNotBlank()) { "marginPrefix must be non-blank string." }
            val lines = s.lines()
            val lastIndex = lines.lastIndex

            val result = lines.withIndex()
                .mapNotNull { (i, line) ->
                    val preparedLine =
                        if ((i == 0 || i == lastIndex) && line.isBlank())
                            null
                        else {
                            val firstNonMarginChar = line.indexOfFirst { !it.isWhitespace() }
                            val bareLine =
                                if (firstNonMarginChar == -1) null
                                else if (line.startsWith("|", firstNonMarginChar))
                                    // For "   |  x" the whitespace ends at index 3, so "  x"
                                    // remains; a line with no "|" after its whitespace, or with
                                    // only whitespace, is kept whole.
                                    line.substring(firstNonMarginChar + "|".length)
                                else null
                            bareLine ?: line
                        }

                    preparedLine
                }

            return StringBuilder(s.length).also { CollectionsKt.D(result, it) }.toString()
        }
    }
}
