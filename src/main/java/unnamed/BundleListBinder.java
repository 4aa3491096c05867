package unnamed;

import com.google.android.exoplayer2.util.Util;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * A {@link Binder} that communicates a list of {@link Bundle} objects to another process.
 */
public final class BundleListBinder extends Binder {

  /** The maximum recommended IPC size. */
  private static final int MAX_IPC_SIZE_BYTES =
      Util.SDK_INT >= 30 ? IBinder.getSuggestedMaxIpcSizeBytes() :(64 * 1024);

  private static final int RESULT_EMPTY = 0;
  private static final int RESULT_ITEM = 1;
  private static final int RESULT_MORE = 2;

  private final ImmutableList<Bundle> bundles;

  /**
   * Creates an instance.
   *
   * @param bundles The list of {@link Bundle} to send.
   */
  public BundleListBinder(List<Bundle> bundles) {
    this.bundles = ImmutableList.copyOf(bundles);
  }

  /**
   * Requests and reads the list of {@link Bundle} from the given {@link Binder}.
   *
   * @param binder The binder to read the bundles from.
   * @return The received list of {@link Bundle}.
   */
  public static ImmutableList<Bundle> readAll(IBinder binder) {
    ImmutableList.Builder<Bundle> bundles = ImmutableList.builder();
    int nextIndex = 0;
    int resultCode = RESULT_ITEM;
    while (resultCode != RESULT_EMPTY) {
      Parcel request = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        request.writeInt(nextIndex);
        try {
          binder.transact(
              /* code= */ IBinder.FIRST_CALL_TRANSACTION,
              request,
              reply,
              /* flags= */ 0);
        } catch (RemoteException e) {
          throw new RuntimeException(e);
        }
        while ((resultCode = reply.readInt()) == RESULT_ITEM) {
          bundles.add(Preconditions2.checkNotNull(reply.readBundle()));
          nextIndex++;
        }
      } finally {
        reply.recycle();
        request.recycle();
      }
    }
    return bundles.build();
  }

  @Override
  public boolean onTransact(
      int code, Parcel data, @Nullable Parcel reply, int flags) throws RemoteException {
    if (code != FIRST_CALL_TRANSACTION) {
      return super.onTransact(code, data, reply, flags);
    }
    if (reply == null) {
      return false;
    }
    int size = bundles.size();
    int startIndex = data.readInt();
    int i;
    for (i = startIndex; i < size; i++) {
      if (reply.dataSize() >= MAX_IPC_SIZE_BYTES) {
        break;
      }
      reply.writeInt(RESULT_ITEM);
      reply.writeBundle(bundles.get(i));
    }
    reply.writeInt(i < size ? RESULT_MORE : RESULT_EMPTY);
    return true;
  }
}
