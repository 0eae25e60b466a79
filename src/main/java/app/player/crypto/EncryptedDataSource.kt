/*
 * Plays media from a local file whose bytes, from a given offset on, are RC4-encrypted, decrypting
 * them as the player reads. open builds a fresh cipher stream over the file, discards decrypted
 * bytes up to the requested position and opens the upstream source. read pulls bytes from the
 * cipher stream, and close releases both streams. The upstream source supplies only the URI,
 * response headers and transfer listeners; media bytes come from the file.
 */
package app.player.crypto

import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSourceInputStream
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

class EncryptedDataSource(
    private val upstream:DataSource,
    private val file: File,
    private val offset: Long,
    private val key:ByteArray
) :DataSource{

    /**
     * Live decrypting stream between open and close, null when closed; read expects open to have
     * run first.
     */
    private var cipherInputStream: CipherInputStream? = null

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        // prepare opens this source once before the player opens it again, so drop the earlier stream
        close()
        val encryptCipher:Cipher = try {
            Cipher.getInstance("RC4")
        }catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: NoSuchPaddingException) {
            throw RuntimeException(e)
        }
        val bufferedInputStream = BufferedInputStream(FileInputStream(file))
        // The first offset bytes of the file are skipped raw, so the keystream starts at that
        // byte.
        if(offset > 0){
            bufferedInputStream.skip(offset)
        }
        try {
            // RC4 is a symmetric stream cipher, so encrypt mode also decrypts
            encryptCipher.init(Cipher.ENCRYPT_MODE,SecretKeySpec(key,"RC4"))
        }catch (e:InvalidKeyException){
            throw RuntimeException(e)
        }
        cipherInputStream = CipherInputStream(bufferedInputStream,encryptCipher)
        // The requested position is reached by decrypting and discarding bytes, because a stream
        // cipher's keystream can't be jumped.
        skipDecrypted(cipherInputStream!!, dataSpec.position)
        // Opens upstream with the same spec so its URI and headers match this request.
        DataSourceInputStream(upstream,dataSpec).open()
        // The length is reported as unknown, so the player reads until END_OF_INPUT.
        return C.LENGTH_UNSET.toLong()
    }

    /**
     * Reads in chunks of at most 8192 bytes, e.g. count 20000 becomes reads of 8192, 8192 and
     * 3616; end of file stops it early.
     */
    private fun skipDecrypted(stream: CipherInputStream, count: Long) {
        val scratch = ByteArray(8192)
        var remaining = count
        while (remaining > 0) {
            val n = stream.read(scratch, 0, minOf(remaining, scratch.size.toLong()).toInt())
            if (n < 0) break
            remaining -= n
        }
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        val  bytesRead = cipherInputStream!!.read(buffer, offset, readLength)
        // The stream's -1 at end of file is mapped to ExoPlayer's end-of-input constant.
        return if (bytesRead < 0) {
            C.RESULT_END_OF_INPUT
        } else bytesRead
    }

    override fun getUri(): Uri? {
        return upstream.uri
    }

    override fun getResponseHeaders(): MutableMap<String, MutableList<String>> {
        return upstream.responseHeaders
    }

    override fun close() {
        if (cipherInputStream != null) {
            cipherInputStream?.close()
            cipherInputStream = null
            // Upstream is closed only when this source was open, so repeated close calls are
            // harmless.
            upstream.close()
        }
    }

}
