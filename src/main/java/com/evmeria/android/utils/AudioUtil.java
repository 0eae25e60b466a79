/*
 * Reads fields from string-keyed BaseBean audio records and derives identity, price, labels, URLs
 * and local-download state from them. A record is a chapter when its "chapter_id" is non-empty. A
 * chapter carries its album's "audio_id" and may hold the album record under "audio". A
 * multi-chapter album holds its chapter records under "chapters". Download state is found by
 * building a key, "audioId_chapterId" for chapters and the plain "id" otherwise, and asking
 * DownLoadConfigUtil for a finished file or a running handler. The AUDIO_FILE_LOCAL_* codes are
 * the states the whole-album methods return, and deleteAudioSingle uses the same keys to remove
 * the handler, config entries, database row and file.
 */
package com.evmeria.android.utils;

import android.text.TextUtils;

import com.evmeria.android.bean.LocalBaseBean;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.AudioDownloadManager;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.http.AudioFileHttpResponseHandler;
import com.evmeria.android.ilisten.db.AudioDB;

import java.util.ArrayList;

public class AudioUtil {

    public static String TAG = "AudioUtil";

    /**
     * 未下载 任意未下载的状态
     */
    public static final int AUDIO_FILE_LOCAL_NO = 0;
    /**
     * 全下载
     */
    public static final int AUDIO_FILE_LOCAL_ALL = 1;
    /**
     * 部分下载
     */
    public static final int AUDIO_FILE_LOCAL_PART = 2;
    /**
     * 正在下载
     */
    public static final int AUDIO_FILE_LOCAL_NO_DOWNLOAD = 3;

    /**
     * 是否有歌词
     */
    public static boolean isHasLyric(BaseBean audio) {
        boolean isHas = false;
        if (audio != null) {
            String has_txt_content = audio.getStr("has_txt_content");
            // Only the exact string "1" counts, so "true" or " 1" gives false.
            if (has_txt_content != null && "1".equals(has_txt_content)) {
                isHas = true;
            }
        }
        return isHas;
    }

    public static boolean isChapter(String singleID) {
        if (!NullUtil.isNullOrEmpty(singleID)) {
            // An id with an underscore anywhere is taken as an "audioId_chapterId" key, the shape
            // that getUniqueId builds.
            return singleID.contains("_");
        }
        return false;
    }

    public static boolean isChapter(BaseBean audio) {
        // Unlike the String overload, this looks at the record's "chapter_id" field and not at the
        // shape of an id.
        return audio != null && !NullUtil.isNullOrEmpty(audio.getStr("chapter_id"));
    }

    public static String getUniqueId(String audioId, String chapterId) {
        // Builds the download-config key: "12" and "3" give "12_3". Null parts become the text
        // "null".
        return audioId + "_" + chapterId;
    }

    /**
     * 价格（单位：分）
     */
    public static int getPrice(BaseBean audio) {
        int price = 0;
        if (audio != null) {
            String p = audio.getStr("price");
            if (p != null && !"".equals(p.trim())) {
                // Parses the value as a float in yuan and rounds to cents: "9.99" gives 999. A
                // non-numeric value throws NumberFormatException, which is not caught here.
                price = Math.round(Float.valueOf(p) * 100);
            }
        }
        return price;
    }

    /**
     * 是否免费（按所属音频判断）
     */
    public static boolean isFreeWithAudio(BaseBean audio) {
        BaseBean au = getAudioBean(audio);
        // For a chapter this prices its album record. If "audio" is missing, getPrice(null)
        // returns 0, so the chapter counts as free.
        return getPrice(au) <= 0;
    }

