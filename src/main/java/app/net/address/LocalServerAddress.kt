/*
 * Builds the base URL of an HTTP server on this device from a local IPv4 address and a fixed port.
 * The constructor picks where the address comes from using EmptyChecker.getNetworkType(): 0 scans
 * the network interfaces, 1 reads the Wi-Fi connection, and any other value gives null, which the
 * builder appends as the text "null".
 */
package app.net.address

import android.content.ContentResolver
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.AppInfo
import app.common.util.EmptyChecker
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

open class LocalServerAddress(context: Context) {
    companion object {
        private const val PORT = 55677 // 配置端口号
    }

    var resolver: ContentResolver = context.contentResolver
    var baseUrl: String

    init {
        val sb = StringBuilder()
        sb.append("http://").append(getIP(EmptyChecker.getNetworkType())).append(":").append(PORT).append("/")
        baseUrl = sb.toString()
    }

    private fun getIP(type: Int): String? {
        if (type == 0) { // 0：遍历网络接口获取IP
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf: NetworkInterface = en.nextElement()
                    val enumIpAddr: Enumeration<InetAddress> = intf.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress: InetAddress = enumIpAddr.nextElement()
                        // Returns the first non-loopback IPv4 address in enumeration order and
                        // skips IPv6 addresses.
                        if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            } catch (ex: SocketException) {
                // A SocketException ends the scan, and the method then returns null.
                ex.printStackTrace()
            }
        } else if (type == 1) { // 1：获取手机【WIFI】IP
            val wifiManager =
                AppInfo.application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo: WifiInfo = wifiManager.connectionInfo
            val ipAddress: Int = wifiInfo.ipAddress
            // The lowest byte is printed first, so 0x0501A8C0 gives 192.168.1.5.
            return ((ipAddress and 0xFF).toString() + "." +
                    (ipAddress shr 8 and 0xFF) + "." +
                    (ipAddress shr 16 and 0xFF) + "." +
                    (ipAddress shr 24 and 0xFF))
        }
        // Reached when type is neither 0 nor 1, or when no interface has a matching address.
        return null
    }
}
