package com.solvilix.biz.broadcast.sdk.im.core

/**
 * Stand-in for the IM service's group chats (the live chat rooms): members join a group with a
 * user signature, what one sends reaches the group's other members, and what the service pushes
 * (receive) reaches all of them. Kept in memory.
 */
object ImGroups {

    class Message(val sender: String, val avatarUrl: String, val text: String, val time: Long)

    interface Listener {
        fun onMessage(message: Message)
    }

    private val groups = mutableMapOf<String, MutableList<Listener>>()

    /**
     * A blank signature is refused.
     */
    fun join(groupId: String, userSig: String, listener: Listener): Boolean {
        if (userSig.isBlank()) {
            return false
        }
        groups.getOrPut(groupId) { mutableListOf() }.add(listener)
        return true
    }

    /**
     * Only a member of the group can send.
     */
    fun send(groupId: String, from: Listener, message: Message): Boolean {
        val members = groups[groupId] ?: return false
        if (from !in members) {
            return false
        }
        members.filter { it !== from }.forEach { it.onMessage(message) }
        return true
    }

    fun receive(groupId: String, message: Message) {
        groups[groupId]?.toList()?.forEach { it.onMessage(message) }
    }

    fun quit(groupId: String, listener: Listener) {
        groups[groupId]?.remove(listener)
    }

    fun logout() {
        groups.clear()
    }
}
