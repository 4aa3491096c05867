/*
 * Carries a message's what, arg1, arg2, an optional object and an optional Bundle through a
 * Parcel; int tags mark which optional parts follow, so readFromParcel must mirror the order
 * writeToParcel uses.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ApcMessage {
    public int what = -1;
    public int arg1 = -1;
    public int arg2 = -1;
    public Object obj;
    public Bundle data;
    public int flags = -1;

    public ApcMessage readFromParcel(Parcel in) {
        what = in.readInt();
        arg1 = in.readInt();
        arg2 = in.readInt();
        // A first tag of 2 or 3 means an object follows, and a second tag for the Bundle is then
        // read; with no object, the tag read here is already the Bundle tag, 0 or 1.
        int type = in.readInt();
        if (type == 2) {
            obj = in.readSerializable();
            type = in.readInt();
        } else if (type == 3) {
            obj = in.readParcelable(ApcMessage.class.getClassLoader());
            type = in.readInt();
        }
        if (type == 1) data = in.readBundle();
        return this;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
        dest.writeInt(arg1);
        dest.writeInt(arg2);
        // Serializable is checked first, so an object that is both goes as Serializable; an object
        // that is neither writes no tag and is dropped.
        if (obj != null) {
            if (obj instanceof Serializable) {
                dest.writeInt(2);
                dest.writeSerializable((Serializable) obj);
            } else if (obj instanceof Parcelable) {
                dest.writeInt(3);
                dest.writeParcelable((Parcelable) obj, flags);
            }
        }
        if (data == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeBundle(data);
        }
    }

    @Override
    public String toString() {
        return "APCMessage{" +
                "what=" + what +
                ", arg1=" + arg1 +
                ", arg2=" + arg2 +
                ", obj=" + obj +
                ", data=" + data +
                '}';
    }

}
