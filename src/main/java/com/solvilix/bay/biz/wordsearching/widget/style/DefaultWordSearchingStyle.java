package com.solvilix.bay.biz.wordsearching.widget.style;

import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;

/**
 * 查词浮层的默认样式: 应用的查词面板
 */
public class DefaultWordSearchingStyle implements WordSearchingWidget.Style {
}
