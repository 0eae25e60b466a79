/*
 * Resolves a playable file for one audio path and records the outcome in this object's public
 * fields. setDecryptedFileOnThread is the entry point. It checks the path and plays the source
 * file as it is when AudioHeader.isAudioFormat reports false. Otherwise it reuses a play file that
 * already exists on a mounted card, or it calls setNewDecryptedFile to decrypt a new one, first on
 * the default card and then on the card with most free space. Every step writes state, errorMsg,
 * sdCardPath and decryptedFile on this same instance, so callers read those fields once the call
 * returns.
 */
package com.evmeria.android.account.security;

import android.text.TextUtils;

import com.evmeria.android.account.security.util.FileNameChangeUtil;
import com.evmeria.android.common.util.FileUtils;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.ilisten.common.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;

/**
 * One instance serves one resolution attempt. audioFilePath and tag are fixed at construction, and
 * setDecryptedFileOnThread fills in the other fields.
 */
public class DecryptedResult {
    /**
     * Event key and value strings that label kinds of decryption failure, including setDataSource
     * errors.
     */
    public static final String EVENTKEY_DECRYPT_EXCPTION = "decrypt_excption";
    public static final String EVENTVALUE_FILE_NOT_FOUND = "file_not_found";
    public static final String EVENTVALUE_INVALID_AUDIOHEADER = "invalid_audioheader";
    public static final String EVENTVALUE_INVALID_KEY = "invalid_key";
    public static final String EVENTVALUE_IO_EACCES = "io_eacces";
    public static final String EVENTVALUE_IO_ENOSPC = "io_enospc";
    public static final String EVENTVALUE_IO_OTHER = "io_other";
    public static final String EVENTVALUE_SETDATASOURCE_ILLEGALARG = "setdatasource_illegalarg";
    public static final String EVENTVALUE_SETDATASOURCE_ILLEGALSTATE = "setdatasource_illegalstate";
    public static final String EVENTVALUE_SETDATASOURCE_IOEXP = "setdatasource_ioexp";

    /**
     * Codes written to state by setNewDecryptedFile. 3 follows a successful decrypt, 4 follows an
     * IOException whose message contains ENOSPC or EACCES, and 5 covers any other decrypt failure.
     */
    public static final int DECRYPTED_SUCCESS = 3;

    public static final int DECRYPTED_FAILURE_ENOSPC = 4;
    public static final int DECRYPTED_FAILURE_OTHER = 5;
    
    /**
     * Codes for failures before decryption starts: 6 when the source file is missing, 7 when its
     * header check throws, and 8 when the path is empty.
     */
    public static final int FAILURE_AUDIOFILE_UNEXIT = 6;
    public static final int FAILURE_CHECK_ISDECRYPTED = 7;
    public static final int FAILURE_OTHER = 8;
    public final String audioFilePath;
    public final String tag;
    public String sdCardPath;
    /**
     * Cache name derived from the source file name, filled in lazily by getPlayFileName.
     */
    private String playFileName;
    /**
     * Keeps the .tmp path even after a successful rename, so it can name a file that no longer
     * exists.
     */
    public File tmpDecryptedFile;
    public File decryptedFile;
    public String errorMsg;
    public String warnMsg = "";
    /**
     * Starts at UN_DECRYPTED (0), and every return path of setDecryptedFileOnThread leaves one of
     * the codes 1 to 8. The success outcomes are 1, 2 and 3.
     */
    public int state = UN_DECRYPTED;
    public static final int UN_DECRYPTED = 0;
    public static final int HAS_OLDPLAYFILE_SUCCESS = 1;
    public static final int UNDECRYPTEDFILE_SUCCESS = 2;

    @Override
    public String toString() {
        return "DecryptedResult [audioFilePath=" + audioFilePath + ", tag="
                + tag + ", sdCardPath=" + sdCardPath + ", playFileName="
                + playFileName + ", tmpDecryptedFile=" + tmpDecryptedFile
                + ", decryptedFile=" + decryptedFile + ", errorMsg=" + errorMsg
                + ", warnMsg=" + warnMsg + ", state=" + state + "]";
    }

    /**
     * RELATIVE_PATH is appended straight onto a card path with no separator added. ENOSPC and
     * EACCES are the substrings looked for in IOException messages.
     */
    public static final String TMP_SUF = ".tmp";
    public final static String EACCES = "EACCES";
    public final static String ENOSPC = "ENOSPC";
    public final static String RELATIVE_PATH = Constant.CACHEDIR_CACHE;

