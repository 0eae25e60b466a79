package app.storage

import java.io.File

/**
 * 提供本地文件路径服务的接口
 */
interface FileLocator {
    /**
     * 根据文件键，返回其对应的本地文件。
     *
     * @param key 文件键
     * @return 对应的本地文件
     */
    fun resolveFile(key: String): File
}
