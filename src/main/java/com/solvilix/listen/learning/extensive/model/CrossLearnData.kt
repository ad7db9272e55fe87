/*
 * Groups three CrossLearnApi values into one immutable data-class value: the recommend types, a
 * list of sentences and a status.
 */
package com.solvilix.listen.learning.extensive.model

import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi

data class CrossLearnData(
    val crossLearningRecommendTypes: CrossLearnApi.CrossLearningRecommendTypes,
    val crossLearningSentences: List<CrossLearnApi.CrossLearningSentence>,
    val crossLearningStatus: CrossLearnApi.CrossLearningStatus
)
