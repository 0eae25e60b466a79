/*
 * Asynchronous live data of pay-item resources; it hands the executors to its AsyncLiveData base
 * and keeps the pay view model in a public field.
 */
package app.pay.items;

import com.seldatra.android.pay.viewmodel.PayViewModel;

import app.AppExecutors;
import app.pay.model.PayItem;
import app.repository.AsyncLiveData;
import app.repository.Resource;

import java.util.List;

/**
 * 获取自定义 PayItem Live Data
 */
public class PayItemsLiveData extends AsyncLiveData<Resource<List<PayItem>>> {

    public final PayViewModel viewModel;
    public PayItemsLiveData(PayViewModel viewModel, AppExecutors appExecutors) {
        super(appExecutors);
        this.viewModel = viewModel;
    }

}
