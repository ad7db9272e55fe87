package storage

/**
 * 录音、合成语音等文件存放的目录. 各处的 userDir / explainDir / getDir() 都是这一个目录的别名,
 * 调用方统一用 getDirPath()
 */
interface DirProvider {
    fun getDirPath(): String
}
