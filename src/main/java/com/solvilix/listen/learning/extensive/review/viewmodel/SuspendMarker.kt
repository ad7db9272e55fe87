/*
 * Holds one shared top-level object, which Java code reaches through the class SuspendMarker.
 */
@file:JvmName("SuspendMarker")

package com.solvilix.listen.learning.extensive.review.viewmodel

val marker = Any()
