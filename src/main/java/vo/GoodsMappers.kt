/*
 * Maps a peripheral product onto the order screens' goods item.
 */
package vo

import repository.PeripheralProduct

fun PeripheralProduct.toGoodsVO(): GoodsVO = GoodsVO(id, title, cover, price, link, sellCount)
