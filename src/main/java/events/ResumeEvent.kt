package events

/**
 * 段落精听页回到前台时发出的事件
 */
class ResumeEvent