    /**
     * 是否免费
     */
    public static boolean isFree(BaseBean audio) {
        boolean isFree = false;
        // For a chapter with an album record, it is free when the album price is zero and
        // price_type is not 1. Otherwise the chapter's own is_free flag decides. A record that is
        // not a chapter is free when its price is 0 or less.
        if (isChapter(audio)) {
            if (audio.get("audio") != null) {
                BaseBean au = (BaseBean) audio.get("audio");
                int localPriceType = 0;

                // price_type is read only from LocalBaseBean albums. Other albums keep 0, so only
                // their price matters.
                if (au instanceof LocalBaseBean) {
                    localPriceType = au.getInt("price_type");
                }
                if (getPrice(au) <= 0 && localPriceType != 1) {
                    isFree = true;
                } else {
                    if (audio.getInt("is_free") != 0) {
                        isFree = true;
                    }
                }
            } else {
                if (audio.getInt("is_free") != 0) {
                    isFree = true;
                }
            }
        } else {
            if (getPrice(audio) <= 0) {
                isFree = true;
            }
        }
        return isFree;
    }

    public static String getName(BaseBean audio) {
        if (audio == null) {
            return "";
        }

        // Chapters use "chapter_name_label" and other records use "name_label". Either may be
        // null, and the suffix helpers below then give "null(...)".
        if (AudioUtil.isChapter(audio)) {
            return audio.getStr("chapter_name_label");
        }
        return audio.getStr("name_label");
    }

    public static String getNameWithDemoLabel(BaseBean audio) {
        return getName(audio) + "(试听)";
    }

    public static String getNameWithNeedBuyLabel(BaseBean audio) {
        return getName(audio) + "(需购买)";
    }

    /**
     * 去掉价格的0.01分表示
     *
     * @param audio
     * @return
     */
    public static String getPriceLabel(BaseBean audio) {
        String labelPrice = audio.getStr("price_label");
        // Any label containing "0.01" is blanked. "0.01元" gives "", and so does "10.01". A null
        // audio throws.
        if (labelPrice == null || labelPrice.contains("0.01"))
            labelPrice = "";
        return labelPrice;
    }

    /**
     * 获取商品Id
     *
     * @param audio
     * @return
     */
    public static String getGoodsId(BaseBean audio) {
        if (audio == null) return "";
        return audio.getStr("good_id");
    }

    public static BaseBean getAudioBean(BaseBean audio) {
        // Gives the album record for a chapter, which may be null, or the record itself otherwise.
        return isChapter(audio) ? (BaseBean) audio.get("audio") : audio;
    }

    public static String getChapterId(BaseBean audio) {
        return audio == null ? "" : audio.getStr("chapter_id");
    }

    /**
     * chapter 带有audioId属性，audio_id
     *
     * @param audio
     * @return
     */
    public static String getAudioId(BaseBean audio) {
        // A chapter gives its album's "audio_id". An album or a single record gives its own "id".
        return audio == null ? "" : (isChapter(audio) ? audio.getStr("audio_id") : getId(audio));
    }

    public static String getId(BaseBean audio) {
        return audio.getStr("id");
    }

    public static String getUniqueId(BaseBean audio) {
        // Same key shape as getUniqueId(String, String). For a chapter with audio_id "12" and
        // chapter_id "3" this gives "12_3".
        return audio == null ? "" : (isChapter(audio) ? audio.getStr("audio_id") + "_" + getChapterId(audio) : getId(audio));
    }

    public static String getCheckId(BaseBean audio) {
        // Same result as getAudioId, but a null record throws.
        return isChapter(audio) ? audio.getStr("audio_id") : getId(audio);
    }

    public static String getPlayUrl(BaseBean audio) {
        // Chapters keep their URLs under "audio_"-prefixed keys, and download URLs below follow
        // the same pattern.
        return isChapter(audio) ? audio.getStr("audio_play_url") : audio.getStr("play_url");
    }

    /**
     * 下载地址
     */
    public static String getDownloadUrl(BaseBean audio) {
        return isChapter(audio) ? audio.getStr("audio_down_url") : audio.getStr("down_url");
    }

    public static boolean isDownloadable(BaseBean audio) {
        return !"1".equals(audio.getStr("downloadable"));
    }

