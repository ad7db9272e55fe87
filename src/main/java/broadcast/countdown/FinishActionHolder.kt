/*
 * Holds one finish callback; each call to onFinish replaces the previous one.
 */
package broadcast.countdown

class FinishActionHolder {
    var action : (()->Unit)? = null
        private set

    fun onFinish(action: () -> Unit) {
        this.action = action
    }
}
