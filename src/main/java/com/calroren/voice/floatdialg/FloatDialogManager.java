/*
 * Builds and drives a draggable overlay window drawn over other apps: a small main button that,
 * when tapped, expands into a box holding five inner panels, which setViewVisiable shows one at a
 * time. init must run first, because it creates the window parameters and then inflates and
 * attaches the view; release detaches the view and frees the player. Every panel reports to one
 * shared click listener that switches panels by the clicked view's string tag. The single
 * layoutParams object is changed by dragging, expanding and collapsing, then pushed to the
 * WindowManager.
 */
package com.calroren.voice.floatdialg;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.calroren.voice.RecordActivity;
import com.calroren.voice.util.DensityUtil;
import com.xuankong.voice.R;

import java.util.ArrayList;

public class FloatDialogManager {

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public Context context;
    public View displayView;
    public ImageButton buttonMain;
    public RelativeLayout floatExpandBox;
    public FloatInnerViewIndex floatInnerViewIndex;
    public FloatInnerViewRecord floatInnerViewRecord;
    public FloatInnerViewMyLiked floatInnerViewMyLiked;
    public FloatInnerViewMyRecord floatInnerViewMyRecord;
    public FloatInnerViewDelaySetting floatInnerViewDelaySetting;


    /**
     * Filled once in initView with the five panels; setViewVisiable walks it to decide which one
     * is shown.
     */
    private final ArrayList<View> childrenViewList = new ArrayList<>();
    /**
     * Released and set to null in release, so it must not be touched after that call.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    public FloatDialogManager(Context context) {
        this.context = context;
    }

    public void init() {
        initLayoutParam();
        initView();
    }

    /**
     * displayView doubles as the attached flag: after the first call it is null, so repeated calls
     * do nothing.
     */
    public void release() {
        if (displayView != null) {
            // removeViewImmediate detaches the view synchronously, so the window is already gone
            // when the service's onDestroy returns.
            this.windowManager.removeViewImmediate(displayView);
            this.displayView = null;
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }



    private void initLayoutParam() {
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);


        layoutParams = new WindowManager.LayoutParams();
        // Window type by API level: TYPE_TOAST below 23, TYPE_SYSTEM_ALERT for 23–25, and
        // TYPE_APPLICATION_OVERLAY from 26, where apps may no longer use the older overlay types.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside this window reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // Gravity is top-left, so x and y count from the screen's top-left corner: on a 1080 px
        // wide screen the window starts at x 930, y 350.
        layoutParams.x = point.x - 150;
        layoutParams.y = 350;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from (this.context);
        displayView = inflater.inflate(R.layout.layout_float_dialog2, null);
        // The root view and the main button each get their own listener instance, because each
        // instance keeps its own last touch position.
        displayView.setOnTouchListener(new FloatingOnTouchListener());
        // Measured with UNSPECIFIED so the window can be given the layout's natural content size
        // before it is added.
        displayView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        floatExpandBox = displayView.findViewById(R.id.float_expand_box);
        buttonMain = displayView.findViewById(R.id.float_main_button);

        layoutParams.height = displayView.getMeasuredHeight();
        layoutParams.width = displayView.getMeasuredWidth();

        windowManager.addView(displayView, layoutParams);

        buttonMain.setOnTouchListener(new FloatingOnTouchListener());

        // 初始化子视图
        floatInnerViewIndex = displayView.findViewById(R.id.fd_view_index);
        // Every panel gets the same onClickListener below, which picks what happens next from the
        // clicked view's tag.
        floatInnerViewIndex.setOnManagerClickListener(this.onClickListener);

        floatInnerViewRecord = displayView.findViewById(R.id.fd_view_record);
        floatInnerViewRecord.setOnManagerClickListener(this.onClickListener);

        floatInnerViewMyLiked = displayView.findViewById(R.id.fd_view_mylike);
        floatInnerViewMyLiked.setOnManagerClickListener(this.onClickListener);

        floatInnerViewMyRecord = displayView.findViewById(R.id.fd_view_myrecord);
        floatInnerViewMyRecord.setOnManagerClickListener(this.onClickListener);

        floatInnerViewDelaySetting = displayView.findViewById(R.id.fd_view_delay_setting);
        floatInnerViewDelaySetting.setOnManagerClickListener(this.onClickListener);

        childrenViewList.add(floatInnerViewIndex);
        childrenViewList.add(floatInnerViewRecord);
        childrenViewList.add(floatInnerViewMyLiked);
        childrenViewList.add(floatInnerViewMyRecord);
        childrenViewList.add(floatInnerViewDelaySetting);

    }

