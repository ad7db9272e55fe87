/*
 * List adapter for a course's lessons. Each row binds a LessonItem: its lesson supplies the title,
 * the mm:ss duration, the completion, listened, spoken and trial markers, and the subtitle tags,
 * while the highlighted flag only picks the title color. Rows are built from one layout by the
 * view holder and bound in onBindViewHolder.
 */
package com.solvilix.listen.learning.extensive.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.model.Lesson;

import listen.list.BaseListAdapter;

import app.analytics.ListenEventTracker;

public class LessonAdapter extends BaseListAdapter<LessonAdapter.LessonViewHolder, BaseListAdapter.OnItemClickListener, LessonAdapter.LessonItem> {

    public LessonAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    protected LessonViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new LessonViewHolder(inflater.inflate(R.layout.item_extensive_lesson, parent, false));
    }


    /**
     * Pairs a lesson with a display-only highlight flag; bind reads lesson without a null check.
     */
    public static class LessonItem {
        public Lesson lesson;
        public boolean highlighted;
    }


    static class LessonViewHolder extends BaseViewHolder<OnItemClickListener> {
        private final View indicatorView;
        private final TextView durationView;
        private final TextView titleView;
        private final ImageView listenLearnedIcon;
        private final ImageView speakLearnedIcon;
        private final ImageView trialIcon;
        private final TextView tagEnView;
        private final TextView tagCnView;

        public LessonViewHolder(View itemView) {
            super(itemView);
            indicatorView = findView(R.id.indicator);
            durationView = (TextView) findView(R.id.duration);
            titleView = (TextView) findView(R.id.title);
            listenLearnedIcon = (ImageView) findView(R.id.listen_learned);
            speakLearnedIcon = (ImageView) findView(R.id.speak_learned);
            trialIcon = (ImageView) findView(R.id.iv_trial);
            tagEnView = (TextView) findView(R.id.tv_tag_en);
            tagCnView = (TextView) findView(R.id.tv_tag_cn);
        }

        /**
         * The minutes are not capped at 59 or 99. For example, 125 seconds shows "02:05" and 6000
         * seconds shows "100:00".
         */
        @SuppressLint("DefaultLocale")
        public void bind(LessonItem item) {
            titleView.setText(item.lesson.cnTitle);
            long duration = item.lesson.lengthSec;
            long minute = duration / 60;
            long second = duration % 60;
            durationView.setText(String.format("%02d:%02d", minute, second));
            // INVISIBLE rather than GONE keeps the indicator's space, so rows stay aligned whether
            // or not the lesson is complete.
            indicatorView.setVisibility(item.lesson.isCompleted() ? View.VISIBLE : View.INVISIBLE);
            Context context = getItemContext();
            int colorId = item.highlighted ? R.color.color_28bea0 : R.color.color_base_text1;
            titleView.setTextColor(ContextCompat.getColor(context, colorId));
            listenLearnedIcon.setVisibility(item.lesson.hasListened ? View.VISIBLE : View.GONE);
            speakLearnedIcon.setVisibility(item.lesson.hasSpoken ? View.VISIBLE : View.GONE);
            trialIcon.setVisibility(item.lesson.isFreeTrial ? View.VISIBLE : View.GONE);
            // The trial event is logged on every bind of a trial row, so it runs again each time a
            // recycled holder is rebound.
            if (item.lesson.isFreeTrial) {
                ListenEventTracker.getInstance().logFreeTrialTag(item.lesson.cnTitle, item.lesson.courseTitle);
            }

            // Both tags are reset first because holders are reused. Status 1 shows only the
            // English tag, 2 shows both, and any other value shows neither.
            tagEnView.setVisibility(View.INVISIBLE);
            tagCnView.setVisibility(View.INVISIBLE);
            if(item.lesson.subtitleStatus == 1) {
                tagEnView.setVisibility(View.VISIBLE);
            } else if(item.lesson.subtitleStatus == 2) {
                tagEnView.setVisibility(View.VISIBLE);
                tagCnView.setVisibility(View.VISIBLE);
            }
        }
    }
}
