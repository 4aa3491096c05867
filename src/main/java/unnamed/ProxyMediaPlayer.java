/*
 * Subclasses MediaPlayer so that the player's own listener slots always hold one internal
 * dispatcher, while the public setters only store the caller's listener inside that dispatcher.
 * Each player callback goes to the stored listener if there is one. Otherwise the latest event of
 * that kind, with its player and numbers, is kept in a pending record. Binding a listener later
 * replays that pending event once and clears it, so a listener attached after the event still sees
 * it. release stops the player and drops every listener but leaves pending records in place.
 */
package unnamed;

import android.media.MediaPlayer;

import com.telmeno.core.base.utils.log.LogUtils;

/**
 * 暂时代理所有监听器，当暂时没有时，接收播放器事件，无论过多久，最后的播放器时间都会触发监听器
 */
public class ProxyMediaPlayer extends android.media.MediaPlayer {
    /**
     * Receives all five kinds of player callback. For each kind it holds one app listener and at
     * most one pending record. The record object is reused, so a second event that arrives before
     * any listener overwrites the first, and only the latest survives.
     */
    public static final class ListenerDispatcher implements android.media.MediaPlayer.OnBufferingUpdateListener, android.media.MediaPlayer.OnCompletionListener, android.media.MediaPlayer.OnErrorListener, android.media.MediaPlayer.OnPreparedListener, android.media.MediaPlayer.OnVideoSizeChangedListener {

      /**
       * A listener slot is null until bound and again after clearListeners. While a slot is null,
       * events of that kind are stored instead of forwarded.
       */
      private android.media.MediaPlayer.OnBufferingUpdateListener bufferingListener;
      /**
       * Latest buffering event seen while no listener was bound; null when nothing is waiting.
       */
      private BufferingInfo pendingBuffering;
      private android.media.MediaPlayer.OnErrorListener errorListener;
      private ErrorInfo pendingError;
/**
 * 监听播放完成事件
 */
      private android.media.MediaPlayer.OnCompletionListener completionListener;

      /**
       * Completion and prepared events carry only the player, so they use the plain PendingEvent
       * record.
       */
      private PendingEvent pendingCompletion;
      /**
       * 监听播发器准备好事件
       */
      private android.media.MediaPlayer.OnPreparedListener preparedListener;

      /**
       * Set only while no prepared listener is bound; cleared as soon as one is bound and receives
       * it.
       */
      private PendingEvent pendingPrepared;
      /**
       * 监听播发器大小是否变动
       */
      private android.media.MediaPlayer.OnVideoSizeChangedListener videoSizeListener;

      /**
       * Holds the latest width and height as one pair, so a replay never mixes values from two
       * changes.
       */
      private VideoSizeInfo pendingVideoSize;

      /**
       * These static methods are the entry points for ProxyMediaPlayer's overridden setters. Each
       * one forwards to the matching private bind method of the given dispatcher.
       */
      public static void setBufferingUpdateListener(final ProxyMediaPlayer.ListenerDispatcher dispatcher, final android.media.MediaPlayer.OnBufferingUpdateListener listener) {
        dispatcher.bindBufferingUpdateListener(listener);
      }

      public static void setErrorListener(final ProxyMediaPlayer.ListenerDispatcher dispatcher, final android.media.MediaPlayer.OnErrorListener listener) {
        dispatcher.bindErrorListener(listener);
      }

      public static void setCompletionListener(final ProxyMediaPlayer.ListenerDispatcher dispatcher, final android.media.MediaPlayer.OnCompletionListener listener) {
        dispatcher.bindCompletionListener(listener);
      }

      public static void setPreparedListener(final ProxyMediaPlayer.ListenerDispatcher dispatcher, final android.media.MediaPlayer.OnPreparedListener listener) {
        dispatcher.bindPreparedListener(listener);
      }

      public static void setVideoSizeChangedListener(final ProxyMediaPlayer.ListenerDispatcher dispatcher, final android.media.MediaPlayer.OnVideoSizeChangedListener listener) {
        dispatcher.bindVideoSizeChangedListener(listener);
      }

      /**
       * Called from release; it forwards to clearListeners.
       */
      public static void releaseListeners(final ProxyMediaPlayer.ListenerDispatcher dispatcher) {
        dispatcher.clearListeners();
      }

