/*
 * Collects device identifiers by reflection. It loads a class whose name comes from a string
 * table, creates an instance, and looks up four methods that each take a Context. Each method
 * found is invoked, and its String result goes into the returned Identifiers. Every reflection
 * failure is reported to the error reporter and swallowed, so a missing class or method leaves
 * that field null instead of throwing.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class IdentifierProvider extends BaseServiceClient
{
	public IdentifierProvider(Context context)
	{
		super(context);
	}

	@Override
	public BaseServiceClient.Identifiers queryIdentifiers() {
		BaseServiceClient.Identifiers result = new BaseServiceClient.Identifiers();

		// The class name and all four method names are taken from StringTable entries by index,
		// not from literals.
		String className = StringTable.get(98);
		Class<?> clsOaid = null;
		Object objOaid = null;
		try {
			clsOaid = Class.forName(className);
			objOaid = clsOaid.newInstance();
		}catch (Throwable ignore) {
			ErrorReporter2.getInstance().report(ignore);
		}

		Method mgiUDID = null;
		Method mgiOAID = null;
		Method mgiVAID = null;
		Method mgiAAID = null;
		// Lookups are skipped when the class or instance is missing. Each lookup has its own try,
		// so one absent method does not stop the others.
		if (clsOaid != null && objOaid != null) {
			try {
				mgiUDID = clsOaid.getMethod(StringTable.get(99), Context.class);
			}catch (Throwable ignore) {
				ErrorReporter2.getInstance().report(ignore);
			}

			try {
				mgiOAID = clsOaid.getMethod(StringTable.get(100), Context.class);
			}catch (Throwable ignore) {
				ErrorReporter2.getInstance().report(ignore);
			}

			try {
				mgiVAID = clsOaid.getMethod(StringTable.get(101), Context.class);
			}catch (Throwable ignore) {
				ErrorReporter2.getInstance().report(ignore);
			}

			try {
				mgiAAID = clsOaid.getMethod(StringTable.get(102), Context.class);
			}catch (Throwable ignore){
				ErrorReporter2.getInstance().report(ignore);
			}
		}
		result.oaid = invokeStringMethod(context, objOaid, mgiOAID);
		result.vaid = invokeStringMethod(context, objOaid, mgiVAID);
		result.aaid = invokeStringMethod(context, objOaid, mgiAAID);
		result.udid = invokeStringMethod(context, objOaid, mgiUDID);

		// This only shows that the class loaded and was instantiated; any identifier field may
		// still be null.
		result.supported = clsOaid != null && objOaid != null;

		return result;
	}

	/**
	 * Returns null when the instance or method is missing, when the call returns null, or when the
	 * call or the cast to String throws.
	 */
	private String invokeStringMethod(Context context, Object instance, Method method)
	{
		if (instance == null || method == null)
		{
			return null;
		}
		try
		{
			Object res = method.invoke(instance, context);
			if (res != null)
			{
				return (String) res;
			}
		}
		catch (Throwable ignore)
		{
			ErrorReporter2.getInstance().report(ignore);
		}
		return null;
	}
}
