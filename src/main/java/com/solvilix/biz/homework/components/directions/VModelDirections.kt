/*
 * Holds a directions entry's title, content, thumbnail and large image URLs, source and
 * description.
 */
package com.solvilix.biz.homework.components.directions

import com.solvilix.base.http.Model

data class VModelDirections(
  val title: String,
  val content: String,
  val thumbImageUrl: String,
  val bigImageUrl: String,
  val source: String,
  val description: String
): Model()