    /**
     * 获取音频总时长
     *
     * @return
     */
    public static String getTotalTimeLabel(BaseBean audio) {
        if (audio != null) {
            // Prefers the formatted label and falls back to the raw "totaltime". "0" is hidden as
            // "", but if both fields are missing the result is null and not "".
            String timeLable = audio.getStr("totaltime_label");
            if (StringUtils.isEmpty(timeLable)) {
                timeLable = audio.getStr("totaltime");
            }
            if (!"0".equals(timeLable)) {
                return timeLable;
            }
        }
        return "";
    }

    /**
     * 是否是多节音频
     *
     * @param audio
     * @return true:多节， false:单节
     */
    public static boolean isMultiChapter(BaseBean audio) {
        String is_multichapter = audio.getStr("is_multichapter");
        // The value is trimmed, so " 1" counts here, unlike in isHasLyric.
        return is_multichapter != null && "1".equals(is_multichapter.trim());
    }

    /**
     * 节数
     */
    public static int getChapterCount(BaseBean audio) {
        ArrayList<BaseBean> chapters = getChapters(audio);
        // Gives 0 for a null record, a record not flagged multi-chapter, or an empty list.
        return NullUtil.isNullOrEmpty(chapters) ? 0 : chapters.size();
    }

    /**
     * 下载的节数
     */
    public static int getDownloadedChapterCount(BaseBean audio) {
        ArrayList<BaseBean> chapters = getChapters(audio);
        int downloadNum = 0;
        if (NullUtil.isNullOrEmpty(chapters)) {
            return 0;
        } else {
            for (int i = 0; i < chapters.size(); i++) {
                // Each chapter is tested through isLocalAudio, which means its "audioId_chapterId"
                // key must have a finished file.
                if (isLocalAudio(chapters.get(i))) {
                    downloadNum += 1;
                }
            }
        }
        return downloadNum;
    }

    /**
     * 多节音频获取所有章节
     *
     * @return
     */
    public static ArrayList<BaseBean> getChapters(BaseBean audio) {
        // A record not flagged is_multichapter "1" gives null even if it holds a "chapters" list.
        // The list is cast without a check.
        if (audio != null && isMultiChapter(audio)) {
            return (ArrayList<BaseBean>) audio.get("chapters");
        }
        return null;
    }

    /**
     * 多节音频获取第index个章节
     *
     * @return
     */
    public static BaseBean getChapter(BaseBean audio, int index) {
        ArrayList<BaseBean> chapters = getChapters(audio);
        // There is no null or bounds guard. A record that is not multi-chapter, or an index out of
        // range, throws.
        return chapters.get(index);
    }

    public static BaseBean getChapter(BaseBean audio, String chapterId) {
        ArrayList<BaseBean> chapters = getChapters(audio);
        // Throws NullPointerException if getChapters returns null, or when a chapter's chapter_id
        // is null, because equals is called on it.
        for (BaseBean chapterB : chapters) {
            if (AudioUtil.getChapterId(chapterB).equals(chapterId)) {
                return chapterB;
            }
        }
        return null;
    }


    /**
     * 是否带有章节列表
     *
     * @return
     */
    public static boolean hasChapter(BaseBean audio) {
        // Unlike getChapters, this ignores the is_multichapter flag.
        return audio.get("chapters") != null;
    }

    public static boolean isLastChapter(BaseBean audio, BaseBean latestChapter) {
        if (audio == null || latestChapter == null) {
            // A null record or chapter counts as the last chapter.
            return true;
        }
        ArrayList<BaseBean> chapters = (ArrayList<BaseBean>) audio.get("chapters");
        // Reads "chapters" directly, so a missing or empty list throws. Only chapter ids are
        // compared.
        BaseBean chapter = chapters.get(chapters.size() - 1);
        return getChapterId(chapter).equals(getChapterId(latestChapter));
    }

    public static boolean isLastChapter(BaseBean audio, String chapterId) {
        // Same check as the overload above, but without the null guards.
        ArrayList<BaseBean> chapters = (ArrayList<BaseBean>) audio.get("chapters");
        BaseBean chapter = chapters.get(chapters.size() - 1);
        return getChapterId(chapter).equals(chapterId);
    }

