/*
 * Saves the file to the gallery by its absolute path and returns whether that succeeded.
 */
package com.talvobex.speaking.biz.exam.review.board

import java.io.File

internal class SaveFileMapper(
    private val impl: ReviewMessageBoardImpl
) : (File) -> Boolean {

    override fun invoke(file: File) = impl.saveToGallery(
        impl.host.context,
        file.absolutePath
    )
}
