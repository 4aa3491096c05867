/*
 * Interface for putting and getting boolean, int, long and String values by string key. Each
 * getter also takes a default of the same type.
 */
package unnamed;

/**
 * 操作本地化数据值
 */
public interface KeyValueStore2 {
	void putBoolean(String key, boolean value);
	void putLong(String key, long value);
	void putInt(String key,int value);
	String getString(String key, String defaultValue);
	void putString(String key,String value);
	boolean getBoolean(String key,boolean val);
	long getLong(String key,long val);
	int getInt(String key,int defaultValue);
}
