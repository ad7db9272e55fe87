/*
 * Stateless singleton row type; every use shares one instance.
 */
package com.solvilix.biz.broadcast.home.components.list

object VModelBroadcastHead : VModelBroadcastBase()
