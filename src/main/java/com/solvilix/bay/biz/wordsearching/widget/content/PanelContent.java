/*
 * Callbacks for content inside the word lookup panel, told when the panel opens and when it
 * closes.
 */
package com.solvilix.bay.biz.wordsearching.widget.content;

/**
 * 查词浮层里的内容: 浮层打开, 关上时告诉它
 */
public interface PanelContent {

    void onOpened();

    void onClosed();
}
