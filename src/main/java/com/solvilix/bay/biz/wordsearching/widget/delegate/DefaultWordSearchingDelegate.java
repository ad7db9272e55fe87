package com.solvilix.bay.biz.wordsearching.widget.delegate;

import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;

/**
 * 默认的查词方式: 在应用的查词面板里查
 */
public class DefaultWordSearchingDelegate implements WordSearchingWidget.Delegate {
}
