/*
 * Shows the dialog only if it is not already visible, which avoids a duplicate show().
 */
package app.graduate.dialog

fun CourseAchievementDialog.showIfNotShowing() {
    if (!this.isShowing) this.show()
}
