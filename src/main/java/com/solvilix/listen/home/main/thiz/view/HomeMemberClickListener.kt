/*
 * Handles clicks with an empty onClick, so clicks cause no effect.
 */
package com.solvilix.listen.home.main.thiz.view

import android.view.View

class HomeMemberClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
