/*
 * Shows a draggable floating button in its own overlay window and keeps that window inside a
 * margin-bounded safe area. Gravity is left-bottom, so window x grows rightward from the left edge
 * and y grows upward from the bottom edge; in safeRect, top is therefore the larger y limit.
 * updateLayoutPosition places the window from the saved percentages and the position mode.
 * dispatchTouchEvent turns a gesture into a click, an open action or a drag. setVisibility snaps a
 * dragged window to an edge when it is hidden, and setVisible adds or removes the window itself.
 */
package app.floating;

import androidx.core.view.ViewCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.controlcenter.ui.ViewRefreshTask;

import app.animation.callback.LongPressHandler;

import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;

import prefs.PreferenceHelper;

import holder.ControlCenterHolder;

import device.DeviceCapabilities;

import java.util.ArrayList;

public final class FloatingView extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Long-press delay at 1.5 times the system value; for example, a 400 ms system timeout gives
     * 600 ms.
     */
    public static final int longPressTimeout = (int) (ViewConfiguration.getLongPressTimeout() * 1.5f);
    public final ControlCenterService controlCenterService;
    public final float defaultScale = 1.0f;
    public final DisplayMetrics displayMetrics;
    /**
     * The view's own bounds within its parent, refreshed on each placement and passed to the
     * system as a gesture-exclusion area.
     */
    public final Rect exclusionRect;
    public long downTime;
    public float downRawX;
    public float downRawY;
    public final LongPressHandler longPressHandler;
    public OnLongPressListener longPressListener;
    public OnMoveAcceptedListener moveAcceptedListener;
    public boolean longPressed;
    public boolean moved;
    public boolean moveAccepted;
    /**
     * The touch x inside the view at touch-down. Subtracting it keeps the finger at the same spot
     * on the button while dragging.
     */
    public float touchOffsetX;
    public float touchRawX;
    public float touchRawY;
    /**
     * Window y at touch-down; vertical drags are measured from it.
     */
    public int initialY;
    /**
     * Placement mode: 0 for the bottom edge, 1 for the left, 2 for the right. updateTouchPosition
     * also treats 3 as a horizontal mode.
     */
    public int position;
    public int moveDirection;
    public final PreferenceHelper preferences;
    /**
     * Allowed window coordinates. Left and right bound x; bottom (overMargin) and top bound y
     * measured from the bottom of the screen.
     */
    public final Rect safeRect;
    public final Rect screenRect;
    public float shape;
    public int overMargin;
    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;
    public View.OnTouchListener touchListener;
    public final Handler handler;
    public final boolean hasNavigationBar;
    public int savedX, savedY;
    public int dockEdge;
    /**
     * When true, a drag moves the window instead of asking the service to open.
     */
    public boolean isMoveToSetting;


    public final ViewRefreshTask delayedRunnable;

    /**
     * Window params are set up before the view is ever added. The size comes from two dimension
     * resources, and the type is TYPE_PHONE below API 26 and TYPE_APPLICATION_OVERLAY from API 26,
     * which is the overlay type the platform requires there. The flags keep the window unfocusable
     * while letting touches outside it reach other windows.
     */
    public FloatingView(ControlCenterService context, PreferenceHelper preferenceHelper) {
        super(context);
        android.util.DisplayMetrics metrics;
        this.controlCenterService = context;
        this.preferences = preferenceHelper;
        this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        metrics = new DisplayMetrics();
        this.displayMetrics = metrics;
        this.windowManager.getDefaultDisplay().getMetrics(metrics);
        this.layoutParams.width = (int)(getResources().getDimension(2131166078));
        this.layoutParams.height = (int)(getResources().getDimension(2131166077));
        if (Build.VERSION.SDK_INT < 26) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        this.longPressHandler = new LongPressHandler(this);
        this.moveDirection = 0;
        this.screenRect = new Rect();
        this.safeRect = new Rect();
        this.exclusionRect = new Rect();
        int statusBarHeightId = this.controlCenterService.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            this.controlCenterService.getResources().getDimensionPixelSize(statusBarHeightId);
        }
        this.hasNavigationBar = DeviceCapabilities.hasNavigationBar(this.windowManager);
        this.handler = new Handler();

        this.delayedRunnable = new ViewRefreshTask(this, 21);
        getViewTreeObserver().addOnPreDrawListener(this);
        setScale(defaultScale);
    }

    /**
     * Window left edge that keeps the finger at its touch-down offset inside the view.
     */
    private int getXByTouch() {
        return (int) (touchRawX - touchOffsetX);
    }

    /**
     * Raw y grows downward but window y grows upward, so the drag distance is subtracted. For
     * example, dragging 50 px down from an initialY of 300 gives 250.
     */
    private int getYByTouch() {
        Log.d("ControlCenter_FV", "initialY " + initialY + " " + (touchRawY - downRawY));
        return (int) (initialY - (touchRawY - downRawY));
    }

    public void setDraggable(boolean b) {

    }

    /**
     * Needs the measured size, so results before measurement place a zero-sized view;
     * onSizeChanged calls this method again once the size is known.
     */
    public final void updateLayoutPosition(boolean disable) {
        int height = this.displayMetrics.heightPixels;
        int safeRectWidth = this.safeRect.width();
        int safeRectHeight = this.safeRect.height();
        this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
        int selfWidth = getMeasuredWidth();
        int selfHeight = getMeasuredHeight();
        int screenWidth = this.displayMetrics.widthPixels;
        int screenHeight = this.displayMetrics.heightPixels;

        this.screenRect.set(-selfWidth, -(selfHeight * 2), screenWidth + selfWidth, screenHeight + selfHeight);
        int statusBarHeight = 0;
        int statusBarHeightId = this.controlCenterService.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            statusBarHeight = this.controlCenterService.getResources().getDimensionPixelSize(statusBarHeightId);
        }
        // The upper y limit keeps room for the view and the margin. Without a navigation bar, the
        // status bar height is also kept free, unless disable is set.
        if (disable) {
            this.safeRect.set(this.overMargin, (screenHeight - selfHeight) - this.overMargin, (screenWidth - selfWidth) - this.overMargin, this.overMargin);
        } else if (!this.hasNavigationBar) {
            this.safeRect.set(this.overMargin, ((screenHeight - statusBarHeight) - selfHeight) - this.overMargin, (screenWidth - selfWidth) - this.overMargin, this.overMargin);
        } else {
            this.safeRect.set(this.overMargin, (screenHeight - selfHeight) - this.overMargin, (screenWidth - selfWidth) - this.overMargin, this.overMargin);
        }
        int finalHeight;
        switch (this.position) {
            case 0: { // gravity bottom
                // An xPercent of -1 means no saved x, so the view is centred through a percentage.
                // Integer arithmetic rounds this: with a 1080 px screen and a 120 px view,
                // 480·100/1080 = 44 and 44·1080/100 = 475, slightly left of the exact centre at
                // 480.
                this.layoutParams.x = (this.controlCenterService.xPercent == -1 ? (screenWidth - selfWidth) / 2 * 100 / screenWidth : this.controlCenterService.xPercent) * screenWidth / 100;
                this.layoutParams.y = this.safeRect.bottom;
                if (this.layoutParams.x > this.safeRect.right) {
                    this.layoutParams.x = this.safeRect.right;
                }
                if (this.layoutParams.x < this.safeRect.left) {
                    this.layoutParams.x = this.safeRect.left;
                }
                break;
            }
            case 1: { // left
                this.layoutParams.x = this.safeRect.left;
                // Side modes take y from yPercent, or centre the view in the same way, then clamp
                // it between the safe limits.
                finalHeight = (controlCenterService.yPercent != -1 ? controlCenterService.yPercent : (screenHeight - selfHeight) / 2 * 100 / screenHeight) * screenHeight / 100;
                this.layoutParams.y = finalHeight;
                if (this.layoutParams.y > this.safeRect.top) {
                    this.layoutParams.y = this.safeRect.top;
                }
                if (this.layoutParams.y < this.safeRect.bottom) {
                    this.layoutParams.y = this.safeRect.bottom;
                    break;
                } else {
                    break;
                }
            }
            case 2: { // right
                this.layoutParams.x = this.safeRect.right;
                finalHeight = (controlCenterService.yPercent != -1 ? controlCenterService.yPercent : (screenHeight - selfHeight) / 2 * 100 / screenHeight) * screenHeight / 100;
                this.layoutParams.y = finalHeight;
                if (this.layoutParams.y > this.safeRect.top) {
                    this.layoutParams.y = this.safeRect.top;
                }
                if (this.layoutParams.y < this.safeRect.bottom) {
                    this.layoutParams.y = this.safeRect.bottom;
                    break;
                } else {
                    break;
                }
            }
        }

        int left = getLeft();
        int top = getTop();
        int right = getRight();
        int bottom = getBottom();

        exclusionRect.set(left, top, right, bottom);

        // updateViewLayout throws when the view is not currently added to the window manager.
        // Ignoring the error keeps the new params in layoutParams for the next addView.
        try {
            this.windowManager.updateViewLayout(this, this.layoutParams);
        } catch (Exception ignored) {}
    }

    /**
     * Consumes every event and always returns true, so children never receive touches directly.
     * Clicks reach them only through the explicit performClick calls after a gesture that neither
     * moved nor long-pressed. The stored touchListener sees an event only when no branch returned
     * early.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (getVisibility() != VISIBLE) return true;
        touchRawX = event.getRawX();
        touchRawY = event.getRawY();
        android.view.WindowManager.LayoutParams layoutParams = this.layoutParams;
        switch (event.getAction()) {
            // Records where the gesture started and re-arms the long-press message, replacing any
            // pending one. downTime identifies this gesture for the later checks.
            case MotionEvent.ACTION_DOWN: {
                downRawX = touchRawX;
                downRawY = touchRawY;
                touchOffsetX = event.getX();
                int originalX = layoutParams.x;
                initialY = layoutParams.y;
                this.moved = false;
                this.moveAccepted = false;
                this.longPressed = false;
                this.longPressHandler.removeMessages(0);
                this.longPressHandler.sendEmptyMessageDelayed(0, (long) longPressTimeout);
                this.downTime = event.getDownTime();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (this.longPressed) return true;
                // Once moved was set by an earlier event, each later move cancels the pending long
                // press.
                if (this.moved) {
                    this.longPressHandler.removeMessages(0);
                }
                // An event whose down time differs from the recorded one by more than 1 ms belongs
                // to another gesture and is ignored.
                if (this.downTime != event.getDownTime() && this.downTime != event.getDownTime() + 1 && this.downTime != event.getDownTime() - 1) {
                    return true;
                }
                DisplayMetrics displayMetrics = this.displayMetrics;
                // An 8 dp drag slop: on a density of 2.75 that is 22 px. Movement below it on both
                // axes does not yet count as a drag.
                float minDragDistance = displayMetrics.density * 8.0f;
                if (!this.moved && Math.abs(touchRawX - downRawX) < minDragDistance && Math.abs(touchRawY - downRawY) < minDragDistance) {
                    return true;
                }
                this.moved = true;
                // Outside setting mode, the first drag of a gesture asks the service to open, and
                // moveAccepted limits this to once per gesture. moveAcceptedListener must be a
                // ControlCenterHolder for the cast to succeed.
                if (!isMoveToSetting) {
                    if (!this.moveAccepted) {
                        ControlCenterService service = (ControlCenterService) ((ControlCenterHolder) this.moveAcceptedListener).controlCenterService;
                        service.handleAction(service.getActionOpen());
                        this.moveAccepted = true;
                    }
                }
                else updateTouchPosition();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is treated like up. The long-press flag and pending message are cleared
            // before the gesture check, so neither carries into the next gesture.
            case MotionEvent.ACTION_CANCEL:
                boolean longPressed = this.longPressed;
                this.longPressed = false;
                this.longPressHandler.removeMessages(0);
                if (this.downTime != event.getDownTime() && this.downTime != event.getDownTime() + 1 && this.downTime != event.getDownTime() - 1) return true;
                if (!this.moved && !longPressed) {
                    performClick();
                    for (int i = 0, length = getChildCount(); i < length; i++) {
                        getChildAt(i).performClick();
                    }
                }
        }
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        return true;
    }

    public Rect getExclusionRect() {
        return exclusionRect;
    }

    /**
     * Moves the window along the free axis of the current mode, clamps it to safeRect, and saves
     * the position as a percentage of screen size. The value goes both to preferences and to the
     * service, which updateLayoutPosition reads back. For example, x 540 on a 1080 px screen
     * stores 50. Modes 0 and 3 move horizontally and 1 and 2 vertically; any other mode only
     * refreshes the exclusion rect and params.
     */
    private void updateTouchPosition() {
        int xByTouch = getXByTouch();
        int yByTouch = getYByTouch();
        Log.d("ntt", "updateTouchPosition mPosition = " + this.position);
        this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
        int viewWidth = this.getMeasuredWidth();
        int viewHeight = this.getMeasuredHeight();
        int screenWidth = this.displayMetrics.widthPixels;
        int screenHeight = this.displayMetrics.heightPixels;
        if (this.position != 2 && this.position != 1) {
            if (this.position == 0 || this.position == 3) {
                if (xByTouch > safeRect.right) {
                    xByTouch = safeRect.right;
                }
                if (xByTouch < safeRect.left) {
                    xByTouch = safeRect.left;
                }
                layoutParams.x = xByTouch;
                int xPercent = layoutParams.x * 100 / screenWidth;
                preferences.getPreferences().edit().putInt("pos_x", xPercent).apply();
                controlCenterService.xPercent = layoutParams.x * 100 / screenWidth;
            }
        } else {
            if (yByTouch > safeRect.top) {
                yByTouch = safeRect.top;
            }
            if (yByTouch < safeRect.bottom) {
                yByTouch = safeRect.bottom;
            }
            layoutParams.y = yByTouch;
            int yPercent = layoutParams.y * 100 / screenHeight;
            preferences.getPreferences().edit().putInt("pos_y", yPercent).apply();
            controlCenterService.yPercent = layoutParams.y * 100 / screenHeight;
        }
        int left = getLeft();
        int top = getTop();
        int right = getRight();
        int bottom = getBottom();

        exclusionRect.set(left, top, right, bottom);
        try {
            this.windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getShape() {
        return shape;
    }

    public int getState() {
        return 0;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return this.layoutParams;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutPosition(false);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Re-registers the exclusion rect so the system back gesture does not claim drags that start
     * on the button. ViewCompat does nothing on platforms without gesture exclusion.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        ArrayList<Rect> rectList = new ArrayList<>();
        rectList.add(exclusionRect);
        ViewCompat.setSystemGestureExclusionRects(
                this,
                rectList
        );
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean z, int left, int top, int right, int bottom) {
        ArrayList<Rect> rectList = new ArrayList<>();
        rectList.add(exclusionRect);
        ViewCompat.setSystemGestureExclusionRects(
                this,
                rectList
        );
        super.onLayout(z, left, top, right, bottom);
    }

    /**
     * Removes itself at the first pre-draw and returns true so that frame is still drawn.
     */
    @Override
    public final boolean onPreDraw() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    /**
     * Placement depends on the measured size, so the window is repositioned whenever that size
     * changes.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateLayoutPosition(false);
    }

    public void setPopup(Dialog dialog) {
    }

    public void setIsLongPressed(boolean longPressed) {
        this.longPressed = longPressed;
    }

    public void setIsMoveToSetting (boolean isMoveToSetting) {
        this.isMoveToSetting = isMoveToSetting;
    }

    /**
     * The requested direction is used only while savedX and savedY are both Integer.MIN_VALUE.
     * Otherwise it becomes 5, which matches no case in setVisibility, so a hidden window keeps its
     * dragged spot and is only clamped.
     */
    public void setMoveDirection(int direction) {
        if (this.savedX == Integer.MIN_VALUE && this.savedY == Integer.MIN_VALUE) {
            this.moveDirection = direction;
        } else {
            this.moveDirection = 5;
        }
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setOnMoveAcceptedListener(OnMoveAcceptedListener listener) {
        this.moveAcceptedListener = listener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOverMargin(int margin) {
        this.overMargin = margin;
    }

    /**
     * Only stores the mode and re-sends the current params; the coordinates for the new mode come
     * from the next updateLayoutPosition call.
     */
    public void setPosition(int position) {
        this.position = position;
        try {
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScale(float scale) {
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    public void setSettingButtonBackground(Drawable drawable) {
        throw null;
    }

    public void setShape(float shape) {
        this.shape = shape;
    }

    /**
     * Hiding ends any gesture. It cancels the long press, restores the scale and, if the view was
     * dragged, snaps the window according to moveDirection before clearing the drag state.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            this.cancelLongPress();
            setScale(this.defaultScale);
            if (this.moved) {
                int x = this.getXByTouch();
                int y = this.getYByTouch();
                int touchX = x;
                int touchY = y;
                Log.d("ntt", "t: " + this.safeRect.top +  " b: " + this.safeRect.bottom);
                // dock edge: 2 = side, 3 = bottom, 4 = top
                switch (this.moveDirection) {
                    case 1: {
                        x = this.safeRect.left;
                        break;
                    }
                    case 2: {
                        x = this.safeRect.right;
                        break;
                    }
                    case 0:
                    case 3: {
                        // Directions 0 and 3 dock to the bottom or top when y is within one window
                        // height of that limit, and otherwise to the nearer side. For example,
                        // with safeRect.bottom 24 and a height of 150, y below 174 docks to the
                        // bottom; on a 1080 px screen with a 120 px view, x above 480 goes right.
                        if (y < this.safeRect.bottom + layoutParams.height) {
                            dockEdge = 3;
                            y = this.safeRect.bottom;
                            break;
                        } else if (y > this.safeRect.top - this.layoutParams.height) {
                        dockEdge = 4;
                        y = this.safeRect.top;
                        break;
                    }
                    if (x > (this.displayMetrics.widthPixels - this.getWidth()) / 2) {
                        dockEdge = 2;
                        x = this.safeRect.right;
                    }
                    else {
                        dockEdge = 2;
                        x = this.safeRect.left;
                    }

                        break;
                    }
                }

                Log.d("TEST", "Move: + " + dockEdge + " Cur: " + touchX + " " + touchY + " Goal: " + x + " " + y);

                // Clamping runs for every direction, including ones that no case handles, so the
                // final spot always lies inside safeRect.
                x = Math.min(Math.max(this.safeRect.left, x), this.safeRect.right);
                y = Math.min(Math.max(this.safeRect.bottom, y), this.safeRect.top);

                // The window manager is called only when the target differs from the current
                // params.
                if (this.layoutParams.x != x || this.layoutParams.y != y) {
                    this.layoutParams.x = x;
                    this.layoutParams.y = y;
                    this.windowManager.updateViewLayout(this, this.layoutParams);
                }

                // Clears drag state so the next hide without a drag does not snap again.
                touchOffsetX = 0.0f;
                downRawX = 0.0f;
                downRawY = 0.0f;
                this.moved = false;
            }
            this.longPressHandler.removeMessages(0);
        }
        super.setVisibility(visibility);
    }

    /**
     * Adds or removes the overlay window; errors such as adding a window twice or removing one
     * that was never added are printed, not thrown. Showing also reschedules delayedRunnable for
     * 500 ms later, removing any pending run first so repeated calls leave only one.
     */
    public void setVisible(boolean visible) {
        WindowManager windowManager = this.windowManager;
        if (!visible) {
            setScale(this.defaultScale);
            try {
                windowManager.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setScale(defaultScale);
            try {
                windowManager.addView(this, this.layoutParams);
            } catch (Exception localException1) {
                localException1.printStackTrace();
            }
            this.handler.removeCallbacks(this.delayedRunnable);
            this.handler.postDelayed(this.delayedRunnable, 500L);
        }
    }
}
