/*
 * Resolves folders under the app's external "voices" files directory, builds file paths for new
 * recordings and cached remote audio, and reads files into byte arrays or Base64 text. The static
 * context must be set before any path method runs, because every folder getter starts from
 * getBaseVoiceDataStoragePath. Each folder getter calls makeFolderIfNotExists and returns "" when
 * the folder can't be made, so callers such as generateNewRecordFileStoragePath test for empty
 * strings. A remote URL is mapped to a local cache path by normalizing it with UtilHelper.makeUrl
 * and appending its last path segment to the cache folder.
 */
package com.calroren.voice.util;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用于磁盘存取（包括文件夹）处理工作
 */

public class RbFileHepler {

    /**
     * Must be assigned before any path method is called; getBaseVoiceDataStoragePath dereferences
     * it directly, so a null here throws NullPointerException.
     */
    public static Context context;

    public enum RbFileType {
        WAV
    }

    /**
     * 获取基础存储路径
     *
     * @return 返回存储路径
     */
    public static String getBaseVoiceDataStoragePath() {
        return context.getExternalFilesDir("voices").getAbsolutePath();
    }

    /**
     * 获取一个新录音数据存放位置（包含文件名和文件夹）
     *
     * @param type 文件类型
     * @return 返回存储路径
     */
    public static String generateNewRecordFileStoragePath(RbFileType type) {
        String newRecordFileStorageFolder = getNewRecordFileStorageFolder();
        String fileName = generateNewFileName(type);

        // An empty folder means it could not be created, and an empty name means the type had no
        // case; returning "" lets callers detect this instead of getting a half-built path.
        if (newRecordFileStorageFolder.isEmpty() || fileName.isEmpty())
            return "";

        // For example, the record folder plus "VOICE_RECORD_1234.WAV" gives
        // ".../rbvoice/record/VOICE_RECORD_1234.WAV".
        return String.format("%s/%s", newRecordFileStorageFolder, fileName);
    }

    /**
     * 根据文件类型获取一个新文件名
     *
     * @param type 文件类型
     * @return 返回一个新文件名
     */
    public static String generateNewFileName(RbFileType type) {
        String fileName = "";

        switch (type) {
            case WAV:
                // toUpperCase applies to the whole formatted string, so a timestamp of 1234 gives
                // "VOICE_RECORD_1234.WAV"; two calls in the same millisecond give the same name.
                fileName = String.format("voice_record_%d." + "wav", System.currentTimeMillis()).toUpperCase();
                break;
        }

        // Stays "" for a type without a case, which generateNewRecordFileStoragePath treats as
        // failure.
        return fileName;
    }

    /**
     * 从路径中获取文件名
     *
     * @param path 路径
     * @return 返回文件名
     */
    public static String getFileName(String path) {
        String fileName = null;
        // 截取获取最后一个/的位置
        int pos = path.lastIndexOf("/");
        // A path without "/" yields null rather than the whole string; "a/b.mp3" yields "b.mp3"
        // and "a/" yields "".
        if (pos != -1) {
            fileName = path.substring(pos + 1);
        }
        return fileName;
    }

    /**
     * 生成远程文件对应地址
     *
     * @param url 远程文件地址
     * @return 返回本地路径
     */
    public static String genRemoteVoiceLocalFilePath(String url) {
        url = UtilHelper.makeUrl(url);
        // No separator is inserted because the cache folder path already ends in "/"; if the
        // folder can't be made, the result is only the file name.
        return String.format("%s%s", getVoiceFileStorageFolder(), getFileName(url));
    }

    /**
     * 获取远程音频在本地已经存在的地址
     *
     * @param url 远程地址
     * @return 不存在返回空，存在则返回其地址
     */
    public static String getRemoteVoiceLocalFilePathIfExist(String url) {
        url = genRemoteVoiceLocalFilePath((url));
        File file = new File(url);
        // Returns "" rather than null when the cached file is absent, so callers test isEmpty.
        return !file.exists() ? "" : url;
    }

    /**
     * 获取远程路径对应的本地路径
     *
     * @param url 远程地址
     * @return 本地路径
     */
    public static String getVoiceLocalFilePath(String url) {
        url = UtilHelper.makeUrl(url);
        // Same computation as genRemoteVoiceLocalFilePath, but it does not check whether the file
        // exists.
        return String.format("%s%s", getVoiceFileStorageFolder(), getFileName(url));
    }

    /**
     * 获取文件存储夹
     */
    public static String getFileStorageFolder() {
        String path = getBaseVoiceDataStoragePath() + "/rbvoice/";
        // The returned path keeps its trailing "/", so callers can append a file name directly.
        return !makeFolderIfNotExists(path) ? "" : path;
    }

