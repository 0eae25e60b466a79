/*
 * Writes audio beans into the local audio database in the background and skips ids already
 * written. saveAudioBean and saveList drop beans without an audio id and queue a task on one
 * single-thread executor, so writes run in order and never in parallel. Both task types check and
 * update a thread-local list of saved ids around AudioDB.insertAudio. Because every task runs on
 * the executor's thread, that list acts as the shared record of saved ids.
 */
package com.evmeria.android.ilisten.hd.player;

import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.utils.AudioUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**播单中的音频存入本地数据库
 */
public class PlayListBeanSaveManager{
    public static PlayListBeanSaveManager instance;
    public ExecutorService singlePool = Executors.newSingleThreadExecutor();
    /**
     * The list belongs to the executor's worker thread; if the executor replaces that thread, the
     * new one starts with an empty list and may insert ids again.
     */
    private static final ThreadLocal<List<String>> hasSaveAudioIdListLocal = new ThreadLocal<List<String>>();

    public static PlayListBeanSaveManager getInstance(){
        if (instance == null){
            instance = new PlayListBeanSaveManager();
        }
        return instance;
    }

    private PlayListBeanSaveManager(){
    }

    private static List<String> getHasSaveAudioIdList(){
        List<String> list = hasSaveAudioIdListLocal.get();
        if (list == null){
            list = new ArrayList<String>();
            hasSaveAudioIdListLocal.set(list);
        }
        return list;
    }

    public class SaveAudioBeanTask implements Runnable{

        public final BaseBean audioBean;

        public SaveAudioBeanTask(BaseBean audioBean){
            this.audioBean = audioBean;
        }

        public boolean saveBean(BaseBean audioBean){
            return AudioDB.getIntences().insertAudio(audioBean);
        }

        public void run(){
            LogUtils.i("SaveAudioBeanTask", "储存：－－－－－start");
            List<String> hasSaveAudioIdList = getHasSaveAudioIdList();
            String audioId = AudioUtil.getAudioId(audioBean);
            // This is a linear search over every id saved so far. An id is added only when
            // insertAudio returns true, so a failed insert is tried again on a later request.
            if (hasSaveAudioIdList.contains(audioId)){
                LogUtils.i("SaveAudioBeanTask", "已经储存：" + audioId);
            }else{
                if (saveBean(audioBean)){
                    hasSaveAudioIdList.add(audioId);
                }
                LogUtils.i("SaveAudioBeanTask", "储存：" + audioId);
            }
        }
    }

    public class SaveAudioBeanListTask implements Runnable{
        public final List<BaseBean> needSaveBeanList;

        public SaveAudioBeanListTask(List<BaseBean> needSaveBeanList){
            this.needSaveBeanList = needSaveBeanList;
        }

        public boolean saveBean(BaseBean audioBean){
            return AudioDB.getIntences().insertAudio(audioBean);
        }

        public void run(){
            List<String> hasSaveAudioIdList = getHasSaveAudioIdList();
            LogUtils.i("SaveAudioBeanListTask", "储存：－－－－－start");
            // Beans that repeat an id within one list are inserted once, since the first
            // successful insert adds the id before the next check.
            for (BaseBean temp : needSaveBeanList){
                String audioId = AudioUtil.getAudioId(temp);
                if (hasSaveAudioIdList.contains(audioId)){
                    LogUtils.i("SaveAudioBeanListTask", "已经储存：" + audioId);
                }else{
                    if (saveBean(temp)){
                        hasSaveAudioIdList.add(audioId);
                    }
                    LogUtils.i("SaveAudioBeanListTask", "储存：" + audioId);
                }
            }
            LogUtils.i("SaveAudioBeanListTask", "储存：－－－－－stop");
        }
    }

    public boolean saveAudioBean(BaseBean audioBean){
        // Returns true once the task is queued, not once the row is written. A null bean or one
        // with an empty id is dropped and returns false.
        if (audioBean == null || TextUtils.isEmpty(AudioUtil.getAudioId(audioBean))){
        }else{
            singlePool.execute(new SaveAudioBeanTask(audioBean));
            return true;
        }
        return false;
    }

    public void saveList(List<? extends BaseBean> list){
        // A null or empty list does nothing. Filtering runs on the caller's thread, and a list
        // whose beans all lack ids still queues an empty task.
        if (list == null || list.isEmpty()){

        }else{
            List<BaseBean> needSaveBeanList = new ArrayList<BaseBean>();
            for (BaseBean temp : list){
                if (!TextUtils.isEmpty(AudioUtil.getAudioId(temp))){
                    needSaveBeanList.add(temp);
                }
            }
            singlePool.execute(new SaveAudioBeanListTask(needSaveBeanList));
        }
    }
}
