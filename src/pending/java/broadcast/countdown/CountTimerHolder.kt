/*
 * UI component that shows an hours/minutes/seconds countdown and runs a registered callback when
 * it reaches the end. setupViews applies the font, and initData creates the CountDownHelper, whose
 * ticks rewrite the three fields. bindViewModel shows the starting values and starts counting.
 * initData must therefore run before bindViewModel or stopTimer, because the lateinit helper
 * throws until it is assigned.
 */
package broadcast.countdown

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.applyTextStyle
import com.solvilix.biz.base.ktx.formatSeconds
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.broadcast.databinding.BizBroadcastComponentCountTimerBinding
import com.solvilix.biz.broadcast.detail.components.timer.VModelCountTimer
import com.solvilix.biz.common.utils.FontUtils
import component.BaseComponent
import resources.ResourceLayouts
import app.lanlara.support.CountDownHelper

/**
 * @Desc 倒计时
 */
class CountTimerHolder(context: Context, parent: ViewGroup, listener: (FinishActionHolder) -> Unit) : BaseComponent<VModelCountTimer>
    (context, parent, view = parent.inflate(ResourceLayouts.biz_broadcast_component_count_timer)) {

    /**
     * The listener runs synchronously during construction and receives the holder in which it
     * registers the finish action.
     */
    private val finishHolder = FinishActionHolder().also { listener.invoke(it) }
    private val binding = BizBroadcastComponentCountTimerBinding.bind(view)

    private lateinit var mTimerHelper: CountDownHelper


    override fun setupViews() {
        binding.countTimerTvHour.typeface = FontUtils.getTypeface(context, "Oswald-Medium.otf")
        binding.countTimerTvHourGapMin.typeface = FontUtils.getTypeface(context, "Oswald-Medium.otf")
        binding.countTimerTvHourGapMin.applyTextStyle()
        binding.countTimerTvMin.typeface = FontUtils.getTypeface(context, "Oswald-Medium.otf")
        binding.countTimerTvMinGapSec.typeface = FontUtils.getTypeface(context, "Oswald-Medium.otf")
        binding.countTimerTvMinGapSec.applyTextStyle()
        binding.countTimerTvSec.typeface = FontUtils.getTypeface(context, "Oswald-Medium.otf")
    }

    override fun initData() {
        mTimerHelper = CountDownHelper(object : CountDownHelper.CountDownListener {
            override fun onTick(leftSeconds: Int) {
                // Relies on formatSeconds returning three colon-separated parts, which are written
                // to hour, minute and second in that order.
                val split = leftSeconds.formatSeconds().split(":")
                binding.countTimerTvHour.text = split[0]
                binding.countTimerTvMin.text = split[1]
                binding.countTimerTvSec.text = split[2]
            }

            override fun onStart() {

            }

            override fun onFinish() {
                // The action runs before the helper is stopped. If none was registered, only the
                // stop happens.
                finishHolder.action?.invoke()
                stopTimer()
            }

        })
    }



    /**
     * 停止倒计时
     */
     fun stopTimer() {
        mTimerHelper.stop()
    }

    override fun bindViewModel(viewModel: VModelCountTimer) {
        if(viewModel.isVisible){
            binding.countTimerView.visibility = View.VISIBLE
            binding.countTimerTvHour.text = viewModel.timeHour
            binding.countTimerTvMin.text = viewModel.timeMin
            binding.countTimerTvSec.text = viewModel.timeSecond
            // countDownMill is in milliseconds and integer division drops the remainder. For
            // example, 90500 becomes 90 seconds.
            mTimerHelper.setCountDownSeconds((viewModel.countDownMill/1000).toInt())
            mTimerHelper.start()
        }else{
            binding.countTimerView.visibility = View.GONE
        }
    }
}
