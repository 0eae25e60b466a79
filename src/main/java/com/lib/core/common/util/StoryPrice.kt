package com.lib.core.common.util

import java.math.BigDecimal

/**
 * A story price in fen as the buy bars show it, in yuan without trailing zeros: 990 gives "9.9",
 * 1000 gives "10", 5 gives "0.05". A missing price reads as 0.
 */
fun formatStoryPrice(price: Int?): String {
    return BigDecimal.valueOf((price ?: 0).toLong(), 2).stripTrailingZeros().toPlainString()
}