      /**
       * Stores the listener first, then replays any pending buffering event to it and clears the
       * record. The listener is called directly, so it must be non-null whenever an event is
       * waiting. Example: an update at 40 with no listener leaves a record holding 40. Binding a
       * listener then calls it once with 40, and later bindings get nothing.
       */
      private void bindBufferingUpdateListener(final android.media.MediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingListener = listener;
        final ProxyMediaPlayer.BufferingInfo pendingBuffering2 = this.pendingBuffering;
        if (pendingBuffering2 != null) {
          listener.onBufferingUpdate(pendingBuffering2.player, ProxyMediaPlayer.BufferingInfo.getBufferingPercent(pendingBuffering2));
          this.pendingBuffering = null;
        }
      }

      private void bindErrorListener(final android.media.MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
        final ProxyMediaPlayer.ErrorInfo pendingError = this.pendingError;
        if (pendingError != null) {
          // Replays the stored what and extra codes. The listener's boolean result is discarded,
          // because the player's original callback has already returned.
          listener.onError(pendingError.player, ProxyMediaPlayer.ErrorInfo.getErrorWhat(pendingError), ProxyMediaPlayer.ErrorInfo.getErrorExtra(this.pendingError));
          this.pendingError = null;
        }
      }

      /**
       * Same replay-once rule as buffering, delivering only the stored player.
       */
      private void bindCompletionListener(final android.media.MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
        final ProxyMediaPlayer.PendingEvent pendingCompletion = this.pendingCompletion;
        if (pendingCompletion != null) {
          listener.onCompletion(pendingCompletion.player);
          this.pendingCompletion = null;
        }
      }

      private void bindPreparedListener(final android.media.MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
        final ProxyMediaPlayer.PendingEvent pendingPrepared = this.pendingPrepared;
        if (pendingPrepared != null) {
          listener.onPrepared(pendingPrepared.player);
          this.pendingPrepared = null;
        }
      }

      private void bindVideoSizeChangedListener(final android.media.MediaPlayer.OnVideoSizeChangedListener listener) {
        this.videoSizeListener = listener;
        final ProxyMediaPlayer.VideoSizeInfo pendingVideoSize = this.pendingVideoSize;
        if (pendingVideoSize != null) {
          listener.onVideoSizeChanged(pendingVideoSize.player, ProxyMediaPlayer.VideoSizeInfo.getVideoWidth(pendingVideoSize), ProxyMediaPlayer.VideoSizeInfo.getVideoHeight(this.pendingVideoSize));
          this.pendingVideoSize = null;
        }
      }

      /**
       * Nulls all five listeners, so events arriving afterwards are stored rather than forwarded.
       * Existing pending records are left in place.
       */
      private void clearListeners() {
        final ProxyMediaPlayer.ListenerDispatcher dispatcher = ProxyMediaPlayer.ListenerDispatcher.this;
        dispatcher.bufferingListener = null;
        dispatcher.errorListener = null;
        dispatcher.preparedListener = null;
        dispatcher.completionListener = null;
        dispatcher.videoSizeListener = null;
        LogUtils.logi(null, StringDecoder.decode(""));
      }

