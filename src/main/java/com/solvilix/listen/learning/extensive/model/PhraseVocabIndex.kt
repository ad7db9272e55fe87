/*
 * Character span whose end index is declared first, so positional arguments go end, start.
 */
package com.solvilix.listen.learning.extensive.model

import androidx.annotation.Keep

@Keep
data class PhraseVocabIndex(
    val endCharIndex: Int,
    val startCharIndex: Int
)
