/*
 * Holds one lesson from the user's point of view. It includes share texts, title, duration,
 * covers, tag and course links, sentence counts and the sentence list, and media URLs. It also
 * carries annotation text, translation and training availability, progress flags, and UGC
 * permissions. The only behaviour the class defines is the nested LessonNotFound exception.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import com.solvilix.listen.learning.extensive.model.LessonSentence;

import java.util.List;

/**
 * never assume any field in this object
 */
@Keep
public class UserLesson {

    /**
     * 课程媒体类型：视频
     */
    public static final int TYPE_VIDEO = 1;

    /**
     * 课程媒体类型：音频
     */
    public static final int TYPE_AUDIO = 2;

    /**
     * A checked exception that wraps an underlying cause. Its only constructor takes that
     * Throwable and passes it to Exception, so callers must either catch it or declare it.
     */
    public static class LessonNotFound extends Exception {
        public LessonNotFound(Throwable e) {
            super(e);
        }
    }

    /**
     * 用户课程id，可能为数字，也可能为字符串，因此不可转换为long
     */
    public String id;

    public String shareDescription;
    public String shareTitle;
    public String shareUrl;

    /**
     * 课程标题
     */
    public String title;

    /**
     * 视频课程时长(秒)
     */
    public int duration;

    /**
     * coverUrl and shownCoverUrl are kept side by side. Nothing in this class chooses between
     * them.
     */
    public String coverUrl;
    public String shownCoverUrl;

    /**
     * 专业（听力/词汇/语法/专八）
     */
    public String tag;


    public String tagId;

    /**
     * 课程所属课程专
     */
    public String courseId;

    public String userLevelId;

    /**
     * 已学句子数量
     */
    public int size;

    /**
     * 课程的总句子数量
     */
    public int sentencesCount;


    /**
     * 课程英文单词总数
     */
    public int wordsCount;

    /**
     * 课程单词密度
     */
    public int wordsDensity;



    /**
     * The sentence list is separate from sentencesCount and size. Nothing here keeps the list
     * length in step with those counts.
     */
    public List<LessonSentence> sentences;

    /**
     * videoUrl and audioUrl are independent fields. The lesson's kind is recorded separately in
     * mediaType as TYPE_VIDEO (1) or TYPE_AUDIO (2).
     */
    public String videoUrl;


    public String audioUrl;

    /**
     * 功能探索——标注 内容
     * passage_en_annotated 字段
     */
    public String annotatedSubtitleContent;

    /**
     * 功能探索——标注
     * annotations 字段，（dict设置） 仅为dict
     * 该字段没有时，annotatedSubtitleContent字段置为空
     */
    public String annotations;


    /**
     * 官方中文翻译
     * 对应has_translation字段
     */
    public boolean hasOfficialTranslation;


    /**
     * 智能句子翻译
     * 对应has_intelligent_translation字段
     */
    public boolean hasIntelligentTranslation;

    /**
     * 学过
     */
    public boolean hasLearned;


    /**
     * 听过
     */
    public boolean hasListened;


    /**
     * 练过
     */
    public boolean hasSpoken;


    /**
     * 该音频课程是否可以收听训练
     */
    public boolean listenTrainable;

    /**
     * 收听训练没有可收听的句子时的提示语
     */
    public String listenTrainingNotice;

    /**
     * 该音频课程是否可以跟读训练
     */
    public boolean spokenTrainable;

    /**
     * 跟读训练没有可收听的句子时的提示语
     */
    public String spokenTrainingNotice;

    /**
     * 是否可以免费跟读
     */
    public boolean isSpokenFree;

    /**
     * 训练视图建议类型，0：句子视图(训练)、1：口语视图(practice)
     */
    public int recommendTrainingType = 0;

    /**
     * 课程媒体类型，说明可以参照上方常量表示视频和音频
     */
    public int mediaType;

    /**
     * 是否是精读文章的形式
     */
    public boolean isReadArticle;

    /**
     * 是否是听力文章的形式
     */
    public boolean isListen;

    /**
     * 是否是口语文章的形式
     */
    public boolean isOral;

    /**
     * 是否是口语免费版
     */
    public boolean isFreeTrial;

    /**
     * 是否已收藏，取描删除的时候会用到
     */
    public boolean hasCollected;

    /**
     * 是否已完成
     */
    public boolean hasFinished;

    /**
     * 是否为热点课程
     */
    public boolean isTrending;

    /**
     * 课程UI显示图片URL
     * UI可见--->是学习/练习的课程还是下一课中间的课程
     */
    public String introImage;

    /**
     * ugc发布权限
     * 0 无权限 1 普通权限 2 优质权限
     */
    public int commentUgcPermission;
    public int spokenUgcPermission;

    /**
     * ugc相关说明
     */
    public String ugcNotice;

}