    public void addwarnMsg(String msg) {
    }

    
    /**
     * Returns playName inside the card's cache directory only if it still exists after
     * FileUtils.deleteFile has run on that directory, which is why the existence check must come
     * after the delete call. A missing directory gives null.
     */
    private File sdCardHasPlayFileAndClearOtherFile(String sdCard, String playName){
        boolean has = false;
        File playFile = null;
        File dir = new File(sdCard + RELATIVE_PATH);
        if (dir != null && dir.exists()) {
            playFile = new File(dir, playName);
            FileUtils.deleteFile(dir, playName);
            has = playFile.exists(); 
        } else {
            has = false;
        }
        return has ? playFile : null;
    }

    /**
     * Blocks on file checks, a child process and a full decryption. Returns this, with state set
     * on every path.
     */
    public DecryptedResult setDecryptedFileOnThread( ) {
        DecryptedResult result = this;
        if (TextUtils.isEmpty(audioFilePath)) {
            state = FAILURE_OTHER;
            errorMsg = "zzj-TextUtils.isEmpty(audioFilePath) error";
            return result;
        }
        File audioFile = new File(audioFilePath);
        if (audioFile == null || !audioFile.exists()) {
            state = FAILURE_AUDIOFILE_UNEXIT;
            errorMsg = "audioFile == null || !audioFile.exists() error";
            return result;
        }

        boolean isDecrypted = true;
        try {
            isDecrypted = AudioHeader.isAudioFormat(audioFile);
        } catch (InvalidAudioHeaderException e2) {
            e2.printStackTrace();
            state = FAILURE_CHECK_ISDECRYPTED;
            errorMsg=e2.getMessage();
            return result;
        }
        
        // isDecrypted holds the result of AudioHeader.isAudioFormat. False means the source file
        // itself becomes decryptedFile with UNDECRYPTEDFILE_SUCCESS, and true goes on to
        // decryption.
        if (!isDecrypted) {
            decryptedFile = audioFile;
            state = UNDECRYPTEDFILE_SUCCESS;
            return result;
        }
        

        // 多SD卡情况下，优先选择之前已经存在播放文件的挂载点
        String playFileName = getPlayFileName();

        // Source length minus the header and 1000 bytes, floored at zero. For example, any file of
        // HEAD_LENGTH + 1000 bytes or less gives 0.
        long fileLength = audioFile.length() - AudioHeader.HEAD_LENGTH - 1000;
        if (fileLength <= 0) {
            addwarnMsg("completeSize < 0L");
            fileLength = 0;
        }
        String[] allsdcard = DownLoadConfigUtil.getAllSdcard();
        // A null or single-entry card list skips the search and goes straight to the default card.
        boolean hasMutli = allsdcard != null && allsdcard.length > 1;
        boolean isfhassion = false;
        if (hasMutli) {
            // The first card in getAllSdcard order that already holds the play file wins, and
            // sdCardPath and decryptedFile are taken from it.
            for (String sdCard : allsdcard) {
                File playFile = sdCardHasPlayFileAndClearOtherFile(sdCard, playFileName);
                if (playFile != null) {
                    isfhassion = true;
                    if (playFile.length() < fileLength) {
                    }
                    sdCardPath = sdCard;
                    decryptedFile = playFile;
                    break;
                }
            }
        }

        if (isfhassion) {
            state = HAS_OLDPLAYFILE_SUCCESS;
            return result;
        }

        // 上面处理的是之前存在播放文件了
        // 这一块是处理之前没有播放文件

        if (!hasMutli) {
            // Single-card path: one attempt on Constant.DEFAULT_SDCARD, and its state stands
            // whether it succeeded or failed.
            setNewDecryptedFile(audioFile, Constant.DEFAULT_SDCARD, playFileName);
            return result;
        }

        // The multi-card path tries the default card first, and its state decides whether the
        // free-space fallback below runs.
        setNewDecryptedFile(audioFile, Constant.DEFAULT_SDCARD, playFileName);
        boolean hasSus = state == DECRYPTED_SUCCESS || state == HAS_OLDPLAYFILE_SUCCESS;
        if (hasSus) {
            return result;
        }

        // 默认挂载点失败时，选择剩余空间最大的挂载点
        String filePath = allsdcard[0];
        long MaxSpace = DownLoadConfigUtil.getSDFreeSize(filePath, 1);

        for (int i = 1; i < allsdcard.length; i++) {
            String tPath = allsdcard[i];
            long space = DownLoadConfigUtil.getSDFreeSize(tPath, 1);
            if (space > MaxSpace) {
                MaxSpace = space;
                filePath = tPath;
            }
        }
        setNewDecryptedFile(audioFile, filePath, playFileName);
        return result;
    }

    

