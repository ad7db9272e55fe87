/*
 * Sealed base closing the set of broadcast list row models.
 */
package com.solvilix.biz.broadcast.home.components.list

import com.solvilix.base.http.Model

sealed class VModelBroadcastBase : Model()
