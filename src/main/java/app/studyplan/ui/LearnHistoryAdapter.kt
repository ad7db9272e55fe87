/*
 * Lists a user's learning-history entries, each with a cover, a title and, for type 1 oral or
 * listening entries, a tag. Tapping an entry tracks an event. For type 1 it then opens the
 * extensive course lesson directly; for other types it fetches the parent bundle and opens either
 * the progress screen or the experience screen, depending on whether the bundle is available. The
 * network path needs the adapter's context to be a ListenActivity, which shows and hides loading
 * and reports failures. HistoryItem pairs each LearnHistory with a UserProfile and compares by
 * both.
 */
package app.studyplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.common.ListenActivity
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.LearnHistory
import com.solvilix.listen.common.model.UserBundle
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.databinding.ItemLearnHistoryChildBinding
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.learning.grammy.activity.GrammyExperienceActivity
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.BaseViewHolder
import com.solvilix.listen.analytics.EventTracker
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LearnHistoryAdapter(context: Context) :
    BaseListAdapter<LearnHistoryAdapter.HistoryViewHolder, BaseListAdapter.OnItemClickListener, LearnHistoryAdapter.HistoryItem>(context) {

    private val imageLoader = ImageLoader(context)

    override fun createViewHolder(
        inflater: LayoutInflater?,
        viewGroup: ViewGroup,
        position: Int,
    ): HistoryViewHolder {
        return HistoryViewHolder(
            ItemLearnHistoryChildBinding.inflate(
                inflater!!,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class HistoryViewHolder(private val binding: ItemLearnHistoryChildBinding) :
        BaseViewHolder<BaseListAdapter.OnItemClickListener>(binding.root) {

        private var item: HistoryItem? = null

        /**
         * Holders are reused, so every branch below sets the visibility of both tag views
         * explicitly instead of relying on an earlier bind.
         */
        fun bind(history: HistoryItem) {
            item = history
            // No image request is made without a cover URL; the icon is cleared instead.
            if (history.history.shownCoverUrl != null) {
                imageLoader.loadUrl(history.history.shownCoverUrl).intoView(binding.ivIcon)
            } else {
                binding.ivIcon.setImageDrawable(null)
            }
            binding.tvTitle.text = history.history.title

            // Both tag views get the same text, and memberOnly only chooses which one is visible.
            // The oral check comes first, so an entry flagged as both oral and listen shows the
            // oral text. Other types, and type 1 entries with neither flag, hide both tags.
            if (history.history.type == 1 && (history.history.isOral || history.history.isListen)) {
                if (history.history.isOral) {
                    binding.tvTagAlbum.text = "口语跟练"
                    binding.tvTagVip.text = "口语跟练"
                } else if(history.history.isListen){
                    binding.tvTagAlbum.text = "精听训练"
                    binding.tvTagVip.text = "精听训练"
                }
                if (history.history.memberOnly) {
                    binding.tvTagAlbum.visibility = View.GONE
                    binding.tvTagVip.visibility = View.VISIBLE
                } else {
                    binding.tvTagAlbum.visibility = View.VISIBLE
                    binding.tvTagVip.visibility = View.GONE
                }
            } else {
                binding.tvTagAlbum.visibility = View.GONE
                binding.tvTagVip.visibility = View.GONE
            }
            // Each bind replaces the previous click listener with one that captures this history
            // entry.
            binding.root.setOnClickListener { view ->
                EventTracker.builder().event("Listen_Study_History").track()
                // Type 1 entries open the lesson at once from parentId and id; other types need
                // the parent bundle first.
                if (history.history.type == 1) {
                    itemContext.startActivity(
                        ExtensiveCourseActivity.createIntentWithLesson(
                            itemContext,
                            history.history.parentId, history.history.id
                        )
                    )
                } else {
                    (context as ListenActivity).showLoading()
                    // The request runs on the io scheduler and delivers to the main thread, so the
                    // handlers below may touch views and start activities. The loading indicator
                    // shown just before is hidden in both onSuccess and onFailure.
                    ListenService2.getInstance(context).getUserBundle(history.history.parentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SBRespHandler<UserBundle>() {
                            override fun onSuccess(bunble: UserBundle) {
                                (context as ListenActivity).hideLoading()
                                // An available bundle opens ProgressDispatchActivity with the
                                // parent id, the value 1, the source "intensive" and the entry id;
                                // otherwise the experience screen opens for the returned bundle's
                                // id.
                                if (bunble.available) {
                                    itemContext.startActivity(
                                        ProgressDispatchActivity.newIntentWithSource(
                                            itemContext, history.history.parentId, 1, "intensive",history.history.id
                                        )
                                    )
                                } else {
                                    context.startActivity(
                                        GrammyExperienceActivity.createIntentByCourseId(
                                            context,
                                            bunble.id
                                        )
                                    )
                                }
                            }

                            override fun onFailure(e: RespException) {
                                (context as ListenActivity).hideLoading()
                                // The message is shown only when the activity's
                                // handleRespException returns false, meaning it did not handle the
                                // error itself.
                                if (!(context as ListenActivity).handleRespException(e)) {
                                    (context as ListenActivity).showMessage(e.message)
                                }
                            }
                        })
                }
                // Runs as soon as the click is handled, before any bundle response arrives.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * Equality and hashing use both the private profile and the history, so the same history
     * paired with different profiles gives unequal items.
     */
    class HistoryItem(private val profile: UserProfile, val history: LearnHistory) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryItem) return false
            if (profile != other.profile) return false
            if (history != other.history) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the two field hashes with the usual 31 multiplier, which keeps hashCode
            // consistent with equals.
            var result = profile.hashCode()
            result = 31 * result + history.hashCode()
            return result
        }

        override fun toString(): String {
            return "History(profile=$profile, history=$history)"
        }

    }
}
