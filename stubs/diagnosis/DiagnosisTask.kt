package diagnosis

import android.content.Context
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Stand-in for the network diagnosis SDK's task (not served by any registry). On its own thread it
 * writes the app and device facts, resolves [host] and connects to each of its addresses on ports
 * 80 and 443, reporting every step to the listener as a line of text.
 */
class DiagnosisTask(
    private val context: Context,
    private val host: String,
    private val listener: DiagnosisListener,
) {
    var appName: String? = null
    var version: String? = null
    var userId: String? = null
    var deviceId: String? = null
    var verbose: Boolean = false

    @Volatile
    private var cancelled = false
    private var thread: Thread? = null

    fun start() {
        val t = Thread({ run() }, "network-diagnosis")
        thread = t
        t.start()
    }

    fun cancel() {
        cancelled = true
        thread?.interrupt()
    }

    private fun report(line: String) {
        if (!cancelled) {
            listener.onUpdated(line + "\n")
        }
    }

    private fun run() {
        try {
            report("App: $appName $version (${context.packageName})")
            report("User: $userId  Device: $deviceId")
            report("Host: $host")
            val start = System.currentTimeMillis()
            val addresses = InetAddress.getAllByName(host)
            report("DNS: " + addresses.joinToString { it.hostAddress ?: "" } + " (" + (System.currentTimeMillis() - start) + "ms)")
            for (address in addresses) {
                for (port in intArrayOf(80, 443)) {
                    if (cancelled) return
                    listener.onProgress("connect ${address.hostAddress}:$port")
                    val begin = System.currentTimeMillis()
                    val result = try {
                        Socket().use { it.connect(InetSocketAddress(address, port), 3000) }
                        "ok " + (System.currentTimeMillis() - begin) + "ms"
                    } catch (e: Exception) {
                        if (verbose) "failed: " + e.message else "failed"
                    }
                    report("TCP ${address.hostAddress}:$port $result")
                }
            }
            report("Done")
        } catch (e: Exception) {
            if (!cancelled) {
                listener.onFailed(e)
            }
        }
    }
}
