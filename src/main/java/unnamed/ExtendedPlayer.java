/*
 * Declares a player contract that extends Player with media-source, analytics, audio, video and
 * renderer operations, plus a single-use Builder that gathers its settings. The builder holds the
 * heavy components as suppliers, and the analytics collector as a function of the player's Clock,
 * so it stores how to create them rather than ready objects. Every public constructor funnels into
 * one private seven-argument constructor, which also seeds the plain defaults. Each setter checks
 * the built flag, and build or buildPlayer set it, so one builder is meant to produce one player.
 * Nested listener and deprecated component interfaces group narrower views of player operations.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.PriorityTaskManager;

import java.util.List;

public interface ExtendedPlayer extends Player {

    /**
     * Seeds Builder.releaseTimeoutMs: 500 ms unless setReleaseTimeoutMs overrides it.
     */
    long DEFAULT_RELEASE_TIMEOUT_MS = 500L;

    /**
     * Seeds Builder.detachSurfaceTimeoutMs: 2000 ms (2 s) unless setDetachSurfaceTimeoutMs
     * overrides it.
     */
    long DEFAULT_DETACH_SURFACE_TIMEOUT_MS = 2000L;

    /**
     * All fields are public, so code holding a builder can change them directly, bypassing the
     * built check that the setters perform.
     */
    final class Builder {
        public final Context context;

        /**
         * Default lambdas create a fresh object on every call. Lambdas made from a passed-in
         * object return that same object every time.
         */
        public Supplier<RenderersFactory> renderersFactorySupplier;
        public Supplier<MediaSource.Factory> mediaSourceFactorySupplier;
        public Supplier<TrackSelector> trackSelectorSupplier;
        public Supplier<LoadControl> loadControlSupplier;
        public Supplier<BandwidthMeter> bandwidthMeterSupplier;
        /**
         * Receives a Clock. The default, DefaultAnalyticsCollector::new, builds a collector from
         * that clock, while setAnalyticsCollector and the seven-argument public constructor return
         * their given collector whatever clock is passed.
         */
        public Function<Clock, AnalyticsCollector> analyticsCollectorFunction;
        public Looper looper;
        /**
         * No constructor sets this, so it stays null unless setPriorityTaskManager supplies one.
         */
        @Nullable
        public PriorityTaskManager priorityTaskManager;
        public AudioAttributes audioAttributes;
        /**
         * The constructors leave handleAudioFocus, handleAudioBecomingNoisy, skipSilenceEnabled
         * and pauseAtEndOfMediaItems unassigned, so they start false. foregroundModeTimeoutMs
         * starts at 0, by Java field defaults.
         */
        public boolean handleAudioFocus;
        /**
         * wakeMode, videoScalingMode and videoChangeFrameRateStrategy are raw ints stored without
         * any range check. The constructor starts them at 0, 1 and 0.
         */
        public int wakeMode;
        public boolean handleAudioBecomingNoisy;
        public boolean skipSilenceEnabled;
        public int videoScalingMode;
        public int videoChangeFrameRateStrategy;
        public boolean useLazyPreparation;
        public SeekParameters seekParameters;
        /**
         * Seek distances are in milliseconds, defaulting to 5000 (5 s) back and 15000 (15 s)
         * forward. Their setters accept only values of at least 1.
         */
        public long seekBackIncrementMs;
        public long seekForwardIncrementMs;
        public LivePlaybackSpeedControl livePlaybackSpeedControl;
        public Clock clock;
        public long releaseTimeoutMs;
        public long detachSurfaceTimeoutMs;
        public boolean pauseAtEndOfMediaItems;
        public long foregroundModeTimeoutMs;

        /** Set once {@link #build()} or {@link #buildPlayer()} has been called. */
        public boolean built;

        /**
         * Both factories are created lazily, a new DefaultRenderersFactory and a
         * DefaultMediaSourceFactory with a new DefaultExtractorsFactory, only when their suppliers
         * are called. The other four components come from the private three-argument constructor.
         */
        public Builder(Context context) {
            this(context, () -> new DefaultRenderersFactory(context),
                    () -> new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory()));
        }

        /**
         * The given renderers factory is returned by every supplier call. The media source factory
         * stays a lazily created default.
         */
        public Builder(Context context, RenderersFactory renderersFactory) {
            this(context, () -> renderersFactory,
                    () -> new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory()));
        }

        /**
         * Mirror of the renderers-factory variant: the given media source factory is reused and
         * the renderers factory is created on demand.
         */
        public Builder(Context context, MediaSource.Factory mediaSourceFactory) {
            this(context, () -> new DefaultRenderersFactory(context), () -> mediaSourceFactory);
        }

        /**
         * Both factories are fixed instances. The track selector, load control, bandwidth meter
         * and analytics collector still come from defaults.
         */
        public Builder(Context context, RenderersFactory renderersFactory, MediaSource.Factory mediaSourceFactory) {
            this(context, () -> renderersFactory, () -> mediaSourceFactory);
        }

        /**
         * Fixes all six components. The analytics function drops its Clock argument, so the
         * collector passed here is not built around the player's clock.
         */
        public Builder(Context context, RenderersFactory renderersFactory, MediaSource.Factory mediaSourceFactory,
                TrackSelector trackSelector, LoadControl loadControl, BandwidthMeter bandwidthMeter,
                AnalyticsCollector analyticsCollector) {
            this(context, () -> renderersFactory, () -> mediaSourceFactory, () -> trackSelector,
                    () -> loadControl, () -> bandwidthMeter, playerClock -> analyticsCollector);
        }

        /**
         * Fills in the four components that the shorter public constructors leave open. These are
         * a new DefaultTrackSelector, a new DefaultLoadControl, the meter from
         * DefaultBandwidthMeter.getSingletonInstance, and a DefaultAnalyticsCollector built from
         * the clock.
         */
        private Builder(Context context, Supplier<RenderersFactory> renderersFactorySupplier,
                Supplier<MediaSource.Factory> mediaSourceFactorySupplier) {
            this(
                    context,
                    renderersFactorySupplier,
                    mediaSourceFactorySupplier,
                    () -> new DefaultTrackSelector(context),
                    DefaultLoadControl::new,
                    () -> DefaultBandwidthMeter.getSingletonInstance(context),
                    DefaultAnalyticsCollector::new);
        }

        /**
         * The only constructor that assigns fields; every other constructor ends here, so a new
         * default added in this body reaches all entry points.
         */
        private Builder(
                Context context,
                Supplier<RenderersFactory> renderersFactorySupplier,
                Supplier<MediaSource.Factory> mediaSourceFactorySupplier,
                Supplier<TrackSelector> trackSelectorSupplier,
                Supplier<LoadControl> loadControlSupplier,
                Supplier<BandwidthMeter> bandwidthMeterSupplier,
                Function<Clock, AnalyticsCollector> analyticsCollectorFunction) {
            this.context = context;
            this.renderersFactorySupplier = renderersFactorySupplier;
            this.mediaSourceFactorySupplier = mediaSourceFactorySupplier;
            this.trackSelectorSupplier = trackSelectorSupplier;
            this.loadControlSupplier = loadControlSupplier;
            this.bandwidthMeterSupplier = bandwidthMeterSupplier;
            this.analyticsCollectorFunction = analyticsCollectorFunction;
            // Resolved when the builder is constructed, not at build time, so a later thread
            // change has no effect unless setLooper is called.
            looper = BuildInfo.getCurrentOrMainLooper();
            audioAttributes = AudioAttributes.DEFAULT;
            wakeMode = 0;
            videoScalingMode = 1;
            videoChangeFrameRateStrategy = 0;
            useLazyPreparation = true;
            seekParameters = SeekParameters.DEFAULT;
            seekBackIncrementMs = 5000L;
            seekForwardIncrementMs = 15000L;
            // Each builder constructs its own live speed controller. Two builders share one only
            // if setLivePlaybackSpeedControl gives both the same object.
            livePlaybackSpeedControl = new DefaultLivePlaybackSpeedControl.Builder().build();
            clock = Clock.DEFAULT;
            releaseTimeoutMs = DEFAULT_RELEASE_TIMEOUT_MS;
            detachSurfaceTimeoutMs = DEFAULT_DETACH_SURFACE_TIMEOUT_MS;
        }

        /**
         * Sets both audio fields together. Like every setter here, it refuses changes once built
         * is true and returns this for chaining.
         */
        public Builder setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
            Preconditions2.checkState(!built);
            this.audioAttributes = audioAttributes;
            this.handleAudioFocus = handleAudioFocus;
            return this;
        }

        /**
         * Replaces the supplier with one that always returns this instance, discarding the
         * default. setLoadControl, setMediaSourceFactory, setRenderersFactory and setTrackSelector
         * work the same way.
         */
        public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) {
            Preconditions2.checkState(!built);
            bandwidthMeterSupplier = () -> bandwidthMeter;
            return this;
        }

        /**
         * Replaces Clock.DEFAULT; the annotation marks it as meant for tests.
         */
        @VisibleForTesting
        public Builder setClock(Clock clock) {
            Preconditions2.checkState(!built);
            this.clock = clock;
            return this;
        }

        public Builder setDetachSurfaceTimeoutMs(long detachSurfaceTimeoutMs) {
            Preconditions2.checkState(!built);
            this.detachSurfaceTimeoutMs = detachSurfaceTimeoutMs;
            return this;
        }

        public Builder setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {
            Preconditions2.checkState(!built);
            this.handleAudioBecomingNoisy = handleAudioBecomingNoisy;
            return this;
        }

        public Builder setLivePlaybackSpeedControl(LivePlaybackSpeedControl livePlaybackSpeedControl) {
            Preconditions2.checkState(!built);
            this.livePlaybackSpeedControl = livePlaybackSpeedControl;
            return this;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            Preconditions2.checkState(!built);
            loadControlSupplier = () -> loadControl;
            return this;
        }

        public Builder setLooper(Looper looper) {
            Preconditions2.checkState(!built);
            this.looper = looper;
            return this;
        }

        public Builder setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
            Preconditions2.checkState(!built);
            mediaSourceFactorySupplier = () -> mediaSourceFactory;
            return this;
        }

        public Builder setPauseAtEndOfMediaItems(boolean pauseAtEndOfMediaItems) {
            Preconditions2.checkState(!built);
            this.pauseAtEndOfMediaItems = pauseAtEndOfMediaItems;
            return this;
        }

        /**
         * Accepts null, which clears any manager set earlier.
         */
        public Builder setPriorityTaskManager(@Nullable PriorityTaskManager priorityTaskManager) {
            Preconditions2.checkState(!built);
            this.priorityTaskManager = priorityTaskManager;
            return this;
        }

        public Builder setReleaseTimeoutMs(long releaseTimeoutMs) {
            Preconditions2.checkState(!built);
            this.releaseTimeoutMs = releaseTimeoutMs;
            return this;
        }

        public Builder setRenderersFactory(RenderersFactory renderersFactory) {
            Preconditions2.checkState(!built);
            renderersFactorySupplier = () -> renderersFactory;
            return this;
        }

        /**
         * The argument is checked before the built flag, so 0 or a negative value is rejected even
         * on an unbuilt builder: 1 passes, 0 fails. setSeekForwardIncrementMs has the same order.
         */
        public Builder setSeekBackIncrementMs(@IntRange(from = 1L) long seekBackIncrementMs) {
            Preconditions2.checkArgument(seekBackIncrementMs > 0L);
            Preconditions2.checkState(!built);
            this.seekBackIncrementMs = seekBackIncrementMs;
            return this;
        }

        public Builder setSeekForwardIncrementMs(@IntRange(from = 1L) long seekForwardIncrementMs) {
            Preconditions2.checkArgument(seekForwardIncrementMs > 0L);
            Preconditions2.checkState(!built);
            this.seekForwardIncrementMs = seekForwardIncrementMs;
            return this;
        }

        public Builder setSeekParameters(SeekParameters seekParameters) {
            Preconditions2.checkState(!built);
            this.seekParameters = seekParameters;
            return this;
        }

        public Builder setSkipSilenceEnabled(boolean skipSilenceEnabled) {
            Preconditions2.checkState(!built);
            this.skipSilenceEnabled = skipSilenceEnabled;
            return this;
        }

        public Builder setTrackSelector(TrackSelector trackSelector) {
            Preconditions2.checkState(!built);
            trackSelectorSupplier = () -> trackSelector;
            return this;
        }

        public Builder setUseLazyPreparation(boolean useLazyPreparation) {
            Preconditions2.checkState(!built);
            this.useLazyPreparation = useLazyPreparation;
            return this;
        }

        /**
         * The value is stored as given, with no range check, unlike the seek increments.
         */
        public Builder setVideoChangeFrameRateStrategy(int videoChangeFrameRateStrategy) {
            Preconditions2.checkState(!built);
            this.videoChangeFrameRateStrategy = videoChangeFrameRateStrategy;
            return this;
        }

        public Builder setVideoScalingMode(int videoScalingMode) {
            Preconditions2.checkState(!built);
            this.videoScalingMode = videoScalingMode;
            return this;
        }

        public Builder setWakeMode(int wakeMode) {
            Preconditions2.checkState(!built);
            this.wakeMode = wakeMode;
            return this;
        }

        /**
         * Builds an {@link ExtendedPlayer} instance with the configured properties.
         *
         * @throws IllegalStateException If this method or {@link #buildPlayer()} has already been called.
         */
        public ExtendedPlayer build() {
            Preconditions2.checkState(!built);
            // The flag is set before the player is constructed, so if that constructor throws,
            // this builder still cannot be reused.
            built = true;
            // The builder itself is handed over, not a snapshot of its fields, together with a
            // null second argument.
            return new ExtendedPlayerImpl(this, null);
        }

        /**
         * Builds a {@link SimplePlayer} instance with the configured properties.
         *
         * @throws IllegalStateException If this method or {@link #build()} has already been called.
         */
        public SimplePlayer buildPlayer() {
            // Shares the built flag with build, so calling build after buildPlayer, or the
            // reverse, is rejected.
            Preconditions2.checkState(!built);
            built = true;
            return new SimplePlayer(this);
        }

        /**
         * Guarded like the other setters; until it is called, the timeout stays at the field
         * default 0.
         */
        public Builder setForegroundModeTimeoutMs(long foregroundModeTimeoutMs) {
            Preconditions2.checkState(!built);
            this.foregroundModeTimeoutMs = foregroundModeTimeoutMs;
            return this;
        }

        /**
         * Wraps the collector in a function that ignores its Clock argument, so the same collector
         * is returned whatever clock the player uses.
         */
        public Builder setAnalyticsCollector(AnalyticsCollector analyticsCollector) {
            Preconditions2.checkState(!built);
            analyticsCollectorFunction = playerClock -> analyticsCollector;
            return this;
        }
    }

    /**
     * Nullable, so callers must handle a player that exposes no track selector.
     */
    @Nullable
    TrackSelector getTrackSelector();

    /**
     * The media-source methods come in overloads taking an index, a reset flag, or a start index
     * and position. They take MediaSource objects rather than the media items used by Player.
     */
    void addMediaSources(List<MediaSource> mediaSources);

    void addMediaSource(MediaSource mediaSource);

    void addAnalyticsListener(AnalyticsListener listener);

    void setMediaSource(MediaSource mediaSource);

    /**
     * The deprecated component getters are nullable, and each returns one of the nested deprecated
     * interfaces below.
     */
    @Deprecated
    @Nullable
    DeviceComponent getDeviceComponent();

    /** Set {@link PriorityTaskManager} used by this {@link ExtendedPlayer}.  **/
    void setPriorityTaskManager(@Nullable PriorityTaskManager priorityTaskManager);

    /**
     * Takes the nested two-callback PlayerEventListener rather than a Player listener;
     * removeListener takes the same type.
     */
    void addListener(PlayerEventListener listener);

    void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy);

    @Deprecated
    @Nullable
    AudioComponent getAudioComponent();

    void addMediaSource(int index, MediaSource mediaSource);

    @Nullable
    Format getAudioFormat();

    @Nullable
    DecoderCounters getAudioDecoderCounters();

    void removeListener(PlayerEventListener listener);

    void setMediaSources(List<MediaSource> mediaSources);

    void setPlaylistMetadata(PlaylistMetadata playlistMetadata);

    @Nullable
    DecoderCounters getVideoDecoderCounters();

    boolean getPauseAtEndOfMediaItems();

    void setMediaSources(List<MediaSource> mediaSources, boolean resetPosition);

    void setForegroundMode(boolean foregroundMode);

    void setWakeMode(int wakeMode);

    SeekParameters getSeekParameters();

    void setPauseAtEndOfMediaItems(boolean pauseAtEndOfMediaItems);

    /** Returns the {@link ExoPlaybackException} for the current playback, or null if no error has occurred. */
    @Nullable
    ExoPlaybackException getExoPlayerError();

    /**
     * Redeclared as nullable; getExoPlayerError offers the narrower ExoPlaybackException type for
     * the current playback error.
     */
    @Override
    @Nullable
    PlaybackException getPlayerError();

    /**
     * These deprecated prepare overloads take a MediaSource directly. The three-argument form adds
     * flags to reset position and state.
     */
    @Deprecated
    void prepare(MediaSource mediaSource);

    AnalyticsCollector getAnalyticsCollector();

    void setAuxEffectInfo(AuxEffectInfo auxEffectInfo);

    void setOffloadSchedulingEnabled(boolean offloadSchedulingEnabled);

    boolean getSkipSilence();

    void setMediaSources(List<MediaSource> mediaSources, int startIndex, long startPositionMs);

    PlayerMessage createMessage(PlayerMessage.Target target);

    void removeAnalyticsListener(AnalyticsListener listener);

    void setSkipSilence(boolean enabled);

    int getVideoChangeFrameRateStrategy();

    @Nullable
    Format getVideoFormat();

    int getAudioSessionId();

    Looper getPlaybackLooper();

    int getRendererCount();

    int getRendererType(int index);

    @Deprecated
    @Nullable
    TextComponent getTextComponent();

    @Deprecated
    @Nullable
    VideoComponent getVideoComponent();

    int getVideoScalingMode();

    @Deprecated
    void setHandleWakeLock(boolean handleWakeLock);

    void setVideoFrameMetadataListener(VideoFrameMetadataListener listener);

    void setMediaSource(MediaSource mediaSource, boolean resetPosition);

    void setVideoChangeFrameRateStrategy(int videoChangeFrameRateStrategy);

    void setMediaSource(MediaSource mediaSource, long startPositionMs);

    @Deprecated
    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    void clearAuxEffectInfo();

    @Deprecated
    void retry();

    void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus);

    boolean isSleepingForOffload();

    void setCameraMotionListener(CameraMotionListener listener);

    void clearVideoFrameMetadataListener(VideoFrameMetadataListener listener);

    void clearCameraMotionListener(CameraMotionListener listener);

    /**
     * The parameter is nullable here, while the builder setter's is not annotated.
     */
    void setSeekParameters(@Nullable SeekParameters seekParameters);

    void setAudioSessionId(int audioSessionId);

    void setVideoScalingMode(int videoScalingMode);

    void addMediaSources(int index, List<MediaSource> mediaSources);

    Renderer getRenderer(int index);

    Clock getClock();

    /**
     * Listener with only two boolean callbacks, for loading and for play-when-ready.
     */
    interface PlayerEventListener {

        void onLoadingChanged(boolean isLoading);

        void onPlayWhenReadyChanged(boolean playWhenReady);
    }

    /**
     * Deprecated device view; its volume is an int, while AudioComponent uses a float.
     */
    @Deprecated
    interface DeviceComponent {

        @Deprecated
        void decreaseVolume();

        @Deprecated
        DeviceInfo getDeviceInfo();

        @Deprecated
        void setDeviceMuted(boolean muted);

        @Deprecated
        void increaseVolume();

        @Deprecated
        int getDeviceVolume();

        @Deprecated
        boolean isDeviceMuted();

        @Deprecated
        void setDeviceVolume(int volume);
    }

    /**
     * Deprecated view holding only the current cue list accessor.
     */
    @Deprecated
    interface TextComponent {

        @Deprecated
        List<Cue> getCurrentCues();
    }

    /**
     * Deprecated video view. Its clear methods accept null, matching the nullable set methods for
     * Surface, SurfaceHolder, SurfaceView and TextureView.
     */
    @Deprecated
    interface VideoComponent {

        @Deprecated
        void clearVideoSurface();

        @Deprecated
        void clearVideoSurface(@Nullable Surface surface);

        @Deprecated
        void clearVideoSurfaceHolder(@Nullable SurfaceHolder surfaceHolder);

        @Deprecated
        void clearVideoSurfaceView(@Nullable SurfaceView surfaceView);

        @Deprecated
        void clearVideoTextureView(@Nullable TextureView textureView);

        @Deprecated
        int getVideoChangeFrameRateStrategy();

        @Deprecated
        int getVideoScalingMode();

        @Deprecated
        void setVideoFrameMetadataListener(VideoFrameMetadataListener listener);

        @Deprecated
        void setVideoChangeFrameRateStrategy(int videoChangeFrameRateStrategy);

        @Deprecated
        void setCameraMotionListener(CameraMotionListener listener);

        @Deprecated
        void clearVideoFrameMetadataListener(VideoFrameMetadataListener listener);

        @Deprecated
        void clearCameraMotionListener(CameraMotionListener listener);

        @Deprecated
        VideoSize getVideoSize();

        @Deprecated
        void setVideoScalingMode(int videoScalingMode);

        @Deprecated
        void setVideoSurface(@Nullable Surface surface);

        @Deprecated
        void setVideoSurfaceHolder(@Nullable SurfaceHolder surfaceHolder);

        @Deprecated
        void setVideoSurfaceView(@Nullable SurfaceView surfaceView);

        @Deprecated
        void setVideoTextureView(@Nullable TextureView textureView);
    }

    /**
     * Deprecated audio view; getVolume and setVolume use a float, unlike the int volume in
     * DeviceComponent.
     */
    @Deprecated
    interface AudioComponent {

        @Deprecated
        void setAuxEffectInfo(AuxEffectInfo auxEffectInfo);

        @Deprecated
        boolean getSkipSilence();

        @Deprecated
        void setSkipSilence(boolean enabled);

        @Deprecated
        AudioAttributes getAudioAttributes();

        @Deprecated
        int getAudioSessionId();

        @Deprecated
        float getVolume();

        @Deprecated
        void clearAuxEffectInfo();

        @Deprecated
        void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus);

        @Deprecated
        void setAudioSessionId(int audioSessionId);

        @Deprecated
        void setVolume(float volume);
    }
}