    /**
     * The expanded size is a fixed 194×162 dp converted to pixels; the collapsed size copies the
     * main button's pixel size from its most recent layout pass.
     */
    public void updateDialogSize(boolean expand) {
        if (expand) {
            this.layoutParams.height = DensityUtil.dip2px(this.context, 162);
            this.layoutParams.width = DensityUtil.dip2px(this.context, 194);
            windowManager.updateViewLayout(displayView, this.layoutParams);
        } else {
            this.layoutParams.height = buttonMain.getHeight();
            this.layoutParams.width = buttonMain.getWidth();
            windowManager.updateViewLayout(displayView, this.layoutParams);
        }
    }

    /**
     * Views are compared by reference, so passing a view that is not in the list hides all five
     * panels.
     */
    public void setViewVisiable(View showView) {
        for (View view : childrenViewList) {
            if (view == showView) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Moves the window by the raw screen distance between successive touch events, and treats a
     * release on the main button within 300 ms of the press as a tap that expands the dialog.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        long downTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    downTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // Deltas are measured from the previous event, not from the press point, so
                    // each MOVE shifts the window only by the new distance: a finger at x 500 and
                    // then 520 moves layoutParams.x by 20.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;

                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;

                    windowManager.updateViewLayout(displayView, layoutParams);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Only the main button expands the dialog; a release on the root view just
                    // ends the drag.
                    if (v == buttonMain) {
                        // Press duration alone decides a tap: a 250 ms drag across the screen
                        // still expands the dialog, while a 400 ms press without moving does not.
                        long clickTime = System.currentTimeMillis();
                        long delayTime = clickTime - downTime;
                        // 按钮回弹时长
                        if (delayTime < 300) {
                            // 展开
                            floatExpandBox.setVisibility(View.VISIBLE);
                            buttonMain.setVisibility(View.GONE);
                            updateDialogSize(true);
                        }
                    }
                    break;
                }
            }
            // Returning false leaves every event unconsumed, so the view's own touch handling
            // still runs after this listener.
            return false;
        }
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A view without a tag is ignored, so only panel views whose layouts set a string tag
            // trigger any action.
            String flag = (String) view.getTag();
            if (flag == null) {
                return;
            }


            // back returns to the index panel; withdraw restores the main button, hides the box
            // and shrinks the window to the button's size.
            if (flag.equals("back")) {
                setViewVisiable(floatInnerViewIndex);
            }
            else if (flag.equals("withdraw")) {
                    buttonMain.setVisibility(View.VISIBLE);
                    floatExpandBox.setVisibility(View.GONE);
                    updateDialogSize(false);
            }
            else if (flag.equals("more")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RecordActivity.class);
                    // NEW_TASK is needed because context here is the service, not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
            }
            else if (flag.equals("index_to_record")) {
                setViewVisiable(floatInnerViewRecord);
                floatInnerViewRecord.startRecord();
            }
            else if (flag.equals("index_to_mylike")) {
                setViewVisiable(floatInnerViewMyLiked);
                floatInnerViewMyLiked.showPackageList();
            }
            else if (flag.equals("index_to_myrecord")) {
                setViewVisiable(floatInnerViewMyRecord);
                floatInnerViewMyRecord.reload();
            }
            else if (flag.equals("index_to_delay_setting")) {
                setViewVisiable(floatInnerViewDelaySetting);
                floatInnerViewDelaySetting.reload();
            }
        }

    };
}
