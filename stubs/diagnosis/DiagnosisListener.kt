package diagnosis

/**
 * Stand-in for the network diagnosis SDK's listener (the SDK is not served by any registry): the
 * task reports each finished step's log, its progress and a failure.
 */
interface DiagnosisListener {
    fun onProgress(log: String)
    fun onUpdated(log: String)
    fun onFailed(e: Exception?)
}
