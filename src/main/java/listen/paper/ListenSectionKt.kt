package listen.paper

import com.solvilix.biz.exam.plan.common.api.model.ListenSection

/**
 * Key built from the section id, e.g. id 42 gives "CetPaper_42".
 */
fun ListenSection.cetPaperKey() = "CetPaper_$id"
