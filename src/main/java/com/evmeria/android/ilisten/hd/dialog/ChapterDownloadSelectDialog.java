/*
 * Lists every chapter of a ChaptersAudioStory with a check box. The user can pick chapters one by
 * one or all at once. Confirm sorts the picks by chapter_id and hands them to AudioDownloadManager
 * on a background thread. Two pieces of state must stay in step: each handler's select flag, which
 * the adapter draws, and the selectedChapterHandlers list, which is what actually gets queued. The
 * constructor builds the handlers and onCreate builds the views. The adapter exists only after
 * onCreate.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.AudioDownloadManager;
import com.evmeria.android.download.ChapterAudioInfoAndHandler;
import com.evmeria.android.download.ChaptersAudioStory;
import com.evmeria.android.download.OneChapterStory;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.adapter.DownloadChapterAdapter;
import com.evmeria.android.utils.AudioUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChapterDownloadSelectDialog extends Dialog implements View.OnClickListener {
    private ArrayList<OneChapterStory> chapters;
    /**
     * One handler per chapter, in the story's order. Item positions in the list view index into
     * this list.
     */
    private ArrayList<ChapterAudioInfoAndHandler> chapterHandlers;
    /**
     * The handlers that will be queued on confirm. It can be smaller than the set of rows shown as
     * checked.
     */
    private ArrayList<ChapterAudioInfoAndHandler> selectedChapterHandlers;
    private Context mContext;
    private CheckBox isAllSelect;
    private ListView chapterLV;
    private DownloadChapterAdapter downloadChapterAdapter;

    public ChapterDownloadSelectDialog(Context context, ChaptersAudioStory chaptersAudioStory) {
        super(context, R.style.ChapterDownloadSelectDialog);
        mContext = context;
        chapters = chaptersAudioStory.getOneChapterStoryList();
        chapterHandlers = new ArrayList<ChapterAudioInfoAndHandler>();
        for (OneChapterStory oneChapterStory : chapters) {
            // Each chapter is linked back to its parent story before being wrapped, with a null
            // second argument, in a handler.
            oneChapterStory.setChaptersAudioStory(chaptersAudioStory);
            chapterHandlers.add(new ChapterAudioInfoAndHandler(oneChapterStory, null));
        }
        selectedChapterHandlers = new ArrayList<ChapterAudioInfoAndHandler>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter_download_select_dialog);
        initView();
    }

    private void initView() {
        isAllSelect = (CheckBox) findViewById(R.id.chapter_download_select_all_select_cb);
        isAllSelect.setOnClickListener(allCheckedListener);
        findViewById(R.id.chapter_download_select_confirm_tv).setOnClickListener(this);
        findViewById(R.id.chapter_download_select_chancel_tv).setOnClickListener(this);
        chapterLV = (ListView) findViewById(R.id.chapter_download_select_lv);
        downloadChapterAdapter = new DownloadChapterAdapter(mContext, chapterHandlers);
        chapterLV.setAdapter(downloadChapterAdapter);
        chapterLV.setOnItemClickListener(itemClickListener);
    }

    /**
     * Relies on initView having run. downloadChapterAdapter is assigned only there.
     */
    public void notifyDataSetChanged() {
        downloadChapterAdapter.notifyDataSetChanged();
    }

    private View.OnClickListener allCheckedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Select-all checks every row, but queues only handlers that are not already listed.
            // It also skips handlers whose "audio_id_chapter_id" key AudioUtil reports as local.
            // Already-local chapters end up ticked but are not downloaded again.
            if (isAllSelect.isChecked()) {
                for (ChapterAudioInfoAndHandler chapterAudioInfoAndHandler : chapterHandlers) {
                    if(!selectedChapterHandlers.contains(chapterAudioInfoAndHandler) &&
                            !AudioUtil.isLocalChapterId(chapterAudioInfoAndHandler.oneChapterStory.audio_id + "_" +
                                    chapterAudioInfoAndHandler.oneChapterStory.chapter_id))
                        selectedChapterHandlers.add(chapterAudioInfoAndHandler);
                    chapterAudioInfoAndHandler.setSelect(true);
                }
            } else {
                // Unchecking clears the queue and every select flag, then redraws all rows.
                selectedChapterHandlers.clear();
                for (ChapterAudioInfoAndHandler chapterAudioInfoAndHandler : chapterHandlers) {
                    chapterAudioInfoAndHandler.setSelect(false);
                }
            }
            downloadChapterAdapter.notifyDataSetChanged();
        }
    };

    //条目点击，记录/移出 选中的章节
    private ListView.OnItemClickListener itemClickListener = new ListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChapterAudioInfoAndHandler chapterAudioInfoAndHandler = chapterHandlers.get(position);
            // Toggles the flag and ticks or unticks the clicked row's own check box directly,
            // without redrawing the whole list.
            chapterAudioInfoAndHandler.setSelect(!chapterAudioInfoAndHandler.isSelect());
            if (chapterAudioInfoAndHandler.isSelect()) {
                ((CheckBox) view.findViewById(R.id.list_chapter_download_select_item_isselect_cb)).setChecked(true);
                if (!selectedChapterHandlers.contains(chapterAudioInfoAndHandler))
                    selectedChapterHandlers.add(chapterAudioInfoAndHandler);
                // The select-all box is ticked only when every chapter is queued. For example,
                // with 5 chapters it is ticked when the list reaches 5 entries.
                if (selectedChapterHandlers.size() == chapterHandlers.size()) {
                    isAllSelect.setChecked(true);
                }
            } else {
                ((CheckBox) view.findViewById(R.id.list_chapter_download_select_item_isselect_cb)).setChecked(false);
                if (selectedChapterHandlers.contains(chapterAudioInfoAndHandler))
                    selectedChapterHandlers.remove(chapterAudioInfoAndHandler);
                // Deselecting any single row always unticks select-all.
                isAllSelect.setChecked(false);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chapter_download_select_confirm_tv:
                // A non-empty selection closes the dialog, then sorts and queues the selection on
                // a new single-thread executor. shutdown() right after execute still lets the
                // submitted task run, and the thread ends once it finishes.
                if (selectedChapterHandlers.size() != 0) {
                    dismiss();
                    //此处添加下载
                    ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
                    downloadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            //按章节Id顺序排列
                            Collections.sort(selectedChapterHandlers, new Comparator<ChapterAudioInfoAndHandler>() {
                                @Override
                                public int compare(ChapterAudioInfoAndHandler chapterAudioInfoAndHandler, ChapterAudioInfoAndHandler t1) {
                                    // Ascending chapter_id. Comparing 7 with 3 gives 4, so chapter
                                    // 7 sorts after chapter 3.
                                    return chapterAudioInfoAndHandler.oneChapterStory.chapter_id - t1.oneChapterStory.chapter_id;
                                }
                            });
                            // The dialog's own selection list is passed to the manager after
                            // sorting.
                            AudioDownloadManager.getDownloadManager().addHandlerList(selectedChapterHandlers);
                        }
                    });
                    downloadExecutor.shutdown();
                } else {
                    // With nothing selected, the ids of all chapters are checked. A result of 1
                    // from AudioUtil shows the "all chapters already downloaded" toast. Any other
                    // result asks the user to pick chapters.
                    String[] chapterIdStrArray = new String[chapterHandlers.size()];
                    for (int i = 0; i < chapterHandlers.size(); i++) {
                        chapterIdStrArray[i] = chapterHandlers.get(i).oneChapterStory.getAudioChapterId();
                    }
                    if (AudioUtil.isLocalAllChapterIdStr(chapterIdStrArray) == 1)
                        MyApplication.showToastCenter("所有章节均已下载！");
                    else
                        MyApplication.showToastCenter("请选择要下载的章节！");
                }
                break;
            // Cancel dismisses without queuing anything.
            case R.id.chapter_download_select_chancel_tv:
                dismiss();
                break;
            default:
                break;
        }
    }
}
