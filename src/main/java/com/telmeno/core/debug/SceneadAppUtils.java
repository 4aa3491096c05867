/*
 * Debug builds only: stores a device id for each product id in a text file on external storage,
 * one line per product, made of the product id, a separator and the id. changeDeviceId reads the
 * file, drops lines that begin with the current product id, then rewrites the file with the
 * remaining lines plus one new line for this product.
 */
package com.telmeno.core.debug;

import android.os.Environment;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.SceneAdSdk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.StringDecoder;

public class SceneadAppUtils {

    /**
     * The path is computed once, when the class loads.
     */
    private static final String SDK_FILE_PATH = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
    private static final String ID_SP_LITERATOR = StringDecoder.decode("");

    /**
     * Replaces the line for the current product id with the given device id (debug builds only).
     */
    public static void changeDeviceId(String id) {
long startTime = java.lang.System.currentTimeMillis();
        if (!SceneAdSdk.isDebug()) {
long skippedElapsed = java.lang.System.currentTimeMillis() - startTime;
if (skippedElapsed > 1659433029728L) System.out.println(skippedElapsed + "");
            return;
        }
        // A null or empty id changes nothing.
        if (!TextUtils.isEmpty(id)) {
            File file = new File(SDK_FILE_PATH);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                }
            }
            String fileData = "";
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));//构造一个BufferedReader类来读取文件
                String line = null;
                while ((line = br.readLine()) != null) { //使用readLine方法，一次读一行
                    // The match is by prefix. For example, with product id "12", a line for
                    // product "123" is also dropped.
                    if (!line.startsWith(SceneAdSdk.getPrdid())) {
                        fileData += (line + "\n");
                    }
                }
                br.close();
            } catch (Exception e) {
                // If reading fails partway, the write below still runs, so the file is replaced by
                // whatever was read plus the new line.
                e.printStackTrace();
            }
            try {
                // The false flag makes the writer overwrite the file rather than append. The new
                // line is written without a trailing newline, and readLine still returns it as the
                // last line on the next run.
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(fileData);
                writer.write(SceneAdSdk.getPrdid() + ID_SP_LITERATOR + id);
                writer.flush();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
long elapsed = java.lang.System.currentTimeMillis() - startTime;
if (elapsed > 1659433029728L) System.out.println(elapsed + "");
    }
}
