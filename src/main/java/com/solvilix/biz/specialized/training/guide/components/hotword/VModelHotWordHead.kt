/*
 * Single shared instance for the head entry, with no fields of its own.
 */
package com.solvilix.biz.specialized.training.guide.components.hotword

object VModelHotWordHead : VModelHotWordBase()