    /**
     * 大小标签： 20M
     */
    public static String getFileSizeLable(BaseBean audio) {
        String size_label = audio.getStr("filesize_label");
        // Empty text, or the text "null" after trimming, becomes a null result and not "".
        size_label = StringUtils.isEmpty(size_label) || "null".equals(size_label.trim()) ? null : size_label;
        return size_label;
    }

    /**
     * 是否可以类型检测的方式播放
     *
     * @param audio
     */
    public static boolean isCanPlayByAuth(BaseBean audio) {
        if (audio == null) {
            return false;
        }
        if (NetworkUtils.isConnected(MyApplication.getInstances())) {


        }

        return false;
    }

    /**
     * 重新给章节赋值类型
     *
     * @param oldChapters
     * @param tempList
     * @return
     */
    public static ArrayList<BaseBean> updateChapters(ArrayList<BaseBean> oldChapters, ArrayList<BaseBean> tempList) {
        // Copies each old chapter's "type" onto the new list by index and changes tempList in
        // place. oldChapters must be at least as long, or get(i) throws. A null or empty new list
        // falls back to oldChapters.
        if (!NullUtil.isNullOrEmpty(tempList)) {
            for (int i = 0; i < tempList.size(); i++) {
                BaseBean temp = tempList.get(i);
                temp.set("type", oldChapters.get(i).getStr("type"));
            }
        } else {
            tempList = oldChapters;
        }
        return tempList;
    }

    /**
     * 是否以及下载
     *
     * @param audio
     * @return
     */
    public static boolean isLocalAudio(BaseBean audio) {

        // There are three cases. A chapter needs a finished file for "audioId_chapterId". A
        // multi-chapter album counts when fully or partly downloaded. A single record needs a
        // finished file for its own id.
        if (audio == null) return false;

        boolean isExist = false;
        if (!TextUtils.isEmpty(audio.getStr("chapter_id"))) {
            String audio_id = audio.getStr("audio_id");
            if (TextUtils.isEmpty(audio_id)) return false;

            String chapter_id = audio.getStr("chapter_id");
            if (TextUtils.isEmpty(chapter_id)) return false;
            isExist = isLocalChapterId(audio_id + "_" + chapter_id);
        } else if ("1".equals(audio.getStr("is_multichapter"))) {
            String id = audio.getStr("id");
            if (TextUtils.isEmpty(id)) return false;
            ArrayList<BaseBean> chapters = (ArrayList<BaseBean>) audio.get("chapters");
            if (chapters == null || chapters.size() == 0) return false;
            int state = isLocalWholeAudioId(id, chapters);

            LogUtils.iHAHA("state: " + state);
            // AUDIO_FILE_LOCAL_NO_DOWNLOAD, meaning started but nothing finished, does not count
            // as local.
            isExist = state == AUDIO_FILE_LOCAL_ALL || state == AUDIO_FILE_LOCAL_PART;

        } else {
            String id = audio.getStr("id");
            if (TextUtils.isEmpty(id)) return false;
            isExist = isLocalChapterId(id);
        }

        return isExist;
    }

    public static boolean isDBhas(BaseBean audio) {
        if (audio == null) return false;
        // Looks only at the "is_local" flag and does no file lookup.
        return "1".equals(audio.getStr("is_local"));
    }

    public static boolean hasLocalAudioId(String audioIdOrChapterId) {

        // Asks DownLoadConfigUtil for a playable file under the key. A non-null file means it is
        // downloaded.
        return DownLoadConfigUtil.getPlayAudioFileByAudioChapterId(audioIdOrChapterId) != null;
    }

    public static boolean isLocalChapterId(String audioIdOrChapterId) {
        // Same lookup as hasLocalAudioId.
        return DownLoadConfigUtil.getPlayAudioFileByAudioChapterId(audioIdOrChapterId) != null;
    }

