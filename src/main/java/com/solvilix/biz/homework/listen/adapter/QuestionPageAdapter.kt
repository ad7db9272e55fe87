/*
 * Supplies ViewPager pages for skill questions. Page views come from a create lambda set via
 * configure, and each page's key object is the view itself. setPrimaryItem reports a question
 * through onSelected only when the primary index differs from the last one reported, because the
 * pager can call it repeatedly for the same page.
 */
package com.solvilix.biz.homework.listen.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.solvilix.biz.homework.listen.filters.VModelSkillAudioQuestion

/** 技能训练的题目页; 页面视图由 createView 给出, 翻到一页时通知 onSelected */
class QuestionPageAdapter : PagerAdapter() {

    private var questions: List<VModelSkillAudioQuestion> = emptyList()
    /**
     * The default makes an empty placeholder view, so the adapter works before configure.
     */
    private var create: (ViewGroup, Int, VModelSkillAudioQuestion) -> View = { parent, _, _ -> View(parent.context) }
    private var selected: (VModelSkillAudioQuestion) -> Unit = {}
    private var current = -1

    class Config(private val adapter: QuestionPageAdapter) {
        fun createView(action: (parent: ViewGroup, position: Int, question: VModelSkillAudioQuestion) -> View) { adapter.create = action }
        fun onSelected(action: (question: VModelSkillAudioQuestion) -> Unit) { adapter.selected = action }
    }

    fun configure(block: Config.() -> Unit) = Config(this).block()

    fun setQuestions(questions: List<VModelSkillAudioQuestion>) {
        this.questions = questions
        // Resetting to -1 makes the new list's primary page fire onSelected even when its index
        // equals the old one.
        current = -1
        notifyDataSetChanged()
    }

    override fun getCount(): Int = questions.size

    /**
     * Pages are matched by identity because instantiateItem returns the view itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = create(container, position, questions[position])
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        if (position != current) {
            current = position
            selected(questions[position])
        }
    }
}
