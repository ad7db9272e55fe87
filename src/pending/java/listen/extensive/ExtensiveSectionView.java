/*
 * Declares what the section list screen offers its presenter: replacing or appending the list of
 * Section items, showing an empty state, binding an audio player to a PlaybackHost, registering a
 * SectionPlayer listener and redrawing one section at a given index. Through PrivacyView, its
 * listener type is SectionEventListener.
 */
package listen.extensive;

import player.SectionPlayer;

import com.solvilix.listen.learning.extensive.model.Section;

import extensive.SectionEventListener;

import java.util.List;

import listen.list.PlaybackHost;

import privacy.mvp.PrivacyView;

public interface ExtensiveSectionView  extends PrivacyView<SectionEventListener> {
    /**
     * 设置播放列表
     * @param sections
     */
    void showSections(List<Section> sections);

    /**
     * 续加列表
     * @param sections
     */
    void appendSections(List<Section> sections);

    /**
     * 空提示
     */
    void showEmptyState();

    /**
     * 生成播放器
     */
    void bindAudioPlayer(PlaybackHost host);

    /**
     * 设置播放器变化的监听
     * @param listener
     */
    void setPlayerListener(SectionPlayer.SectionPlayerListener listener);

    /**
     *显示当前正在play的状态
     */
    void updateSectionAt(Section section, int index);
}
