/*
 * Builds the binary records of a .dat analytics file: a header of device and app fields taken from
 * Analytics.getCallback(), and per-event records whose layout follows a DatFileItem's
 * space-separated format string. Numbers go through DatWriter's byte converters. Every string goes
 * through writeString as a 2-byte length plus masked UTF-8 bytes. serializeData parses an item's
 * format once and keeps the parsed index and keys on the item, so later calls reuse them.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DatSerializer {

    /** 缓存的 .dat 文件头部字节 */
    private static byte[] cachedHeader = null;

    public static byte[] buildHeader() {
        try {
            DeviceRecord record = Analytics.getCallback();
            if (cachedHeader == null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bos.write(DatWriter.shortToBytes(Short.valueOf((short) 1)));
                writeString(bos, record.getDeviceId());
                writeString(bos, record.getKiwiVersion());
                bos.write(DatWriter.shortToBytes(Short.valueOf(record.getDevType())));
                bos.write(DatWriter.shortToBytes(Short.valueOf(record.getSdkVersion())));
                writeString(bos, record.getChannelId());
                bos.write(DatWriter.intToBytes(record.getFirstTime()));
                writeString(bos, record.getDeviceName());
                writeString(bos, record.getManufacturer());
                writeString(bos, record.getOsVersion());
                writeString(bos, record.getWifiMac());
                writeString(bos, record.getImsi());
                writeString(bos, record.getMobile());
                writeString(bos, record.getExternalId());
                bos.write(DatWriter.booleanToBytes(record.isOpenService()));
                bos.write(DatWriter.shortToBytes(Short.valueOf(record.getAndroidApi())));
                writeString(bos, record.getLanguage());
                bos.flush();
                bos.close();
                cachedHeader = bos.toByteArray();
            }

            // Each call copies the cached part and appends the fields that are re-read every time:
            // a 4-byte user id, then the custom-field string.
            ByteArrayOutputStream bosData = new ByteArrayOutputStream();
            bosData.write(cachedHeader);
            bosData.write(DatWriter.intToBytes(record.getUserId()));
            writeString(bosData, record.getCustomField());
            return bosData.toByteArray();
        } catch (IOException e) {
            LogHelper.printException(e);
        }
        // Reached only when a write throws, so callers get an empty array rather than null.
        return new byte[0];
    }

    public static byte[] serializeData(DatFileItem datFileItem, ContentValues contentValues){
        if(datFileItem==null||contentValues==null){
            LogHelper.error("serializeData error : datFileItem == null || contentValues == null" );
            // Missing inputs return null, as does the key-count check below.
            return null;
        }
        // An eventIndex of -1 together with a format string marks an item that has not been
        // parsed. For a format "evt:5 title:string n:int", eventIndex becomes 5 and keys becomes
        // [title:string, n:int]. The part of the first token before ':' is only logged.
        if (datFileItem.eventIndex == -1 && datFileItem.format != null) {
            // 初始化 datfile 索引表，以空格分隔
            String[] split = datFileItem.format.split(" ");
            String eventInfos = split[0];
            if(!TextUtils.isEmpty(eventInfos)&&eventInfos.contains(":")){
                // 第一个元素以 ':' 分隔，后半部分为索引
                String[] eventIds=eventInfos.split(":");
                LogHelper.debug("====================解析数据==============   "+ eventIds[0]);
                // A non-numeric part after ':' throws NumberFormatException, which propagates out
                // of serializeData.
                datFileItem.eventIndex = Integer.parseInt(eventIds[1]);
            }
            // 其余元素为字段定义
            if (split.length > 1) {
                ArrayList<String> keys = new ArrayList<String>();
                for (int j = 1,k=split.length; j < k; j++) {
                    String key = split[j];
                    // Empty tokens, as produced by repeated spaces, are dropped.
                    if (!TextUtils.isEmpty(key)) {
                        keys.add(key);
                    }
                }
                datFileItem.keys = keys;
            }
            //清空内存
            datFileItem.format = null;
        }

        List<String> keyList = datFileItem.keys;
        int keyListLength = keyList.size();
        int datadixing=contentValues.size();
        // Only the counts are compared. More keys than values returns null. Surplus values pass,
        // and any value not named by a key is never written.
        if(keyListLength>datadixing){
            LogHelper.error( datFileItem.eventName+ "埋点表中,kfmt.dat文件中字段长度和传入数据长度不同， .dat文件中该埋点长度是："+keyListLength+" ,传入数据长度是："+datadixing );
            return null;
        }
        // 二进制输出流;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // One bit per key is enough even if every key is a bit field; 10 keys give (10-1)/8+1 = 2
        // bytes.
        byte[] bitBytes = new byte[(keyListLength - 1) / 8 + 1];
        int index = 0;
        try {
            for (int i = 0; i < keyListLength; i++) {
                String key = keyList.get(i);
                String split[];
                String fileIndex;
                String feildType;
                // A key without ':' is skipped and writes nothing, not even padding.
                if(key.contains(":")){
                    split = key.split(":"); //title:string
                    fileIndex=split[0];
                    feildType=split[1];
                }else{
                    continue;
                }
                try {
                    // 根据 key 的类型,写入二进制输出流
                    switch (feildType) {
                        case "short":
                            // The Integer value is cut to its low 16 bits.
                            bos.write(DatWriter.shortToBytes(Short.valueOf((short)contentValues.getAsInteger(fileIndex).intValue())));
                            break;
                        case "int":
                            // Reads a Long and keeps only its low 32 bits.
                            bos.write(DatWriter.intToBytes((int)contentValues.getAsLong(fileIndex).longValue()));
                            break;
                        case "int64":
                            bos.write(DatWriter.longToBytes(contentValues.getAsLong(fileIndex).longValue()));
                            break;
                        case "string":
                            writeString(bos,contentValues.getAsString(fileIndex));
                            break;
                        case "byte":
                            // write(int) emits only the low 8 bits of the short, which makes this
                            // a 1-byte field.
                            bos.write(contentValues.getAsShort(fileIndex).shortValue());
                            break;
                        case "bit":
                            Object oi = contentValues.get(fileIndex);
                            boolean flag=false;
                            try{
                                // A null value unboxes to a NullPointerException, which the outer
                                // catch turns into an unset bit.
                                flag=(Boolean)oi;
                            }catch (ClassCastException e){
                                // For non-Boolean values, the text "true" in any letter case or
                                // "1" sets the bit.
                                flag= Boolean.valueOf(oi.toString().trim())||"1".equals(oi.toString().trim());
                            }
                            if (flag) {
                                // Bits are packed low-order first: the tenth bit field (index 9)
                                // sets bit 1 of byte 1.
                                bitBytes[index / 8] = (byte) (bitBytes[index / 8] | ( 1 << index % 8));
                            }
                            // index counts bit fields only, so it also tells how many bitBytes are
                            // emitted.
                            index++;
                            break;
                        case "binary":
                            // 优先按字节数组读取
                            byte[] bytes = null;
                            try {
                               // A null result means the value was not a byte array, so its string
                               // form is converted instead.
                               bytes = contentValues.getAsByteArray(fileIndex);
                               if(null==bytes){
                                   bytes= DatWriter.stringToBytes(contentValues.getAsString(fileIndex));
                               }
                            } catch (Exception e) {
                                // 读取失败时按字符串转换
                                bytes = DatWriter.stringToBytes(contentValues.getAsString(fileIndex));
                            }
                            // The length is stored as a 2-byte short, so only its low 16 bits are
                            // kept. A null or empty array writes just a zero length.
                            if (bytes != null && bytes.length != 0) {
                               // 写入 length
                                bos.write(DatWriter.shortToBytes(Short.valueOf((short)bytes.length)));
                               // 写入 value
                                bos.write(bytes);
                            } else {
                               bos.write(DatWriter.shortToBytes(Short.valueOf((short)0)));
                            }
                            break;
                    }
                } catch (Exception e) {
                    // A field that fails to read or convert still takes its normal width, so the
                    // fields after it stay at the offsets the format expects.
                    LogHelper.error(datFileItem.eventName+ "埋点表中 "+ fileIndex+"字段类型错误，请对照kfmt.dat文件中修改相应类型");
                    try {
                        // 写入该字段宽度的 0，bit 字段只占一位
                        if ("bit".equals(feildType)) {
                            index++;
                        } else {
                            // The widths are 4 for int, 8 for int64, 1 for byte, and 2 for all
                            // other types, which for string and binary reads as a zero length.
                            bos.write(new byte["int".equals(feildType) ? 4 : "int64".equals(feildType) ? 8 : "byte".equals(feildType) ? 1 : 2]);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // 刷新此输出流并强制写出所有缓冲的输出字节
            bos.flush();
            // 关闭流
            bos.close();
        } catch (IOException e) {
            LogHelper.printException(e);
        }

        ByteArrayOutputStream bos2=new ByteArrayOutputStream();
        try {
            // 写：根据索引表中位置
            bos2.write(DatWriter.shortToBytes(Short.valueOf((short)datFileItem.eventIndex)));
            if (index > 0) {
                // Only the bytes that hold bits are emitted: index 3 gives (3-1)/8+1 = 1 byte, and
                // with no bit fields none is written.
                bos2.write(Arrays.copyOf(bitBytes, (index - 1) / 8 + 1));
            }
            // 写：根据key , value
            bos2.write(bos.toByteArray());

            bos2.flush();
            bos2.close();
        } catch (IOException e) {
            LogHelper.printException(e);
        }
        return bos2.toByteArray();
    }

    /**
     * 写入字符串（2 字节长度 + 数据）
     */
    public static void writeString(ByteArrayOutputStream bos, String value) throws IOException{
        // A null or empty value is written as a zero length with no data after it.
        if(TextUtils.isEmpty(value)){
            bos.write(DatWriter.shortToBytes(Short.valueOf((short)0)));
            return;
        }

        // 简单混淆：每字节异或 0x88
        byte[] byteArray = encodeString(value);
        if(byteArray==null||byteArray.length==0){
            bos.write(DatWriter.shortToBytes(Short.valueOf((short)0)));
        }else{
            // The length is the UTF-8 byte count, not the character count, cast to short.
            bos.write(DatWriter.shortToBytes(Short.valueOf((short)byteArray.length)));
            bos.write(byteArray);
        }
    }

    private static byte[] encodeString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return xorEncode(str);
        } catch (Exception e) {
            LogHelper.printException(e);
        }
        return null;
    }

    private static byte[] xorEncode(String str) {

        if (TextUtils.isEmpty(str)) {
            return DatWriter.shortToBytes((short)0);
        }

        byte[] bytes;
        try {
            // UTF-8 is used, so a non-ASCII character takes several bytes.
            bytes = str.getBytes( "UTF-8");
        } catch (Exception e) {
            LogHelper.printException(e);
            return DatWriter.shortToBytes((short)0);
        }
        for (int i = 0; i < bytes.length; i++) {
            // Applying the same XOR again restores the original bytes.
            bytes[i] = (byte) (bytes[i] ^ 0x88);
        }
        return bytes;
    }
}
