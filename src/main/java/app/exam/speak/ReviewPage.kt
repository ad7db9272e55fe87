/*
 * Contract shared by review screens; getCache defaults to true, while destroy and permission
 * results default to doing nothing.
 */
package app.exam.speak

interface ReviewPage {
    fun getChatCookie()
    fun getQuestion()
    fun getCache(): Boolean = true
    fun destroy() {}

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }
}
