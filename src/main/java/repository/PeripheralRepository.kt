/*
 * Loads the peripheral products of one object as a page of product rows that Gson parses.
 * fetchProducts only maps its arguments onto fetchList, sending a null id or type as an empty
 * string and passing the type as obj_type.
 */
package repository

import app.network.request.HttpRequest
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult

/**
 * Server calls of the peripheral products (goods that go with a content).
 */
class PeripheralRepository {
    /**
     * Both values are sent as given, and no check for empty values is made here.
     */
    suspend fun fetchList(objId: String, objType: String): ResponseResult<PeripheralProductPage> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/goods/peripheral/list")
            .addParam("obj_id", objId)
            .addParam("obj_type", objType)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<PeripheralProductPage>>() {}.type)
    }

    /** The products of one product of the given type. */
    suspend fun fetchProducts(productType: String?, productId: String?): ResponseResult<PeripheralProductPage> =
        fetchList(productId ?: "", productType ?: "")

    companion object {
        private const val HOST = "https://api.service.example"
    }
}

/**
 * Wraps the reply's "list" array; list stays null when the server sends no array.
 */
class PeripheralProductPage(
    @SerializedName("list") val list: List<PeripheralProduct>?
)

/**
 * Every field stays a string as sent, price and sell count included, and each may be null when
 * missing from the reply.
 */
class PeripheralProduct(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("cover") val cover: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("sell_count") val sellCount: String?
)
