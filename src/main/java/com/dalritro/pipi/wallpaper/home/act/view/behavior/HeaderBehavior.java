/*
 * A CoordinatorLayout behavior that slides a header view vertically by setting its translationY
 * between 0 (expanded) and a negative collapsedOffset (collapsed), driven by nested scrolls from a
 * content view. onNestedPreScroll takes upward scroll into the header until it would pass the
 * collapsed offset, then snaps it there, and onNestedScroll gives leftover downward scroll back to
 * the header, capped at 0. Touch interception records the drag direction in scrollingUp, which
 * onNestedPreFling uses to hand fast upward flings from a NestedLinearLayout to a lazily created
 * HeaderScroller whose callbacks lock nested scrolling while it flings. Every offset change goes
 * through dispatchOffset, which drops repeats and reports to the OffsetCallback. layoutChild must
 * have run before collapse, expand or isHeaderCollapsed, because it stores the weak references
 * they read.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.dalritro.pipi.wallpaper.home.act.view.behavior.base.ViewOffsetBehavior;
import com.dalritro.pipi.wallpaper.home.act.view.behavior.widget.NestedLinearLayout;

import java.lang.ref.WeakReference;

import unnamed.HeaderScroller;
import unnamed.StringDecoder;

/**
 * 顶部Header 行为
 */
public class HeaderBehavior extends ViewOffsetBehavior
{
    private static final String TAG = StringDecoder.decode("");
    public static final int DURATION_SHORT = 300;
    public static final int DURATION_LONG = 600;

    // 布局容器
    private WeakReference<CoordinatorLayout> parentRef;
    // 头布局 view
    private WeakReference<View> headerRef;

    /**
     * Created on the first fling, collapse or expand by ensureScroller and then reused, so it
     * stays bound to the parent and child passed that first time.
     */
    private HeaderScroller headerScroller;
    /**
     * Null after the no-argument constructor until the first layoutChild supplies the parent's
     * context.
     */
    private Context context;

    private OffsetCallback offsetCallback;
    // 头布局偏移量
    private int collapsedOffset;
    // 是不是向上滑动的
    private boolean scrollingUp;

    /**
     * When false, onNestedScroll is ignored only while the header is collapsed, so leftover
     * downward scroll cannot pull it back out.
     */
    private boolean nestedScrollEnabled = true;
    /**
     * Previous collapsed state, used by onStopNestedScroll to fire onCollapsed only on a change
     * from expanded to collapsed; dispatchOffset also sets it to true.
     */
    private boolean wasCollapsed;
    /**
     * True between the scroller's onFling and onScrollEnd; while set, onStartNestedScroll refuses
     * new nested scrolls and onNestedScroll does nothing.
     */
    private boolean scrollLocked;

    /**
     * Raw Y at ACTION_DOWN; dragDeltaY is measured from here, not from the previous move, and
     * lastTouchTime uses thread time rather than wall-clock time.
     */
    private float lastTouchY;
    private int dragDeltaY;
    private long lastTouchTime;
    private int touchSlop;
    /**
     * Stays 0 until a context is known, so before that any nonzero fling speed passes the check in
     * onNestedPreFling.
     */
    private int minFlingVelocity;
    /**
     * Last offset sent to onOffsetChanged; starting at 0 means a first dispatch of 0 is dropped.
     */
    private int lastOffset;

    /**
     * Receives the HeaderScroller callbacks forwarded by ensureScroller, in addition to
     * offsetCallback.
     */
    public HeaderScroller.Callback scrollListener;

    /**
     * 无参数
     */
    public HeaderBehavior()
    {
        // The context is still null here, so this call returns early and the values are filled in
        // at the first layoutChild.
        initViewConfiguration();
    }