    /**
     * Reuses a play file already on the card. Otherwise it decrypts audioFile into a .tmp file in
     * the card's cache directory and renames that to playfileName, and state records which of
     * these happened.
     */
    private DecryptedResult setNewDecryptedFile(File audioFile, String sdcard, String playfileName) {
        File playFile = sdCardHasPlayFileAndClearOtherFile(sdcard, playfileName);
        if (playFile != null) {
            this.sdCardPath = sdcard;
            decryptedFile = playFile;
            state = HAS_OLDPLAYFILE_SUCCESS;
            return this;
        }
        final File dir = new File(sdcard + RELATIVE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Restricts the cache directory to its owner with chmod 700. Any failure to run the
        // command is swallowed, and decryption goes ahead anyway.
        String command = "chmod 700 " + dir.getAbsolutePath();
        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec(command);
            try {
                // Waits for chmod to finish before writing into the directory. destroy runs even
                // if the wait throws.
                process.waitFor();
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        // Deletes any existing temp file of the same name before decrypting into it.
        File tmpfile = new File(dir, playfileName + TMP_SUF);
        if (tmpfile.exists()) {
            tmpfile.delete();
        }
        tmpDecryptedFile = tmpfile;
        File decrypted = new File(dir, playfileName);
        try {
            new AudioSecurityManager().doDecrypt(audioFile, tmpfile);
            // If the rename fails, the temp file is used as decryptedFile, and state is still
            // DECRYPTED_SUCCESS.
            boolean renameSucc = tmpfile.renameTo(decrypted);
            if (renameSucc) {
                this.decryptedFile = decrypted;
            } else {
                this.decryptedFile = tmpfile;
            }
            state = DECRYPTED_SUCCESS;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            errorMsg = e.getMessage();
            state = DECRYPTED_FAILURE_OTHER;
            if (tmpfile.exists()) {
                if (!tmpfile.delete()) {
                    addwarnMsg("!tmpFile.delete()");
                }
            }
        } catch (InvalidAudioHeaderException e) {
            e.printStackTrace();
            errorMsg = e.getMessage();
            state = DECRYPTED_FAILURE_OTHER;
            if (tmpfile.exists()) {
                if (!tmpfile.delete()) {
                    addwarnMsg("!tmpFile.delete()");
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            errorMsg = e.getMessage();
            state = DECRYPTED_FAILURE_OTHER;
            if (tmpfile.exists()) {
                if (!tmpfile.delete()) {
                    addwarnMsg("!tmpFile.delete()");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (tmpfile.exists()) {
                if (!tmpfile.delete()) {
                    addwarnMsg("!tmpFile.delete()");
                }
            }

            // The IOException message decides the code. An empty message gives
            // DECRYPTED_FAILURE_OTHER, one containing ENOSPC or EACCES gives
            // DECRYPTED_FAILURE_ENOSPC, and anything else gives DECRYPTED_FAILURE_OTHER.
            errorMsg = e.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                state = DECRYPTED_FAILURE_OTHER;
                return this;
            }

            if (errorMsg.contains(ENOSPC)) {
                // 磁盘空间不足
                state = DECRYPTED_FAILURE_ENOSPC;
            } else if (e.getMessage().contains(EACCES)) {
                // 没有SD卡访问权限
                state = DECRYPTED_FAILURE_ENOSPC;
            } else {
                state = DECRYPTED_FAILURE_OTHER;
            }
        }
        return this;
    }

    /**
     * Computes the cache name once from the source file name and stores it. When the source file
     * does not exist it returns null without storing anything, so a later call tries again.
     */
    public String getPlayFileName() {
        String playFileName = this.playFileName;
        if (TextUtils.isEmpty(playFileName)) {
            String filePath = audioFilePath;
            File file = new File(filePath);
            if (file != null && file.exists()) {
                this.playFileName = FileNameChangeUtil.getCacheName(file.getName());
                playFileName = this.playFileName;
            } else {
                playFileName = null;
            }
        }
        return playFileName;
    }

    public File getDecryptedFile() {
        return decryptedFile;
    }

    /**
     * Only stores the inputs. No file work happens until setDecryptedFileOnThread is called.
     */
    public DecryptedResult(String audioFilePath, String tag) {
        this.audioFilePath = audioFilePath;
        this.tag = tag;
    }

}
