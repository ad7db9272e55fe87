package abtest

import android.content.Context
import app.abtest.AbTestUtils

/*
 * The speaking tab's switches (ExtensiveSpeakFragmentV2/V3 and its renderers). No plan for them is
 * fetched, so each stays at its default, as the other experiments do before their fetch.
 */

object AutoRecordSwitch {
    private var planName: String? = null

    fun isOn(): Boolean = planName == "on"
}

object ItemHighlightSwitch {
    private var planName: String? = null

    fun isDisabled(): Boolean = planName == "disabled"
}

object NextHotspotSwitch {
    private var planName: String? = null

    fun isOn(): Boolean = planName == "on"
}

object SummaryPageSwitch {
    private var planName: String? = null

    fun isOn(): Boolean = planName == "on"
}

object ExpTagExperiment {
    private var planName: String? = null

    // Before a plan is fetched the card keeps the old tag rule, as the other experiments keep
    // their old variant.
    fun isOld(): Boolean = planName != "New"
}

object SummaryPageExperiment {
    private var planName: String? = null

    fun isEnabled(): Boolean = planName == "New"
}

object TodayAlbumExperiment {
    private var planName: String? = null

    fun isEnabled(): Boolean = planName == "New"
}

object TopicListSource {
    fun isEnabled(context: Context): Boolean =
        "topiclist" == AbTestUtils.getCachedPlan(context, "topiclist", "notopiclist")
}
