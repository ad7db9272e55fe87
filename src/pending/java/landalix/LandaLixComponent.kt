/*
 * Bottom bar that walks parallel sectionIds and titles lists. A next click advances position,
 * relabels the original-text view and reports the new id and title. A label click reports the
 * bound view model's originalTextIds.
 */
package landalix

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.resources2.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.exam.plan.databinding.BizExamPlanComponentBottomBinding
import com.solvilix.biz.exam.plan.paper.listen.detail.components.bottom.VModelBottom
import component.BaseComponent

class LandaLixComponent(
    context: Context,
    parent: ViewGroup,
    private var position: Int,
    private val sectionIds: List<String>,
    private val titles: List<String>,
    listener: (BottomCallbacks) -> Unit,
) :
    BaseComponent<VModelBottom>(
        context,
        parent,
        layoutId = inflate(parent, R.layout.biz_exam_plan_component_bottom)
    ) {
    private val callbacks: BottomCallbacks = BottomCallbacks()
    private val binding: BizExamPlanComponentBottomBinding =
        BizExamPlanComponentBottomBinding.bind(rootView)

    private lateinit var mViewModel: VModelBottom

    /**
     * This runs after callbacks and binding are initialized, because they are declared above it.
     * The listener therefore receives a ready BottomCallbacks to set actions on.
     */
    init {
        listener.invoke(callbacks)

    }

    @SensorsDataInstrumented
    private fun onNextClick(v: View) {
        // Example with 3 sections at position 1: position becomes 2, and 2 < 2 is false, so the
        // next layout is hidden. Title 2 is then shown and reported.
        position += 1
        binding.detailLayoutAudioNext.setVisible(position < sectionIds.size - 1)
        // Past the last index there is no section to report, so only the click is tracked before
        // returning.
        if (position >= sectionIds.size) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        binding.detailTvSectionOriginalText.text = titles[position]+" 原文"
        callbacks.sectionAction?.invoke(sectionIds[position], titles[position])
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    @SensorsDataInstrumented
    private fun onOriginalTextClick(v: View) {
        // mViewModel is lateinit, so this throws if the label is clicked before bindViewModel has
        // run.
        callbacks.idsAction?.invoke(mViewModel.originalTextIds)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun bindClickListeners() {
        binding.detailBtnAudioNext.setOnClickListener {
            onNextClick(it)
        }
        binding.detailTvSectionOriginalText.setOnClickListener {
            onOriginalTextClick(it)
        }
    }

    override fun bindViewModel(viewModel: VModelBottom) {
        mViewModel = viewModel
        binding.detailLayoutAudioNext.setVisible(position < sectionIds.size - 1)
        binding.detailTvSectionOriginalText.text = titles[position]+" 原文"
    }
}