    /**
     * 标记音频（多节时为各章节）来自本地下载
     *
     * @param myJoinAudio
     */
    public static void setAudioFromLocal(BaseBean myJoinAudio) {
        if (myJoinAudio != null) {
            // For a multi-chapter album only its chapters are flagged, not the album record
            // itself.
            if (isMultiChapter(myJoinAudio)) {
                ArrayList<BaseBean> chapters = getChapters(myJoinAudio);
                if (chapters != null && chapters.size() > 0) {
                    for (int i = 0; i < chapters.size(); i++) {
                        BaseBean temp = chapters.get(i);
                        temp.set("local_bean_from_downloaded", 1);
                    }
                }
            } else {
                myJoinAudio.set("local_bean_from_downloaded", 1);
            }
        }
    }

    public static void clearAudioFromLocal(BaseBean myJoinAudio) {
        if (myJoinAudio != null) {
            if (isMultiChapter(myJoinAudio)) {
                ArrayList<BaseBean> chapters = getChapters(myJoinAudio);
                if (chapters != null && chapters.size() > 0) {
                    for (int i = 0; i < chapters.size(); i++) {

                        BaseBean temp = chapters.get(i);
                        temp.set("local_bean_from_downloaded", 0);
                    }
                }
            } else {
                // For a chapter that has an album record, the album is cleared instead, through
                // one recursive call. The chapter's own flag changes only if the album's chapter
                // list contains it. A chapter without an album record is cleared directly.
                if (isChapter(myJoinAudio)) {
                    BaseBean audio = getAudioBean(myJoinAudio);
                    if (audio != null) {
                        clearAudioFromLocal(audio);
                    } else {
                        myJoinAudio.set("local_bean_from_downloaded", 0);
                    }
                } else {
                    myJoinAudio.set("local_bean_from_downloaded", 0);
                }

            }
        }
    }

