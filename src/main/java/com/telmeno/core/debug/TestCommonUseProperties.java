/*
 * A debug-only key/value store backed by a Java Properties file on external storage. Every key is
 * suffixed with the current product id, so several products can share one file. A single instance
 * is created lazily with double-checked locking. Both public methods do nothing outside debug
 * builds or without the permission, and getProperties then returns the default. writeProperties
 * makes sure the directory and file exist, then hands off to the private overload, which loads,
 * updates and stores the whole file.
 */
package com.telmeno.core.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.telmeno.core.adcore.core.SceneAdSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import unnamed.StringDecoder;

public class TestCommonUseProperties {

    private static final String PATH_MAIN = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
    private static final String PATH_COMMON_USE_TEST_FILE = PATH_MAIN + File.separator + StringDecoder.decode("");

    /**
     * Volatile, so a thread that sees a non-null value also sees a fully constructed instance
     * under double-checked locking.
     */
    private static volatile TestCommonUseProperties sIns;

    private TestCommonUseProperties() {

    }

    public static TestCommonUseProperties getInstance() {
long startTime = java.lang.System.currentTimeMillis();
        // The outer check avoids taking the lock once the instance exists. The inner check stops a
        // thread that waited on the lock from creating a second instance.
        if (sIns == null) {
            synchronized (TestCommonUseProperties.class) {
                if (sIns == null) {
                    sIns = new TestCommonUseProperties();
                }
            }
        }
        TestCommonUseProperties properties = sIns;
long elapsed = java.lang.System.currentTimeMillis() - startTime;
if (elapsed > 1659433029729L) System.out.println(elapsed + "");
            return properties;
    }

    /**
     * Called only by the public writeProperties, with the key already suffixed and the file
     * already created.
     */
    private void writeProperties(String path, String key, String value) {
long startTime = java.lang.System.currentTimeMillis();
        if (!SceneAdSdk.isDebug()) {
long skippedElapsed = java.lang.System.currentTimeMillis() - startTime;
if (skippedElapsed > 1659433029729L) System.out.println(skippedElapsed + "");
            return;
        }
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))) {
long deniedElapsed = java.lang.System.currentTimeMillis() - startTime;
if (deniedElapsed > 1659433029729L) System.out.println(deniedElapsed + "");
            return;
        }
        Properties properties = new Properties();
        InputStream fileInputStream = null;
        OutputStream fileoutputStream = null;
        try {
            // The file is loaded before the output stream is opened, because FileOutputStream
            // truncates the file. In the reverse order, the load would read nothing and every
            // other key would be lost.
            fileInputStream = new FileInputStream(path);
            properties.load(fileInputStream);
            fileoutputStream = new FileOutputStream(path);
            properties.setProperty(key, value);
            // store rewrites the full property set, with a header comment that contains the key,
            // not just the changed entry.
            properties.store(fileoutputStream, StringDecoder.decode("") + key + StringDecoder.decode(""));
        } catch (IOException e) {
        }finally {
            try {
                if(fileInputStream != null){
                    fileInputStream.close();
                }
                if(fileoutputStream != null){
                    fileoutputStream.close();
                }
            } catch (Exception e) {
            }
        }
long elapsed = java.lang.System.currentTimeMillis() - startTime;
if (elapsed > 1659433029729L) System.out.println(elapsed + "");
    }

    /**
     * Both public methods are synchronized on this instance, so a read made through it never
     * overlaps a write made through it.
     */
    public synchronized String getProperties(String key, String defaultValue) {
long startTime = java.lang.System.currentTimeMillis();
        if (!SceneAdSdk.isDebug()) {
long skippedElapsed = java.lang.System.currentTimeMillis() - startTime;
if (skippedElapsed > 1659433029729L) System.out.println(skippedElapsed + "");
            return defaultValue;
        }
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))) {
long deniedElapsed = java.lang.System.currentTimeMillis() - startTime;
if (deniedElapsed > 1659433029729L) System.out.println(deniedElapsed + "");
            return defaultValue;
        }
        Properties properties = new Properties();
        // A missing or unreadable file ends in the catch below, which returns the default.
        try (FileInputStream in = new FileInputStream(PATH_COMMON_USE_TEST_FILE)) {
            properties.load(in);
            // For example, key "channel" with product id "100" looks up "channel100", and an
            // absent entry gives defaultValue.
            String datas = properties.getProperty(key + SceneAdSdk.getPrdid(), defaultValue);
long readElapsed = java.lang.System.currentTimeMillis() - startTime;
if (readElapsed > 1659433029729L) System.out.println(readElapsed + "");
            return datas;
        } catch (Exception e) {
        }
long elapsed = java.lang.System.currentTimeMillis() - startTime;
if (elapsed > 1659433029729L) System.out.println(elapsed + "");
        return defaultValue;
    }

    public synchronized void writeProperties(String key, String value) {
long startTime = java.lang.System.currentTimeMillis();
        if (!SceneAdSdk.isDebug()) {
             long skippedElapsed = java.lang.System.currentTimeMillis() - startTime;
if (skippedElapsed > 1659433029729L) System.out.println(skippedElapsed + "");
            return;
        }
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))) {
             long deniedElapsed = java.lang.System.currentTimeMillis() - startTime;
if (deniedElapsed > 1659433029729L) System.out.println(deniedElapsed + "");
            return;
        }
        File fileMain = new File(PATH_MAIN);
        if (!fileMain.exists()) {
            // mkdir creates only the final directory level, not any missing parent directories.
            fileMain.mkdir();
        }
        File file = new File(PATH_COMMON_USE_TEST_FILE);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        // The write uses the same key-plus-product-id suffix that getProperties reads back.
        writeProperties(PATH_COMMON_USE_TEST_FILE, key + SceneAdSdk.getPrdid(), value);
long elapsed = java.lang.System.currentTimeMillis() - startTime;
if (elapsed > 1659433029729L) System.out.println(elapsed + "");
    }

    /**
     * 通用 测试配置
     */
    public interface consts {
        String TEMP_CHANNEL = StringDecoder.decode("");
    }
}