    /**
     * 新纪录存储文件夹（不是文件名）
     *
     * @return 返回一个文件夹路径
     */
    public static String getNewRecordFileStorageFolder() {
        String path = getBaseVoiceDataStoragePath() + "/rbvoice/record";
        return !makeFolderIfNotExists(path) ? "" : path;
    }

    /**
     * 判定这个地址是否本地文件
     *
     * @param url 地址
     */
    public static boolean isLocalPath(String url) {
        // Only the prefix is checked; any other absolute path counts as non-local.
        return url.startsWith("/storage/emulated");
    }

    /**
     * 判断本地文件是否存在
     *
     * @param url 路径
     * @return 返回是否存在
     */
    public static boolean isLocalFileExists(String url) {
        try {
            // new File(null) throws NullPointerException, which the catch below reports as false.
            File f = new File(url);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;

    }

    /**
     * 获取版本下载存储位置
     */
    public static String getUpdateFileStorageFolder() {
        String path = getBaseVoiceDataStoragePath() + "/rbvoice/version";
        return !makeFolderIfNotExists(path) ? "" : path;
    }

    /**
     * 获取本地缓存存储路径
     */
    public static String getVoiceFileStorageFolder() {
        String path = getBaseVoiceDataStoragePath() + "/rbvoice/d/u8xs7f/";
        return !makeFolderIfNotExists(path) ? "" : path;
    }

    /**
     * 获取本地音频版本缓存路径
     *
     * @param versionCode 版本号
     */
    public static String getVoiceFileStorageFolder(int versionCode) {
        String path = getBaseVoiceDataStoragePath() + "/rbvoice/d/u7xs9f/";
        // A versionCode of 3 appends "3/", giving one subfolder per version under the base cache
        // path.
        path = String.format("%s%d/", path, versionCode);
        return !makeFolderIfNotExists(path) ? "" : path;
    }

    /**
     * 进行文件夹创建
     *
     * @param path 创建路径
     * @return 文件夹存在或创建成功时返回true
     */
    static boolean makeFolderIfNotExists(String path) {
        File file = new File(path);
        // exists() short-circuits, so mkdirs runs only when nothing is at the path; an existing
        // regular file at the path also counts as success.
        return file.exists() || file.mkdirs();
    }

    static public byte[] getInputStreamContent(InputStream inputStream) throws IOException {
        // Reads in 1024-byte chunks until read returns -1; the stream is not closed here, so the
        // caller keeps ownership of it.
        byte[] buffer = new byte[1024];
        int length = 0;
        ByteArrayOutputStream array = new ByteArrayOutputStream();
        while (-1 != (length = inputStream.read(buffer))) {
            array.write(buffer, 0, length);
        }
        return array.toByteArray();
    }

    static public byte[] getFileContent(String filePath) throws IOException {
        File file = new File(filePath);
        // A missing or unreadable file returns null instead of throwing.
        if (!file.canRead()) {
            return null;
        }
        FileInputStream inputStream = new FileInputStream(file);
        byte[] content = getInputStreamContent(inputStream);
        inputStream.close();
        return content;
    }

    /**
     * 将一个文件转化为字节数组
     *
     * @param path 路径
     * @return 返回字节数组数据
     */
    static public byte[] fileConvertToByteArray(String path) {
        File file = new File(path);
        // Existence is only logged; a missing file makes the FileInputStream constructor throw,
        // which the catch turns into a null result.
        Log.e("calroren", "文件是否存在:" + file.exists());
        byte[] byteArray = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int count;
            while ((count = fis.read(temp)) != -1) {
                bos.write(temp, 0, count);
            }
            byteArray = bos.toByteArray();
            fis.close();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null on any failure, otherwise the full file content.
        return byteArray;
    }

    /**
     * 将文件转成base64 字符串
     *
     * @param fileTarget 文件
     * @return base64 字符串
     */
    static public String fileToBase64(String fileTarget) {

        File file = new File(fileTarget);
        Log.e("calroren", "文件是否存在:" + file.exists());

        FileInputStream inputFile = null;
        String base64 = null;

        try {

            // The buffer is sized from available() and filled with a single read; only the byte
            // count actually read is encoded, and Base64.DEFAULT breaks the output into lines.
            inputFile = new FileInputStream(file);
            //使用的byte数组缓存区
            byte[] buffer = new byte[inputFile.available()];
            //将文件内容写入字节数组
            int length = inputFile.read(buffer);
            //将读取到的字节进行base64格式编码
            base64 = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the file can't be opened or read.
        return base64;
    }

}
