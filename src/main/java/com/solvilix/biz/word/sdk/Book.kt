package com.solvilix.biz.word.sdk

/**
 * 单词模块的单词书
 */
class Book {

    /**
     * 给页面显示的单词书: 书名和词数 (没有词数时为 null)
     */
    class Out(val title: String?, val totalCount: Int?)
}
