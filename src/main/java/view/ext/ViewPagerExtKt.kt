/*
 * Registers a page-change listener whose three callbacks forward to whichever lambdas were given;
 * callbacks without a lambda do nothing. The listener is returned so that the caller can later
 * pass it to removeOnPageChangeListener.
 */
package view.ext

import androidx.viewpager.widget.ViewPager

fun ViewPager.addPageChangeListener(
    onPageScrolled: ((Int, Float, Int) -> Unit)? = null,
    onPageSelected: ((Int) -> Unit)? = null,
    onPageScrollStateChanged: ((Int) -> Unit)? = null
): ViewPager.OnPageChangeListener {
    val listener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            onPageScrolled?.invoke(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            onPageSelected?.invoke(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            onPageScrollStateChanged?.invoke(state)
        }

    }
    addOnPageChangeListener(listener)
    return listener
}
