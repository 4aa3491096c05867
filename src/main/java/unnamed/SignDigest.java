package unnamed;

import com.telmeno.core.base.utils.device.Md5Utils;

/** The request signature: the MD5 of the signed text, as the SDK signs its own requests. */
public final class SignDigest {
    private SignDigest() {
    }

    public static String compute(String text) {
        return Md5Utils.MD5Encode(text);
    }
}