    public static int isLocalAllChapterId(BaseBean audio) {

        // The expected total comes from "chapter_count" and not from the list size. A missing or
        // non-numeric count throws NumberFormatException. With count "10" and all 8 listed
        // chapters local, the result is PART.
        int chapterSum = Integer.valueOf(audio.getStr("chapter_count"));
        ArrayList<BaseBean> chapters = (ArrayList<BaseBean>) audio.get("chapters");
        int localCount = 0;
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                BaseBean chapterBean = chapters.get(i);
                // The key is built from each chapter's own fields, so a null part gives a key such
                // as "null_3".
                String audioIdOrChapterId = chapterBean.getStr("audio_id") + "_" + chapterBean.getStr("chapter_id");
                if (isLocalChapterId(audioIdOrChapterId)) {
                    localCount++;
                }
            }
        }

        if (localCount == 0) {
            return AUDIO_FILE_LOCAL_NO;
        } else {
            if (chapterSum == localCount) {
                return AUDIO_FILE_LOCAL_ALL;
            } else {
                return AUDIO_FILE_LOCAL_PART;
            }
        }
    }

    public static int isLocalAllChapterIdStr(String[] audioIds) {
        // Each entry must already be a full key, either a plain id or "audioId_chapterId". An
        // empty array gives NO because localCount stays 0.
        int chapterSum = audioIds.length;
        int localCount = 0;
        for (int i = 0; i < audioIds.length; i++) {
            String audioIdOrChapterId = audioIds[i];
            if (isLocalChapterId(audioIdOrChapterId)) {
                localCount++;
            }
        }

        if (localCount == 0) {
            return AUDIO_FILE_LOCAL_NO;
        } else {
            if (chapterSum == localCount) {
                return AUDIO_FILE_LOCAL_ALL;
            } else {
                return AUDIO_FILE_LOCAL_PART;
            }
        }
    }

    // 返回整辑的下载状态 AUDIO_FILE_LOCAL_*
    private static int isLocalWholeAudioId(String id, ArrayList<BaseBean> chapters) {

        // Here the total is the list size. With 5 chapters, 2 local gives PART, 5 gives ALL and 0
        // gives NO or NO_DOWNLOAD.
        int chapterSum = chapters.size();
        int localCount = 0;

        for (BaseBean chapter : chapters) {
            if (isLocalAudio(chapter)) {
                localCount++;
            }
        }

        if (localCount == 0) {
            // When nothing has finished, a download still running under this album id turns NO
            // into NO_DOWNLOAD.
            if (DownLoadConfigUtil.hasDownloadingAudioIdSubChapterIdInMap(id)) {
                return AUDIO_FILE_LOCAL_NO_DOWNLOAD;
            } else {
                return AUDIO_FILE_LOCAL_NO;
            }
        } else {
            if (localCount < chapterSum) {
                return AUDIO_FILE_LOCAL_PART;
            } else {
                return AUDIO_FILE_LOCAL_ALL;
            }
        }
    }

    public static int isLocalWholeAudio(BaseBean audio) {
        if (audio == null) return AUDIO_FILE_LOCAL_NO;
        // Follows the same three branches as isLocalAudio but returns the full state code, so
        // downloading and partial can be told apart.
        if (!TextUtils.isEmpty(audio.getStr("chapter_id"))) {
            String audio_id = audio.getStr("audio_id");
            if (TextUtils.isEmpty(audio_id)) return AUDIO_FILE_LOCAL_NO;

            String chapter_id = audio.getStr("chapter_id");
            if (TextUtils.isEmpty(chapter_id)) return AUDIO_FILE_LOCAL_NO;
            return isLocalWholeChapterId(audio_id + "_" + chapter_id);
        } else if ("1".equals(audio.getStr("is_multichapter"))) {
            String id = audio.getStr("id");
            if (TextUtils.isEmpty(id)) return AUDIO_FILE_LOCAL_NO;
            ArrayList<BaseBean> chapters = (ArrayList<BaseBean>) audio.get("chapters");
            if (chapters == null || chapters.size() == 0) return AUDIO_FILE_LOCAL_NO;
            return isLocalWholeAudioId(id, chapters);
        } else {
            String id = audio.getStr("id");
            if (TextUtils.isEmpty(id)) return AUDIO_FILE_LOCAL_NO;
            return isLocalWholeChapterId(id);
        }
    }

    public static int isLocalWholeChapterId(String id) {
        // A finished file wins. Otherwise a registered handler that has not been interrupted means
        // the download is still running.
        if (isLocalChapterId(id)) return AUDIO_FILE_LOCAL_ALL;
        AudioFileHttpResponseHandler audioFileHttpResponseHandler = DownLoadConfigUtil.getAudioFileHttpResponseHandler(id);
        if (audioFileHttpResponseHandler != null && !audioFileHttpResponseHandler.isInterrupt()) {
            return AUDIO_FILE_LOCAL_NO_DOWNLOAD;
        } else {
            return AUDIO_FILE_LOCAL_NO;
        }
    }

    /**
     * 获取分类标签（取第一个分类）
     *
     * @param audio
     * @return
     */
    public static String getAudioTaxonomysLabel(BaseBean audio) {
        if (audio == null) {
            return "";
        }

        // The text "null" maps to "未知" (unknown). The added space keeps split from returning an
        // empty array for a value of only commas: "," becomes ", ", which gives "". A single value
        // keeps the space: "Jazz" gives "Jazz ".
        return "null".equals(audio.getStr("taxonomys")) ? "未知" : (audio.getStr("taxonomys") + " ").split(",")[0];
    }

    /**
     * 获取单节的iconUrl
     *
     * @param audio
     * @return
     */
    public static String getIconUrl(BaseBean audio) {
        try {
            String iconUrl = "";
            if (audio == null) {
                return iconUrl;
            }
            if (!StringUtils.isEmpty(audio.getStr("chapter_id"))) {
                BaseBean audioBean = (BaseBean) audio.get("audio");

                // A chapter without its album record returns "" even when it has its own
                // "audio_icon".
                if (audioBean == null) {
                    return iconUrl;
                }

                if (!StringUtils.isEmpty(audio.getStr("audio_icon"))) {
                    iconUrl = audio.getStr("audio_icon");
                } else {
                    iconUrl = audioBean.getStr("icon_url");
                }
            } else {
                iconUrl = audio.getStr("icon_url");
            }

            return iconUrl;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取单节的描述
     *
     * @param audio
     * @return
     */
    public static String getDescription(BaseBean audio) {
        try {
            String description = "";
            if (audio == null) {
                return description;
            }

            // A chapter uses its album's description, or "" when the album record is missing.
            if (!StringUtils.isEmpty(audio.getStr("chapter_id"))) {
                BaseBean audioBean = (BaseBean) audio.get("audio");

                if (audioBean != null) {
                    description = audioBean.getStr("description");
                }

            } else {
                description = audio.getStr("description");
            }

            return description;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取专辑下面第一个已下载的音频的位置
     */
    public static int getFirstLocalChapterPos(ArrayList<BaseBean> chapters) {
        if (chapters != null) {
            // Returns the first index whose chapter passes isLocalAudio, or -1 for a null list or
            // no match.
            for (int i = 0; i < chapters.size(); i++) {
                if (isLocalAudio(chapters.get(i))) {
                    return i;
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    /**
     * 根据文件名获取该音频的id
     *
     * @param fileName
     * @return
     */
    public static String getIdByFileName(String fileName) {
        if (fileName == null) {
            return "";
        }

        int lastPointPos = fileName.lastIndexOf(".");

        // Cuts at the last dot: "12_3.mp3" gives "12_3" and "a.b.mp3" gives "a.b". A name without
        // a dot gives "".
        return lastPointPos == -1 ? "" : fileName.substring(0, lastPointPos);
    }

    /**
     * 判断音频是否为空
     *
     * @param audio
     * @return
     */
    public static boolean isEmpty(BaseBean audio) {
        // A record whose name label is null or empty counts as empty.
        return audio == null || StringUtils.isEmpty(getName(audio));
    }

    public static enum DownloadStatus {
        Illegal,
        FreeToDownload,
        HasPaidForDownload,
        HasDownloaded,
        NeedPay,
        Offline;
    }

    public static void deleteAudioSingle(String id) {

        // Steps run in a fixed order: drop any handler, remove the config and finished-set
        // entries, delete the database row, then delete the file.
        AudioFileHttpResponseHandler audioFileHttpResponseHandler = DownLoadConfigUtil.getAudioFileHttpResponseHandler(id);

        if (audioFileHttpResponseHandler != null) {
            AudioDownloadManager.getDownloadManager().deleteHandler(id);
        }

        DownLoadConfigUtil.removeByAudioChapterIdAndDb(id);

        DownLoadConfigUtil.removeFinishChapterAudioId(id);

        // For a chapter key, the row is deleted only when hasFinishAudioIdSubAudioChapterId
        // reports false for the album id, which is the part before the first underscore. That
        // check runs after this chapter was removed from the finished set just above.
        if (id.contains("_")) {
            String audioId = id.split("_")[0];
            if (!DownLoadConfigUtil.hasFinishAudioIdSubAudioChapterId(audioId)) {
                AudioDB.getIntences().deleteDownload(id);
            }
        } else {
            AudioDB.getIntences().deleteDownload(id);
        }

        DownLoadConfigUtil.deleteAudioFileByAudioChapterId(id);
    }

    public static String getPricedGoodsDeleteConfirm(BaseBean audio, String txt) {
        if (audio == null) {
            return txt;
        }

        // An item that is free but has price_type "1" still gets the named prompt. Other free
        // items keep the caller's text.
        if (isFree(audio) && (audio.getStr("price_type") == null || !audio.getStr("price_type").equals("1"))) {
            return txt;
        }

        // Builds a "delete <name>?" confirmation.
        return "确定删除 " + getName(audio) + "？";
    }
}
