package vo

/**
 * What the recharge screens show: the balance and the recharge plans.
 */
class RechargeData(val balance: Balance, val goods: List<GoodsVO>)
