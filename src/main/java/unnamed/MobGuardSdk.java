/*
 * Offers static entry points that fetch an identifier and register an activation listener, plus
 * fixed name and build-time strings.
 */
package unnamed;

/**
 * 对外提供基础sdk功能封装的类
 *
 */
public class MobGuardSdk implements SdkEntry
{
	//SDK 名称
	public static final String SDK_NAME = "MOBGUARD";
	//SDK 版本
	public static final String SDK_VERSION = "3.0.0";
	//SDK 默认超时时间
	public static final int DEFAULT_TIMEOUT_MS = 30_000;

	static {
		// Runs once, when the class is first loaded, before any static method here runs.
		GuardInitializer.init();
	}

	/**
	 * 获取标识
	 *
	 * @return 标识, 失败返回null
	 *
	 */
	public static String getDeviceId()
	{
		// Any throwable from the fetch is reported and turned into a null result.
		try {
			return GuardIdentifiers.fetch();
		} catch (Throwable throwable) {
			GuardErrorReporter.getInstance().report(throwable);
		}
		return null;
	}

	/**
	 * 注册App激活监听
	 *
	 */
	public static void registerListener(AppActiveListener listener)
	{
		ListenerRegistry.register(listener);
	}

	public static String getSdkName() {
		return SDK_NAME;
	}

	public static String getBuildTime() {
		return "2021.06.21 15:05";
	}
}