      /**
       * Either forwards to the bound listener or records the player and percent. The log line is
       * written in both cases.
       */
      @Override
      public void onBufferingUpdate(final MediaPlayer proxyMediaPlayer, final int n) {
        final android.media.MediaPlayer.OnBufferingUpdateListener bufferingListener = this.bufferingListener;
        if (bufferingListener != null) {
          bufferingListener.onBufferingUpdate(proxyMediaPlayer, n);
        } else {
          // The record is created on first need and then reused, so its earlier values are
          // overwritten.
          if (this.pendingBuffering == null) {
            this.pendingBuffering = new ProxyMediaPlayer.BufferingInfo();
          }
          final ProxyMediaPlayer.BufferingInfo pendingBuffering = this.pendingBuffering;
          pendingBuffering.player = proxyMediaPlayer;
          ProxyMediaPlayer.BufferingInfo.setBufferingPercent(pendingBuffering, n);
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(n);
        LogUtils.logi(null, sb.toString());
      }

      /**
       * Forwards the completion event or records its player for a later replay.
       */
      @Override
      public void onCompletion(final MediaPlayer mediaPlayer) {
        final android.media.MediaPlayer.OnCompletionListener completionListener = this.completionListener;
        if (completionListener != null) {
          completionListener.onCompletion(mediaPlayer);
        } else {
          if (this.pendingCompletion == null) {
            this.pendingCompletion = new ProxyMediaPlayer.PendingEvent();
          }
          this.pendingCompletion.player = mediaPlayer;
        }
        LogUtils.logi(null, StringDecoder.decode(""));
      }

      /**
       * Logs first, then either returns the bound listener's answer or stores the codes and
       * returns false.
       */
      @Override
      public boolean onError(final MediaPlayer proxyMediaPlayer, final int n, final int n2) {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(n);
        sb.append(StringDecoder.decode(""));
        sb.append(n2);
        LogUtils.logi(null, sb.toString());
        final android.media.MediaPlayer.OnErrorListener errorListener = this.errorListener;
        if (errorListener != null) {
          return errorListener.onError(proxyMediaPlayer, n, n2);
        }
        if (this.pendingError == null) {
          this.pendingError = new ProxyMediaPlayer.ErrorInfo();
        }
        final ProxyMediaPlayer.ErrorInfo pendingError = this.pendingError;
        pendingError.player = proxyMediaPlayer;
        ProxyMediaPlayer.ErrorInfo.setErrorWhat(pendingError, n);
        ProxyMediaPlayer.ErrorInfo.setErrorExtra(this.pendingError, n2);
        // Returning false tells MediaPlayer that the error was not handled. Under the Android
        // contract the player then reports completion, which this dispatcher also forwards or
        // stores.
        return false;
      }

      /**
       * Forwards the prepared event or records its player for a later replay.
       */
      @Override
      public void onPrepared(final MediaPlayer mediaPlayer) {
        final android.media.MediaPlayer.OnPreparedListener preparedListener = this.preparedListener;
        if (preparedListener != null) {
          preparedListener.onPrepared(mediaPlayer);
        } else {
          if (this.pendingPrepared == null) {
            this.pendingPrepared = new ProxyMediaPlayer.PendingEvent();
          }
          this.pendingPrepared.player = mediaPlayer;
        }
        LogUtils.logi(null, StringDecoder.decode(""));
      }

      /**
       * Width and height are written to the same record, so a replay always delivers a matching
       * pair from the latest change.
       */
      @Override
      public void onVideoSizeChanged(final MediaPlayer proxyMediaPlayer, final int n, final int n2) {
        final android.media.MediaPlayer.OnVideoSizeChangedListener videoSizeListener = this.videoSizeListener;
        if (videoSizeListener != null) {
          videoSizeListener.onVideoSizeChanged(proxyMediaPlayer, n, n2);
        } else {
          if (this.pendingVideoSize == null) {
            this.pendingVideoSize = new ProxyMediaPlayer.VideoSizeInfo();
          }
          final ProxyMediaPlayer.VideoSizeInfo pendingVideoSize = this.pendingVideoSize;
          pendingVideoSize.player = proxyMediaPlayer;
          ProxyMediaPlayer.VideoSizeInfo.setVideoWidth(pendingVideoSize, n);
          ProxyMediaPlayer.VideoSizeInfo.setVideoHeight(this.pendingVideoSize, n2);
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(n);
        sb.append(StringDecoder.decode(""));
        sb.append(n2);
        LogUtils.logi(null, sb.toString());
      }
    }

    /**
     * Base pending record, holding the player that raised the event. Subclasses add the event's
     * numbers.
     */
    public static class PendingEvent {
      public MediaPlayer player;
    }

    public static final class BufferingInfo extends ProxyMediaPlayer.PendingEvent {
      private int bufferingPercent;

      /**
       * Records are read and written through static helpers. Each setter returns the value it
       * stored.
       */
      public static int getBufferingPercent(final ProxyMediaPlayer.BufferingInfo bufferingInfo) {
        return bufferingInfo.bufferingPercent;
      }

      public static int setBufferingPercent(final ProxyMediaPlayer.BufferingInfo bufferingInfo, final int bufferingPercent) {
        bufferingInfo.bufferingPercent = bufferingPercent;
        return bufferingPercent;
      }
    }

    public static final class ErrorInfo extends ProxyMediaPlayer.PendingEvent {
      private int errorExtra;
      private int errorWhat;

      /**
       * ErrorInfo and VideoSizeInfo start with zero codes and sizes; the dispatcher fills them
       * before storing.
       */
      public ErrorInfo() {
        super();
      }

      public static int getErrorExtra(ProxyMediaPlayer.ErrorInfo errorInfo) {
        return errorInfo.errorExtra;
      }

      public static int getErrorWhat(ProxyMediaPlayer.ErrorInfo errorInfo) {
        return errorInfo.errorWhat;
      }

      public static int setErrorExtra(ProxyMediaPlayer.ErrorInfo errorInfo, int n) {
        errorInfo.errorExtra = n;
        return n;
      }

      public static int setErrorWhat(ProxyMediaPlayer.ErrorInfo errorInfo, int n) {
        errorInfo.errorWhat = n;
        return n;
      }
    }

    public static final class VideoSizeInfo extends ProxyMediaPlayer.PendingEvent {
      private int videoHeight;
      private int videoWidth;

      public VideoSizeInfo() {
        super();
      }

      public static int getVideoHeight(ProxyMediaPlayer.VideoSizeInfo videoSizeInfo) {
        return videoSizeInfo.videoHeight;
      }

      public static int getVideoWidth(ProxyMediaPlayer.VideoSizeInfo videoSizeInfo) {
        return videoSizeInfo.videoWidth;
      }

      public static int setVideoHeight(ProxyMediaPlayer.VideoSizeInfo videoSizeInfo, int n) {
        videoSizeInfo.videoHeight = n;
        return n;
      }

      public static int setVideoWidth(ProxyMediaPlayer.VideoSizeInfo videoSizeInfo, int n) {
        videoSizeInfo.videoWidth = n;
        return n;
      }
    }

    /**
     * Created by a field initializer, which runs before the constructor body, so it already exists
     * when the constructor registers it.
     */
    private final ProxyMediaPlayer.ListenerDispatcher dispatcher = new ProxyMediaPlayer.ListenerDispatcher();

    /**
     * Registers the dispatcher through super, bypassing this class's overrides. The player
     * therefore always reports to the dispatcher, and app listeners never replace it.
     */
    public ProxyMediaPlayer() {
      super.setOnBufferingUpdateListener(this.dispatcher);
      super.setOnCompletionListener(this.dispatcher);
      super.setOnVideoSizeChangedListener(this.dispatcher);
      super.setOnErrorListener(this.dispatcher);
      super.setOnPreparedListener(this.dispatcher);
    }

  /**
   * Releases the player before clearing the listeners. After this returns, app listeners receive
   * nothing more.
   */
  @Override
  public void release() {
    super.release();
    ProxyMediaPlayer.ListenerDispatcher.releaseListeners(this.dispatcher);
  }




    /**
     * Does not replace the player's listener. It hands the app listener to the dispatcher, which
     * may call it at once with a stored event.
     */
    @Override
    public void setOnBufferingUpdateListener(final android.media.MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
      ProxyMediaPlayer.ListenerDispatcher.setBufferingUpdateListener(this.dispatcher, onBufferingUpdateListener);
    }






  /**
   * Routes through the dispatcher like the other setters, so a completion that already happened is
   * replayed on binding.
   */
  @Override
  public void setOnCompletionListener(final android.media.MediaPlayer.OnCompletionListener onCompletionListener) {
    ProxyMediaPlayer.ListenerDispatcher.setCompletionListener(this.dispatcher, onCompletionListener);
  }




    /**
     * Stored in the dispatcher. A pending error is replayed at once, and the listener's result is
     * discarded.
     */
    @Override
    public void setOnErrorListener(final android.media.MediaPlayer.OnErrorListener onErrorListener) {
      ProxyMediaPlayer.ListenerDispatcher.setErrorListener(this.dispatcher, onErrorListener);
    }




    /**
     * A prepared event that fired before this call is delivered to the new listener immediately.
     */
    @Override
    public void setOnPreparedListener(final android.media.MediaPlayer.OnPreparedListener onPreparedListener) {
      ProxyMediaPlayer.ListenerDispatcher.setPreparedListener(this.dispatcher, onPreparedListener);
    }






    /**
     * Any stored size pair is delivered immediately, then the listener receives later changes
     * directly.
     */
    @Override
    public void setOnVideoSizeChangedListener(final android.media.MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
      ProxyMediaPlayer.ListenerDispatcher.setVideoSizeChangedListener(this.dispatcher, onVideoSizeChangedListener);
    }


}
