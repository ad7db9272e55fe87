/*
 * Supplies a ViewPager2 with one page per entry in dataList, and picks the fragment class from
 * each entry's type code, plus an experiment flag for two of the codes. Each fragment that
 * createFragment builds is stored in a map keyed by its type. getFragmentAt can then go from
 * position to type to the last fragment made for that type, and indexOfType goes from a type back
 * to its first position. Entries that share a type also share one map slot.
 */
package comment

import abtest.NewListenExperiment
import abtest.NewOldExperiment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solvilix.listen.learning.extensive.review.dialog.ExtensiveSpeakCarefullyFragment
import com.solvilix.listen.learning.extensive.review.fragment.ExtensiveDoExciseFragment
import com.solvilix.listen.learning.extensive.review.fragment.ExtensiveListenCarefullyFragment
import com.solvilix.listen.learning.extensive.review.fragment.ExtensiveReviewFragment
import com.solvilix.listen.learning.extensive.review.fragment.ExtensiveVocabExplanationsFragment
import com.solvilix.listen.learning.extensive.review.fragment.ExtensiveWebDoExciseFragment
import com.solvilix.listen.learning.extensive.review.fragment.listen.ExtensiveListenFragment
import com.solvilix.listen.learning.extensive.review.fragment.speak.ExtensiveSpeakFragmentV2
import com.solvilix.listen.learning.extensive.review.fragment.speak.ExtensiveSpeakFragmentV3

class ExerciseFragmentAdapter(val dataList: List<ExerciseTypeItem>, fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * These codes must match the values returned by ExerciseTypeItem.type(); any other value makes
     * createFragment throw.
     */
    companion object {
        const val TYPE_DO_EXERCISE = 0
        const val TYPE_REVIEW = 1
        const val TYPE_ListenCarefully = 2
        const val TYPE_SpeakCarefully = 3
        const val TYPE_VocabExplanations = 4
        const val TYPE_SpeakV2 = 5
        const val TYPE_WebDoExercise = 6
    }

    /**
     * A type gets an entry only once createFragment has run for it, so until then lookups for that
     * type return null.
     */
    private val fragments = linkedMapOf<Int, Fragment>()

    /**
     * Resolves position to type, then type to the stored fragment. For example, with types [0, 2],
     * getFragmentAt(1) returns the fragment stored under 2. It returns null for an out-of-range
     * position or a type whose page has not been created yet.
     */
    fun getFragmentAt(position: Int): Fragment? {
        // 检查position是否在有效范围内
        return if (position in 0 until dataList.size) {
            val type = dataList[position].type()
            fragments[type]
        } else {
            null // 如果position无效，返回null
        }
    }

    /**
     * Linear scan that returns the first match. For example, with types [1, 4, 4], indexOfType(4)
     * is 1; it returns -1 when no entry has the type.
     */
    fun indexOfType(type: Int): Int {
        for (position in 0 until dataList.size) {
            if (dataList[position].type() == type) {
                return position
            }
        }
        return -1
    }


    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int {
        return dataList[position].type()
    }

    /**
     * Every call builds a new fragment and overwrites the map entry for its type; a type with no
     * branch throws IllegalArgumentException.
     */
    override fun createFragment(position: Int): Fragment = when (dataList[position].type()) {
        TYPE_DO_EXERCISE -> ExtensiveDoExciseFragment().also {
            fragments[TYPE_DO_EXERCISE] = it
        }
        TYPE_REVIEW -> ExtensiveReviewFragment().also {
            fragments[TYPE_REVIEW] = it
        }
        // The experiment flag is read when the page is created, so one adapter can hold either
        // class depending on timing.
        TYPE_ListenCarefully -> (if (NewListenExperiment.isNewListen()) ExtensiveListenFragment() else ExtensiveListenCarefullyFragment()).also {
            fragments[TYPE_ListenCarefully] = it
        }
        TYPE_SpeakCarefully -> ExtensiveSpeakCarefullyFragment().also {
            fragments[TYPE_SpeakCarefully] = it
        }
        TYPE_VocabExplanations -> ExtensiveVocabExplanationsFragment().also {
            fragments[TYPE_VocabExplanations] = it
        }
        TYPE_SpeakV2 -> (if (NewOldExperiment.isNew()) {
            ExtensiveSpeakFragmentV3()
        } else {
            ExtensiveSpeakFragmentV2()
        }).also {
            fragments[TYPE_SpeakV2] = it
        }
        TYPE_WebDoExercise -> {
            ExtensiveWebDoExciseFragment.create().also {
                fragments[TYPE_WebDoExercise] = it
            }
        }
        else -> throw IllegalArgumentException("type is not support")
    }

    /**
     * No bounds check: an invalid position throws from the list access.
     */
    fun getItem(position: Int) = dataList[position]


}
