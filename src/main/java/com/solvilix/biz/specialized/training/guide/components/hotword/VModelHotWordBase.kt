/*
 * Sealed base, so hot word entries can only be subclasses declared in this package and module.
 */
package com.solvilix.biz.specialized.training.guide.components.hotword

import com.solvilix.base.http.Model

sealed class VModelHotWordBase : Model()
