/*
 * Passes a danmaku add outcome to the editor view model: success stores the returned danmaku and
 * posts result 1; failure stores the message and code, then posts 2.
 */
package app.softinput.danmaku;

import app.danmaku.loader.ResultCallback;
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuAddResult;
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuEditorViewModel;

/**
 * 添加弹幕回调
 */
public class DanmakuAddCallback implements ResultCallback<DanmakuAddResult> {
    public final DanmakuEditorViewModel viewModel;

    public DanmakuAddCallback(DanmakuEditorViewModel vm) {
        viewModel = vm;
    }

    @Override
    public void onSuccess(DanmakuAddResult result) {
        viewModel.danmaku = result.danmaku;
        viewModel.postResult(1);
    }

    @Override
    public void onError(int code, String msg) {
        // The message and code overwrite content and mode before postResult runs.
        viewModel.content = msg;
        viewModel.mode = code;
        viewModel.postResult(2);
    }
}
