/*
 * Describes one audio file to download: cover image URL, remote URL, MD5, name, size, a type of 0
 * for a single story or 1 for a collection chapter, and an id. Instances are built from explicit
 * values, from a bean, or from a SingleStory or OneChapterStory. The local file info is either
 * passed in, resolved from a directory name, or resolved lazily from the id on first use. Static
 * helpers match URLs by their last path segment, and that segment also serves as the download's
 * string key.
 */
package com.evmeria.android.download;

import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;

/**
 * 下载信息类
 */
public class BaseAudioDownloadInfo {

    /***
     * 封面图片的Url
     */
    private final String iconUrl;
    /***
     * 资源文件在服务器上的路径，带文件名
     */
    private final String downloadUrl;
    /**
     * Can be null after construction; getAudioFileInfo fills it in on first access, and the
     * setters replace whatever is cached.
     */
    private AudioFileInfo audioFileInfo;
    /*** 文件的md5 */
    public final String md5_file;
    /*** 文件名 */
    public final String storyName;
    /*** 音频类型 0：单个故事，1：合辑章节 */
    public final int audioType;
    /*** 音频唯一表示 */
    public final String audioChapterId;
    /*** 音频文件大小 */
    public volatile long totalSize;

    @Override
    public String toString() {
        return "BaseAudioDownloadInfo [downloadUrl=" + downloadUrl + ", audioFileInfo=" + audioFileInfo + ", md5_file="
                + md5_file + ", storyName=" + storyName + ", audioType=" + audioType + ", audioChapterId="
                + audioChapterId + ", totalSize=" + totalSize + "]";
    }

    /**
     * Resolves the local file info right away from the given directory name, unlike the
     * seven-argument form.
     */
    public BaseAudioDownloadInfo(String iconUrl, String downloadUrl, String md5_file, String storyName,
                                 int type, String audioChapterId, long totalSize, String downloadMkDir) {
        super();

        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.md5_file = md5_file;
        this.storyName = storyName;
        this.audioType = type;
        this.audioChapterId = audioChapterId;
        this.totalSize = totalSize;
        this.audioFileInfo = DownLoadConfigUtil.getDownloadFile(downloadMkDir);

    }

    /**
     * Leaves audioFileInfo null, so it is resolved from audioChapterId on the first call to
     * getAudioFileInfo.
     */
    public BaseAudioDownloadInfo(String iconUrl, String downloadUrl, String md5_file, String storyName, int type,
                                 String audioChapterId, long totalSize) {
        super();

        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.md5_file = md5_file;
        this.storyName = storyName;
        this.audioType = type;
        this.audioChapterId = audioChapterId;
        this.totalSize = totalSize;
    }

    /**
     * Fixed suffix for the temporary file; every instance returns the same value.
     */
    public String getDownloadTmpFileSuffix() {
        return ".download";
    }

    // 根据 bean 构造，区分合辑章节和单个故事
    public BaseAudioDownloadInfo(BaseBean bean) {
        super();

        // Both branches must assign every final field, or the class will not compile.
        if (DownLoadConfigUtil.isChapter(bean)) {
            this.audioType = 1;

            OneChapterStory oneChapterStory = OneChapterStory.getOneChapterStoryByBean(bean);
            this.iconUrl = oneChapterStory.getIconUrl();
            this.downloadUrl = oneChapterStory.getDownloadUrl();
            this.md5_file = oneChapterStory.getMd5File();
            this.storyName = oneChapterStory.getStoryName();
            this.totalSize = oneChapterStory.getFileSize();
            // Builds the id as audio id, underscore, chapter id; for example audio 12 and chapter
            // 3 give "12_3".
            this.audioChapterId = String.valueOf(oneChapterStory.getAudioId() + "_" + oneChapterStory.getChapterId());
        } else {
            this.audioType = 0;

            SingleStory singleStory = SingleStory.getSignalStoryByBean(bean);
            this.iconUrl = singleStory.getIconUrl();
            // For a single story the id is taken as given rather than built from parts.
            this.audioChapterId = singleStory.getAudioChapterId();
            this.totalSize = singleStory.getFileSize();
            this.downloadUrl = singleStory.getDownloadUrl();
            this.md5_file = singleStory.getMd5File();
            this.storyName = singleStory.getStoryName();
        }
    }

    public BaseAudioDownloadInfo(BaseBean bean, String downloadMkDir) {
        // Runs the bean constructor first, so audioFileInfo is set only after the type and id are
        // known.
        this(bean);
        this.audioFileInfo = DownLoadConfigUtil.getDownloadFile(downloadMkDir);
    }

