/*
 * Lists cached lessons from a Realm collection, showing title, duration as minutes and seconds,
 * and three status icons. The icon states come from a map of user lesson status keyed by lesson
 * id; setUserLessons swaps in a new map and rebinds every row. A long press on a row sends its
 * course id and lesson id to the listener.
 */
package download.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.SlimUserLesson;
import com.solvilix.listen.learning.extensive.download.LessonDbModel;

import io.realm.OrderedRealmCollection;

import java.util.HashMap;

import widget.realm.BaseAdapter2;

public class LessonCachedAdapter extends BaseAdapter2<LessonCachedAdapter.LessonViewHolder, LessonCachedAdapter.LessonLongClickListener, LessonDbModel> {

    /**
     * Null until setUserLessons runs; the caller's map is stored as given, so later changes to it
     * appear on the next bind.
     */
    private HashMap<String, SlimUserLesson> lessonStatusMap;

    public interface LessonLongClickListener extends BaseAdapter2.AdapterListener {
        void onLessonLongClick(String courseId, String lessonId);
    }

    public LessonCachedAdapter(Context context, @Nullable OrderedRealmCollection<LessonDbModel> data, boolean autoUpdate) {
        super(context, data, autoUpdate);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    protected LessonViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new LessonViewHolder(inflater.inflate(R.layout.item_listen_lesson_cached, parent, false));
    }


    public void setUserLessons(HashMap<String, SlimUserLesson> lessonStatusMap) {
        this.lessonStatusMap = lessonStatusMap;
        notifyDataSetChanged();
    }

    class LessonViewHolder extends BaseViewHolder<LessonLongClickListener> implements View.OnLongClickListener {

        private LessonDbModel lesson;

        private final View finishedIndicator;
        private final TextView durationView;
        private final TextView titleView;
        private final ImageView listenedIndicator;
        private final ImageView spokenIndicator;

        public LessonViewHolder(View itemView) {
            super(itemView);
            itemView.setOnLongClickListener(this);
            this.finishedIndicator = findView(com.arialyy.aria.R.id.indicator);
            this.durationView = (TextView) findView(R.id.duration);
            this.titleView = (TextView) findView(com.arialyy.aria.R.id.title);
            this.listenedIndicator = (ImageView) findView(R.id.listen_learned);
            this.spokenIndicator = (ImageView) findView(R.id.speak_learned);
        }

        @SuppressLint("DefaultLocale")
        public void bind(LessonDbModel lesson) {
            this.lesson = lesson;
            titleView.setText(lesson.realmGet$title());
            // The duration is split as seconds, e.g. 125 gives "02:05"; 6005 gives "100:05", since
            // %02d only pads and never truncates.
            long minutes = lesson.realmGet$duration() / 60;
            long seconds = lesson.realmGet$duration() % 60;
            // String.format uses the default locale here, which the DefaultLocale suppression
            // above covers.
            durationView.setText(String.format("%02d:%02d", minutes, seconds));
            // Without a map entry, bindStatus gets null, so a recycled view hides all icons.
            bindStatus(lessonStatusMap != null ? lessonStatusMap.get(lesson.realmGet$id()) : null);
        }

        /**
         * INVISIBLE rather than GONE keeps the icons' space, so titles line up whether or not a
         * status exists.
         */
        public void bindStatus(SlimUserLesson lessonStatus) {
            if (lessonStatus == null) {
                finishedIndicator.setVisibility(View.INVISIBLE);
                listenedIndicator.setVisibility(View.INVISIBLE);
                spokenIndicator.setVisibility(View.INVISIBLE);
            } else {
                finishedIndicator.setVisibility(
                        lessonStatus.hasFinished ? View.VISIBLE : View.INVISIBLE);
                listenedIndicator.setVisibility(
                        lessonStatus.hasListened ? View.VISIBLE : View.INVISIBLE);
                spokenIndicator.setVisibility(
                        lessonStatus.hasSpoken ? View.VISIBLE : View.INVISIBLE);
            }

        }

        @Override
        public boolean onLongClick(View v) {
            // lesson is null until the first bind, so an early long press sends nothing.
            if (getClickAdapter() != null && lesson != null) {
                getClickAdapter().onLessonLongClick(
                        lesson.realmGet$courseId(),
                        lesson.realmGet$id());
            }
            // Returning true consumes the long press even when nothing was sent.
            return true;
        }
    }

}
