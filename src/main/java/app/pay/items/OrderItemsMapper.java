/*
 * Converts a resource holding an order detail into a resource holding a list of pay items. It
 * keeps the source status, and for errors it also keeps the message. Each order item becomes one
 * pay item built from its type and name, in the same order.
 */
package app.pay.items;

import androidx.arch.core.util.Function;

import app.pay.model.PayItem;
import app.pay.order.model.OrderDetail;
import app.pay.order.model.OrderItem;
import app.repository.Resource;

import java.util.ArrayList;
import java.util.List;

//订单-> 实体
public final class OrderItemsMapper implements Function<Resource<OrderDetail>, Resource<List<PayItem>>> {
    public static final OrderItemsMapper INSTANCE = new OrderItemsMapper();

    @Override
    public Resource<List<PayItem>> apply(Resource<OrderDetail> resource) {
        // The list is built even when there is no detail or no item list, so SUCCESS and LOADING
        // results carry an empty list instead of null.
        List<PayItem> data = new ArrayList<>();
        if (resource.data != null && resource.data.list != null) {
            for (OrderItem item : resource.data.list) {
                data.add(new PayItem( item.type, item.name));
            }
        }
        switch (resource.status) {
            case SUCCESS:
                return Resource.success(data);
            case LOADING:
                return Resource.loading(data);
            case ERROR:
                return Resource.error(resource.message, data);
            default:
                // A status outside the three handled cases becomes an error with an empty message
                // and no data.
                return Resource.error("", null);
        }
    }
}
