/*
 * Keeps an ordered list of tasks keyed by a target and an event number and runs them one at a time
 * through dispatch, which consumes the queue from the front.
 */
package task.queue

class ActionQueue {


    data class Task<T>(
        val who: T,
        val subscribeEvent: Int,
        val action: (T) -> Boolean
    )

    private val tasks = mutableListOf<Task<Any>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> addTask(task: Task<T>) {
        /**
         * The cast is unchecked, so the action later receives the stored who typed only as Any.
         */
        tasks += task as Task<Any>
    }

    fun clear() {
        tasks.clear()
    }

    /**
     * 按顺序取出并移除任务，直到遇到 who 与 subscribeEvent 都匹配的任务并执行它；
     * 若执行返回 false，再移除其后属于同一 who 的任务
     */
    fun <T> dispatch(who: T, subscribeEvent: Int): Boolean {
        val iterator = tasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            iterator.remove()
            // Matching uses equals on who; if no task matches, every task has been removed and
            // dispatch returns false.
            if (task.who == who && task.subscribeEvent == subscribeEvent) {
                if (!task.action(task.who)) {
                    removeMatching(who, iterator)
                    return false
                }
                return true
            }
        }
        return false
    }

    private fun removeMatching(
        who: Any?,
        iterator: MutableIterator<Task<Any>>
    ) {
        while (iterator.hasNext()) {
            if (iterator.next().who == who) {
                iterator.remove()
            }
        }
    }


}
