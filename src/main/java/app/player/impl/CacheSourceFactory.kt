/*
 * Supplies ExoPlayer with one given EncryptedDataSource, returning that same instance on every
 * createDataSource call.
 */
package app.player.impl

import app.player.crypto.EncryptedDataSource
import com.google.android.exoplayer2.upstream.DataSource

//
// 数据源工厂
//
internal class CacheSourceFactory(val cache: EncryptedDataSource) : DataSource.Factory {
    override fun createDataSource(): DataSource = cache
}
