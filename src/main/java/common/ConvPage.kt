package common

/**
 * The order content the order service's detail dialog (OrderDetail) shows. OrderDetail is not in
 * the sources, so nothing reads its members yet; the order service only passes it on.
 */
class ConvPage
