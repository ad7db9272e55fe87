package abtest

import android.content.Context

/**
 * The home screen's reset of the A/B plans: reloads each experiment whose own reset no other
 * screen starts, so their checks read the server's plan instead of the lookup default.
 */
object AbTestFlag {

    fun reset(context: Context) {
        AdConfig.reset(context)
        AubpaExperiment.reset(context)
        PronCorrectionConfig.reset(context)
        ViptabConfig.reset(context)
        BszlzeConfig.reset(context)
    }
}
