/*
 * Maps an SD card path and a file name to the final audio file, its ".download" temp file and its
 * ".download.ttc" header temp file, all in a fixed audio directory. getState reports how far a
 * download has got from which of these files exist, and compare uses that state to choose between
 * two locations.
 */
package com.evmeria.android.download;

import java.io.File;

/**
 * 音频文件的路径及下载状态信息
 *
 */
public class AudioFileInfo {
    public static final int STATE_AUDIO_FILE_NODIRORFILE = 0;//音频目录和文件尚未创建
    public static final int STATE_AUDIO_FILE_ISTMP = 1;//音频文件未下载完成，存在“.download”后缀的临时文件
    public static final int STATE_AUDIO_FILE_IDDEST = 2;//音频文件下载已经完成

    public final String sdcardPath;
    public final String fileName;
    public File dirFile;
    public File file;
    public File tmpFile;
    public File headerTmpFile;


    public AudioFileInfo(String sdcardPath, String fileName) {
        this.sdcardPath = sdcardPath;
        this.fileName = fileName;

        // The constructor creates the whole directory chain with mkdirs.
        this.dirFile = new File(sdcardPath + "/appshare.ilisten.hd/audio/");
        this.file = new File(this.dirFile, fileName);

        this.tmpFile = new File(this.dirFile, fileName + ".download");
        this.headerTmpFile = new File(this.dirFile, fileName + ".download.ttc");

        if (!this.dirFile.exists()) {
            this.dirFile.mkdirs();
        }
    }

    /**
     * Rebuilds the File objects on every call. It creates the directory (one level only, via
     * mkdir) when the directory is missing, and deletes a leftover temp file once the final file
     * exists.
     */
    public int getState() {
        int ret = STATE_AUDIO_FILE_NODIRORFILE;
        this.dirFile = new File(sdcardPath + "/appshare.ilisten.hd/audio/");
        this.file = new File(this.dirFile, fileName);
        this.tmpFile = new File(this.dirFile, fileName + ".download");

        this.headerTmpFile = new File(this.dirFile, fileName + ".download.ttc");

        if (!this.dirFile.exists()) {
            this.dirFile.mkdir();
            ret = STATE_AUDIO_FILE_NODIRORFILE;
        } else {
            if (file.exists()) {
                ret = STATE_AUDIO_FILE_IDDEST;
                if (this.tmpFile.exists()) {
                    this.tmpFile.delete();
                }
            } else {
                if (this.tmpFile.exists()) {
                    ret = STATE_AUDIO_FILE_ISTMP;
                } else {
                    ret = STATE_AUDIO_FILE_NODIRORFILE;
                }
            }
        }
        return ret;
    }

    public long getFreeByteSize() {
        return DownLoadConfigUtil.getSDFreeSize(sdcardPath, DownLoadConfigUtil.SD_FREESIZE_UNIT_BYTE);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o) {
            return true;
        }
        if (o instanceof AudioFileInfo) {
            AudioFileInfo other = (AudioFileInfo) o;
            if (this.sdcardPath.equals(other.sdcardPath) && this.fileName.equals(other.fileName)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Equal path and name returns this. Otherwise the higher state wins and the loser's temp file
     * is deleted, with ties kept by this. For example, this in state 1 against other in state 2
     * deletes this temp file and returns other.
     */
    public AudioFileInfo compare(AudioFileInfo other) {
        if (other == null)
            return this;
        if (this.equals(other)) {
            return this;
        } else {
            if (this.getState() < other.getState()) {
                //保留状态更靠后的一方，删除另一方的临时文件
                if (this.tmpFile.exists())
                    this.tmpFile.delete();
                return other;
            } else {
                if (other.tmpFile.exists())
                    other.tmpFile.delete();
                return this;
            }
        }
    }
}