    public BaseAudioDownloadInfo(BaseBean bean, AudioFileInfo downloadFile) {
        this(bean);
        this.audioFileInfo = downloadFile;
    }

    /*** 合辑下载数据 */
    public BaseAudioDownloadInfo(OneChapterStory oneChapterStory) {
        // Type is fixed to 1, and the id comes from getAudioChapterId rather than being built from
        // the ids as the bean constructor does.
        this(oneChapterStory.getIconUrl(), oneChapterStory.getDownloadUrl(), oneChapterStory.getMd5File(),
                oneChapterStory.getStoryName(), 1,
                oneChapterStory.getAudioChapterId(), oneChapterStory.getFileSize());
    }

    public BaseAudioDownloadInfo(OneChapterStory oneChapterStory, String downloadMkDir) {
        this(oneChapterStory);
        this.audioFileInfo = DownLoadConfigUtil.getDownloadFile(downloadMkDir);
    }

    public BaseAudioDownloadInfo(OneChapterStory oneChapterStory, AudioFileInfo downloadFile) {
        this(oneChapterStory);
        this.audioFileInfo = downloadFile;
    }

    /*** 单个故事下载数据 */
    public BaseAudioDownloadInfo(SingleStory singleStory) {
        // Type is fixed to 0 for a single story.
        this(singleStory.getIconUrl(), singleStory.getDownloadUrl(), singleStory.getMd5File(),
                singleStory.getStoryName(), 0, singleStory.getAudioChapterId(),
                singleStory.getFileSize());
    }

    public BaseAudioDownloadInfo(SingleStory singleStory, String downloadMkDir) {
        this(singleStory);
        this.audioFileInfo = DownLoadConfigUtil.getDownloadFile(downloadMkDir);
    }

    public BaseAudioDownloadInfo(SingleStory singleStory, AudioFileInfo downloadFile) {
        this(singleStory);
        this.audioFileInfo = downloadFile;
    }

    /*** 获取下载文件的名字 */
    public String getDownloadFileName() {
        // Goes through getAudioFileInfo, so it can trigger the lazy resolution of the file info.
        return getAudioFileInfo().fileName;
    }

    /***
     * 封面图片的Url
     */
    public String getIconUrl() {
        return this.iconUrl;
    }

    /***
     * 附件所在网络地址
     */
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setAudioFileInfo(String downloadMkDir) {
        this.audioFileInfo = DownLoadConfigUtil.getDownloadFile(downloadMkDir);
    }

    public void setAudioFileInfo(AudioFileInfo downloadFile) {
        this.audioFileInfo = downloadFile;
    }

    /**
     * 本地保存文件信息，未设置时按 audioChapterId 生成
     */
    public AudioFileInfo getAudioFileInfo() {
        // Lazy fallback: the folder name is derived from audioChapterId, so the id must be set,
        // and every constructor sets it.
        if (this.audioFileInfo == null) {
            String downloadFileFolderName = DownLoadConfigUtil.getFileNameFromAudioChapterId(this.audioChapterId);
            this.audioFileInfo = DownLoadConfigUtil.getDownloadFile(downloadFileFolderName);
        }
        return this.audioFileInfo;
    }

    /**
     * 判断目标下载 url 是否以本下载 url 的末段结尾
     */
    public boolean isSameDestFileDownloadUrl(String destFilenDownloadUrl) {
        // Returns false when this URL or the target is empty; otherwise it compares only the last
        // segment of this URL.
        return hasSameDownloadUrlEndString(this.downloadUrl, destFilenDownloadUrl);
    }

    /**
     * 获得下载url特征字符串（url 最后一段）
     */
    public String getDownloadInfoStringKey() {
        return getDownloadUrlEndString(this.downloadUrl);
    }

    // 封装匹配方法
    public static boolean hasSameDownloadUrlEndString(String downloadUrl, String destDownloadUrl) {
        String endString = getDownloadUrlEndString(downloadUrl);
        if (!TextUtils.isEmpty(endString) && !TextUtils.isEmpty(destDownloadUrl)) {
            return destDownloadUrl.endsWith(endString);
        }
        return false;
    }

    public static String getDownloadUrlEndString(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            String[] array = downloadUrl.split("/");
            // Guards the case where split yields no elements, as it does for "/" or "//"; trailing
            // empty segments are dropped, so "h/a/" gives "a".
            if (array != null && array.length > 0) {
                String endString = array[array.length - 1];
                return endString;
            }
        }
        // Null for an empty input or an input made only of slashes.
        return null;
    }

}
