/*
 * Derives a key from a paper section's id: id 42 gives CetPaper_42.
 */
package listen.paper

import com.solvilix.biz.exam.plan.common.api.model.PaperSection

fun PaperSection.cetPaperKey() = "CetPaper_$id"
