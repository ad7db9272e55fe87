package com.talvobex.speaking.biz.exam.review

/**
 * 用户这句回答的语言: EN 英文回答 (送去批改), ZH 中文 (先翻译成英文)
 */
enum class ReviewType {
    EN,
    ZH
}
