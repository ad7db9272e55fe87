package com.solvilix.tools.media.widget.subtitle;

/**
 * 一个播放源的字幕列表, 随 {@link app.media2.MediaSource} 交给播放界面
 */
public class SubtitleList {
}
