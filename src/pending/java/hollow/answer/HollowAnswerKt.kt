package hollow.answer

import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAnswerSpan
import java.util.Locale

/**
 * 判断答案是否正确
 */
internal val HollowAnswerSpan.isAnswerCorrect: Boolean
  get() = rightAnswer.trim().lowercase(Locale.US) == userAnswer.trim().lowercase(Locale.US)
