/*
 * Decodes six encoded literals into static strings while the class initializes, and returns them
 * through getters called on the shared INSTANCE. The fields are static, so every instance's
 * getters return the same values. The literals for SimpleVertexShader and mVertexShaderVid are
 * identical, so their getters return equal strings.
 */
package com.dalritro.pipi.wallpaper.gravity.core.common;

import androidx.annotation.Keep;

import unnamed.StringDecoder;

@Keep
public final class ShadersNew {

    /**
     * INSTANCE is created before the string fields below are decoded. This causes no problem: the
     * constructor does nothing, and the getters read the static fields only when they are called.
     */
    public static ShadersNew INSTANCE = new ShadersNew();
    /**
     * Each decode runs once, in declaration order, when the class initializes. A failure in
     * StringDecoder would surface as a class initialization error.
     */
    private static String SimpleVertexShader = StringDecoder.decode("WFtRX19EVBFfUVkBGEx9YGl8U0RfXEACOldNRUBZT0BMXBBAXFIGEExlV0pZQlBeXAsnVExNQl9bREZVDUNdWgIWWGVXSFlASlxzWVZDVgsnQ1lLSV9XVhJGSFYKGUZiXElGRV9Qe1ZfRF0KOEZCXFwZXVdQXxoZDU4yGRBRVW5iX15cTFBfWBkMEkVgY2h0UUJLWEoQBxVZaV9FUEVbX0MOMhkQQG1USkRYR116X1lLVRINDVRsXEhCTENXc0JaSl0LPEQ7");
    private static String SimpleFragmentShader = StringDecoder.decode("XUddWllFUF5cEEVcX1FAFl9dXVFZDjJPUURAWFxXDUNdWgIWT2VXSFlASlxzWVZDVgsnQFZQVllLXBJDTFhIVVVEC3USQ3lQQE1FRFwKOEZCXFwZXVdQXxoZDU4yGRBRVW50QkxSe1ZcWUsRDxBZUEBNRURcA3YYXmFdQURDS1QeEFthXUFEQ0tUcV9CR1wQCzxQVxpXQWp+S1FRel5eX18bWRkNCxkBHAAETlxQQ1VYQ1YLUD9FMw==");

    /**
     * The encoded literal is the same as SimpleVertexShader's, so getMVertexShaderVid and
     * getSimpleVertexShader return equal strings.
     */
    private static String mVertexShaderVid = StringDecoder.decode("WFtRX19EVBFfUVkBGEx9YGl8U0RfXEACOldNRUBZT0BMXBBAXFIGEExlV0pZQlBeXAsnVExNQl9bREZVDUNdWgIWWGVXSFlASlxzWVZDVgsnQ1lLSV9XVhJGSFYKGUZiXElGRV9Qe1ZfRF0KOEZCXFwZXVdQXxoZDU4yGRBRVW5iX15cTFBfWBkMEkVgY2h0UUJLWEoQBxVZaV9FUEVbX0MOMhkQQG1USkRYR116X1lLVRINDVRsXEhCTENXc0JaSl0LPEQ7");


    private static String mFragmentShaderVid = StringDecoder.decode("DlBATVVYSlhdXg1ydGZ/c2pud3dhalFUUVFcbldIWVBKV1FaGQsSQkhETVBCUzNBQFVOXEtQX1gZWVtXRUUYX1xZWEUJOltUSkBZWF4RRFVOBxhPZFNBRUdCSHZXVkJSAjtHXkRTV0tdFkpQX0BBUEp8SEJcQ1xRQXp9ahBFbVRKRFhHXQI6QFZYVhBAVFFXGB8ZSjgQDVJUZnZEWFZxX0FaShkNFk1USkRYR10LdB5KZVdIWUBKXBwWT2VXSFlASlxzWVZDVhkWP0Uz");


    /**
     * This literal differs from the two vertex literals above, so it decodes to a separate string.
     */
    private static String VertexShader4D = StringDecoder.decode("WFtRX19EVBFfUVkBGEx9YGl8U0RfXEACOldNRUBZT0BMXBBAXFIGEExlV0pZQlBeXAsnVExNQl9bREZVDUNdWgIWWGVXSFlASlxzWVZDVgsnQ1lLSV9XVhJGSFYKGUZiXElGRV9Qe1ZfRF0KOEZMR0FQXlEZR1dTHxVVfklEVgo4RkJcXBldV1BfGhkNTjIZEFFVbmJfXlxMUF9YGQwSRWBjaHRRQktYShAHFVlpX0VQRVtfQw4yGRBAbVRKRFhHXXpfWUtVEg0NVGxcSEJMQ1dzQlpKXQs8RDs=");

    private static String FragmentShader4D = StringDecoder.decode("XUddWllFUF5cEEVcX1FAFl9dXVFZDjJPUURAWFxXDUNdWgIWT2VXSFlASlxzWVZDVgsnQFZQVllLXBJDTFhIVVVEC3USQ3lQQE1FRFwKOEVDXF5WQlsZQlNdXVldSwJyGVdmVVVBTUtVDTNEXFlLWkpUEEBcUgAQQHJBS18NM0ddWUkVVVhZWBEYEksnFRhPVVUNEV9RXXZXVV9EGQwSREhNTExCUwt1GlZ5UEBNRURcHRJGeVBATUVEXHJdX19REQI6FhlHV1MfFVxQQ0ZVUFFVQFBWTRALGUdXUx8dVX5JRFYRGBAFHVVYQHVWXV1CA1IYFBAGFwQbEAcVChcAHxARCToNFV9Vb3BLUFVzQllXSxALGUVXSFlASlwCchFCZlVVQU1LVRoZR2ZVVUFNS1V1Vl5AVAZRUUpAWlhSV11IW0wQCzxQVxpXQWp+S1FRel5eX18bWRkNCxkBHAAETlxQQ1VYQ1YLUD9FMw==");

    /**
     * Each getter returns the same cached String on every call, with no decoding at call time.
     */
    public final String getFragmentShader4D() {
        return FragmentShader4D;
    }

    public final String getMFragmentShaderVid() {
        return mFragmentShaderVid;
    }

    public final String getMVertexShaderVid() {
        return mVertexShaderVid;
    }

    public final String getSimpleFragmentShader() {
        return SimpleFragmentShader;
    }

    public final String getSimpleVertexShader() {
        return SimpleVertexShader;
    }

    public final String getVertexShader4D() {
        return VertexShader4D;
    }

}
