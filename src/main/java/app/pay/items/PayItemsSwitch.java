/*
 * Chooses where pay items come from. When the view model already holds custom items, it returns a
 * PayItemsLiveData. Otherwise it starts a query on the view model's order source and maps each
 * order result through OrderItemsMapper.
 */
package app.pay.items;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.seldatra.android.pay.viewmodel.PayViewModel;

import app.AppExecutors;
import app.pay.model.PayItem;
import app.pay.order.PayOrderQuery;
import app.pay.order.PayOrderSource;
import app.pay.order.model.OrderDetail;
import app.repository.Resource;

import java.util.List;

//根据 item 类别选择数据获取策略
public final class PayItemsSwitch implements Function<Boolean, LiveData<Resource<List<PayItem>>>> {
    public final PayViewModel viewModel;

    public PayItemsSwitch(PayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Resource<List<PayItem>>> apply(Boolean needInit) {
        // Custom items take priority; the order query is created only when that list is empty.
        if (!viewModel.customItems.isEmpty()) {
            return (new PayItemsLiveData(viewModel, AppExecutors.INSTANCE)).liveData;
        }
        PayOrderSource source = viewModel.orderSource;
        // Each call builds a new PayOrderQuery, so every switch yields its own live data rather
        // than a shared one.
        LiveData<Resource<OrderDetail>> load = (new PayOrderQuery(source, source.appExecutors)).resultLiveData;
        return Transformations.map(load, OrderItemsMapper.INSTANCE);
    }
}
