/*
 * Pairs each practice mode with its integer code in user speak settings.
 */
package com.solvilix.listen.learning.extensive.practice.speak

enum class SpeakMode(val mode: Int) {
    SPEAK(8),
    REPEAT(16)
}