    /**
     * 有参数--布局加载时使用
     *
     * @param context 被引用的View所属的上下文
     * @param attrs   被引用的View所设置的属性
     */
    public HeaderBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViewConfiguration();
    }

    /**
     * @param parent          布局容器
     * @param child           头布局view
     * @param layoutDirection 布局方向
     */
    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection)
    {
        super.layoutChild(parent, child, layoutDirection);
        // Covers the no-argument constructor: the context and the ViewConfiguration values come
        // from the parent on the first layout pass.
        if (context == null) {
            context = parent.getContext();
            initViewConfiguration();
        }
        // 布局容器弱引用
        parentRef = new WeakReference<>(parent);
        // 头容器弱引用
        headerRef = new WeakReference<>(child);
    }

    /**
     * 这里是拦截事件 记录拖动距离 和 是否向上滚动
     *
     * @param parent      布局容器
     * @param child       头布局view
     * @param ev          事件
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev)
    {
        boolean bisHeaderCollapsed = isHeaderCollapsed();
        log(TAG, StringDecoder.decode("") + bisHeaderCollapsed);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchTime = SystemClock.currentThreadTimeMillis();
                lastTouchY = ev.getRawY();
                log(TAG, StringDecoder.decode(""));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Example: down at raw Y 800, move to 750, gives -50, which later makes
                // scrollingUp true.
                dragDeltaY = (int) (ev.getRawY() - lastTouchY);
                log(TAG, StringDecoder.decode(""));
                break;
            }
            case MotionEvent.ACTION_UP: {
                log(TAG, StringDecoder.decode(""));
                long currentTouchTime = SystemClock.currentThreadTimeMillis();
                long delta = currentTouchTime - lastTouchTime;
                log(TAG, StringDecoder.decode("") + delta);
                // 过短的点击不拦截
                if (delta < 10) {
                    // Returning here skips the scrollingUp update below, so a very short tap keeps
                    // the previous direction.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                log(TAG, StringDecoder.decode(""));
                break;
            }
        }
        // Recomputed on every action from the stored dragDeltaY; ACTION_DOWN does not reset it, so
        // the direction of the last gesture remains until the next move.
        scrollingUp = (dragDeltaY < 0);
        log(TAG, StringDecoder.decode("") + dragDeltaY + StringDecoder.decode("") + scrollingUp);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            Math.abs(dragDeltaY);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type)
    {
        // Only vertical nested scrolls are accepted, and none while a scroller fling holds the
        // lock.
        final boolean started = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        log(TAG, StringDecoder.decode("") + started);
        return started && !scrollLocked;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull View child,
                               @NonNull View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type)
    {
        if (!nestedScrollEnabled && isCollapsed(child)) {
            return;
        }
        // A dyUnconsumed of zero or less means the content reached its top with downward scroll
        // left over; the header moves down by that amount. Example: translation -120 and
        // dyUnconsumed -30 give -90; from -10 the same scroll gives 20, which is capped to 0.
        if (!scrollLocked && dyUnconsumed <= 0) {
            log(TAG, StringDecoder.decode("") + dyConsumed
                    + StringDecoder.decode("")
                    + dyUnconsumed
                    + StringDecoder.decode("")
                    + scrollLocked);
            float childTranslateY = child.getTranslationY() - dyUnconsumed;
            //这里最多划到0  所以 不可能为正数
            final float targetTranslateY = Math.min(childTranslateY, 0f);
            log(TAG, StringDecoder.decode("") + targetTranslateY);
            // Skips the dispatch and the set when the header already sits at the target, for
            // example when it is already fully expanded at 0.
            if (child.getTranslationY() != targetTranslateY) {
                // 头布局的变化量
                dispatchOffset(type, (int) targetTranslateY);
                child.setTranslationY(targetTranslateY);
            }
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull View child,
                                  @NonNull View target,
                                  int dx,
                                  int dy,
                                  @NonNull int[] consumed,
                                  int type)
    {
        log(TAG, StringDecoder.decode("") + child + StringDecoder.decode("") + target);
        // dy < 0 时不处理
        if (dy < 0) {
            return;
        }
        log(TAG, StringDecoder.decode("") + dy + StringDecoder.decode("") + child.getTranslationY());
        // Example with collapsedOffset -200: translation -180 and dy 50 would reach -230, so the
        // header snaps to -200 and nothing is consumed, leaving the whole 50 for the content.
        if (!canOffsetBy(child, (float) dy)) {
            // 上滑划不动了 并且Header 还没划完自动拉到折叠位置
            int collapsedOffset = getCollapsedOffset();
            if (child.getTranslationY() != (float) collapsedOffset) {
                log(TAG, StringDecoder.decode("") + dy + StringDecoder.decode("") + child.getTranslationY() + StringDecoder.decode("") + collapsedOffset);
                child.setTranslationY((float) collapsedOffset);
                dispatchOffset(type, collapsedOffset);
            }
        } else {
            // 更新view offset
            float childTranslateY = child.getTranslationY();
            // Example: translation -100 and dy 40 give -140, and consuming all of dy keeps the
            // content still while the header moves.
            float targetTranslateY = childTranslateY - (float) dy;
            child.setTranslationY(targetTranslateY);
            dispatchOffset(type, (int) targetTranslateY);
            // 滚动Header后 消费掉全部 dy
            consumed[1] = dy;
            log(TAG, StringDecoder.decode("") + childTranslateY + StringDecoder.decode("") + dy + StringDecoder.decode("") + targetTranslateY);
        }
    }

    /**
     * @param parent
     * @param child  头布局view
     * @param target 布局容器下 的子view
     * @param type
     */
    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child,
                                   @NonNull View target, int type)
    {
        super.onStopNestedScroll(parent, child, target, type);
        log(TAG, StringDecoder.decode("") + child.getTranslationY());
        // header 已拉拽距离
        dispatchOffset(type, (int) child.getTranslationY());
        // header 是否折叠
        boolean headerCollapsed = isHeaderCollapsed();
        // header 由未折叠变为折叠状态
        if (!wasCollapsed && headerCollapsed) {
            if (offsetCallback != null) {
                offsetCallback.onCollapsed();
            }
        }
        // header 折叠状态变更
        wasCollapsed = headerCollapsed;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY)
    {
        boolean notCollapsed = !isCollapsed(child);
        //向上滑动 && 速度 大于最小速度 && target 是 NestedLinearLayout 时由 header 接管 fling
        log(TAG, StringDecoder.decode("") + notCollapsed + StringDecoder.decode("") + scrollingUp + StringDecoder.decode("") + velocityY + StringDecoder.decode("") + minFlingVelocity);
        // Fast upward flings from a NestedLinearLayout go to the scroller with the remaining
        // distance to collapse, e.g. -200 - (-80) = -120; returning true consumes the fling so the
        // target does not fling itself.
        if (scrollingUp && Math.abs(velocityY) > minFlingVelocity && isNestedLayout(target)) {
            ensureScroller(coordinatorLayout, child);
            headerScroller.setTarget(target);
            headerScroller.fling((int) (getCollapsedOffset() - child.getTranslationY()), velocityX, velocityY);
            return true;
        }
        if (scrollingUp) {
        }
        return false;
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed)
    {
        log(TAG, StringDecoder.decode("") + velocityY);
        // Only logs and defers to the base behavior; the header takes over flings only in
        // onNestedPreFling.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    private void ensureScroller(@NonNull CoordinatorLayout parent, @NonNull View child)
    {
        // Built once; its callback forwards collapse and expand events to both listeners, and its
        // fling and end events set and clear scrollLocked.
        if (headerScroller == null) {
            headerScroller = new HeaderScroller(parent, child);
            headerScroller.setCallback(new HeaderScroller.Callback() {
                @Override
                public void onCollapsed()
                {
                    if (null != scrollListener) {
                        scrollListener.onCollapsed();
                    }
                    if (offsetCallback != null) {
                        offsetCallback.onCollapsed();
                    }
                }

                @Override
                public void onExpanded()
                {
                    if (null != scrollListener) {
                        scrollListener.onExpanded();
                    }
                    if (offsetCallback != null) {
                        offsetCallback.onExpanded();
                    }
                }

                @Override
                public void onFling(View target, View header, float velocityX, float velocityY)
                {
                    // Set before the listener is told, so nested scrolls that start during the
                    // fling are already refused.
                    scrollLocked = true;
                    if (null != scrollListener) {
                        scrollListener.onFling(target, header, velocityX, velocityY);
                    }
                }

                @Override
                public void onScrollEnd()
                {
                    scrollLocked = false;
                    if (null != scrollListener) {
                        scrollListener.onScrollEnd();
                    }
                }
            });
        }
    }

    /**
     * 初始化view配置
     */
    private void initViewConfiguration()
    {
        // 无参数创建时上下文在首次布局时取自布局容器
        if (context == null) {
            return;
        }
        // These values are scaled to the screen density of the given context.
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // 用来判断 fling 的最小速度
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    //表示头部是否折叠
    public boolean isHeaderCollapsed()
    {
        // True when the header's translation is at or beyond the collapsed offset.
        return isCollapsed(headerRef.get());
    }

    public void setNestedScrollEnabled(boolean nestedScrollEnabled)
    {
        this.nestedScrollEnabled = nestedScrollEnabled;
    }

    /**
     * 头布局偏移变化的监听
     *
     * @param offsetCallback 监听
     */
    public void setOffsetCallback(OffsetCallback offsetCallback)
    {
        this.offsetCallback = offsetCallback;
    }

    /**
     * @param collapsedOffset 头部折叠时的偏移量
     */
    public void setCollapsedOffset(int collapsedOffset)
    {
        // Must be zero or negative: canOffsetBy accepts only results between this value and 0, so
        // the default 0 means upward scroll never moves the header.
        this.collapsedOffset = collapsedOffset;
    }

    /**
     * 头部移动---调用后触发一个动画效果
     */
    public void collapse()
    {
        ensureScroller(parentRef.get(), headerRef.get());
        // Clears any fling target left from onNestedPreFling before animating.
        headerScroller.setTarget(null);
        headerScroller.animateTo(collapsedOffset);
    }

    public void expand()
    {
        ensureScroller(parentRef.get(), headerRef.get());
        headerScroller.setTarget(null);
        headerScroller.animateToTop();
    }

    /**
     * 设置滚动动画监听
     *
     * @param scrollListener HeaderScroller.Callback
     */
    public void setScrollListener(HeaderScroller.Callback scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    //---------------------------------------------------------------OffsetCallback---------------------------------------------------------------
    public interface OffsetCallback
    {
        void onCollapsed();

        void onExpanded();

        void onOffsetChanged(boolean scrollingUp, int offset, int type);
    }
    //---------------------------------------------------------------private---------------------------------------------------------------

    private void dispatchOffset(int type, int offset)
    {
        if (offsetCallback == null) {
            return;
        }
        // Repeated offsets are dropped, so a drag that stays at -200 reports once.
        if (lastOffset == offset) {
            return;
        }
        log(TAG, StringDecoder.decode("") + offset + StringDecoder.decode("") + lastOffset);
        // onExpanded fires before onOffsetChanged and onCollapsed after it; with collapsedOffset
        // 0, an offset of 0 fires both.
        if (offset == 0) {
            offsetCallback.onExpanded();
        }
        offsetCallback.onOffsetChanged(scrollingUp, offset, type);
        lastOffset = offset;
        if (offset <= getCollapsedOffset()) {
            offsetCallback.onCollapsed();
            // Marking it collapsed here stops onStopNestedScroll from firing onCollapsed a second
            // time for the same collapse.
            wasCollapsed = true;
        }
    }

    // 拉拽头布局滑动的偏移量
    private int getCollapsedOffset()
    {
        return collapsedOffset;
    }

    /**
     * 判断目标view是否能滑动----且不能超过最小Header view的高度
     *
     * @param view   Header view
     * @param dyDist 滑动的y轴距离
     * @return true or false
     */
    private boolean canOffsetBy(View view, float dyDist)
    {
        // The difference is truncated to int before the range check, so fractional translations
        // are rounded toward zero.
        int result = (int) (view.getTranslationY() - dyDist);
        return result >= getCollapsedOffset() && result <= 0;
    }

    /**
     * 是否是 NestedLinearLayout 滚动容器
     *
     * @param child view
     * @return true or  false
     */
    private boolean isNestedLayout(@NonNull View child)
    {
        return child instanceof NestedLinearLayout;
    }

    private boolean isCollapsed(View child)
    {
        // Reads the view directly, so a null view from headerRef is not guarded here.
        return child.getTranslationY() <= getCollapsedOffset();
    }

    private void log(String tag, String msg)
    {
    }
}
