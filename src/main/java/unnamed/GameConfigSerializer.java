/*
 * Converts a game config to and from a small JSON map holding the listener class name and the
 * memory-data flag. serialize writes the two keys that deserialize reads back.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.nfgame.sdk.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * H5游戏配置序列化 工具类
 */
public class GameConfigSerializer {

    @NonNull
    public static GameConfig deserialize(String gameConfigStr) {
        // Values are read as strings, matching what serialize writes with getName and
        // String.valueOf.
        Map<String, String> configMap = JsonHelper.fromJson(gameConfigStr, Map.class);
        String gameListenerClassStr = configMap.get("gameListenerClass");
        // A missing or non-"true" value parses as false, because Boolean.parseBoolean returns
        // false for null.
        boolean useMemoryGameData = Boolean.parseBoolean(configMap.get("useMemoryGameData"));
        // With no listener class name, no config is built and null is returned.
        if (gameListenerClassStr == null) {
            return null;
        }
        try {
            // The class must be loadable by name here; any failure is logged and rethrown as a
            // RuntimeException.
            Class gameListenerClass = Class.forName(gameListenerClassStr);
            return new GameConfig.Builder()
                    .gameListenerClass(gameListenerClass)
                    .useMemoryGameData(useMemoryGameData)
                    .build();
        } catch (Exception e) {
            Log.e("H5GameConfigSerializer", e.getMessage());
            throw new RuntimeException("初始化错误");
        }
    }

    public static String serialize(@NonNull GameConfig gameConfig) {
        Map<String, String> configMap = new HashMap<>();
        configMap.put("gameListenerClass", gameConfig.getGameListenerClass().getName());
        configMap.put("useMemoryGameData", String.valueOf(gameConfig.isUseMemoryGameData()));
        return JsonHelper.toJson(configMap);
    }

}
