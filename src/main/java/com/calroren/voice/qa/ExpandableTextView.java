package com.calroren.voice.qa;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuankong.voice.R;

/**
 * A LinearLayout that contains an {@link TextView} and an {@link android.widget.ImageButton}
 * used to expand and collapse the TextView.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ExpandableTextView";

    /**
     * The TextView contained in this layout.
     */
    protected TextView contentTextView;

    /**
     * The expand image button contained in this layout.
     */
    protected ImageButton expandCollapseButton;

    private int animationDuration;
    private float collapsedTextAlpha;
    private OnExpandStateChangeListener expandStateListener;
    private SparseBooleanArray collapsedStates;
    private int position;
    private boolean pendingMeasure;
    private boolean animating;
    private boolean collapsed = true;
    private int collapsedMaxLines;
    private int collapsedHeight;
    private int heightOffset;
    private int fullTextHeight;
    private Drawable expandIcon;
    private Drawable collapseIcon;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Below Honeycomb View.setAlpha does not exist, so setViewAlpha falls back to a zero-length
     * alpha animation held with fill-after.
     */
    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static void setViewAlpha(View v, float alpha) {
        if (isHoneycombOrLater()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
            alphaAnim.setDuration(0);
            alphaAnim.setFillAfter(true);
            v.startAnimation(alphaAnim);
        }
    }

    /**
     * Full laid-out text height including compound padding; needs a laid-out TextView, since
     * getLayout() is null before layout.
     */
    private static int measureTextHeight(TextView tv) {
        final Layout textViewLayout = tv.getLayout();
        return textViewLayout.getLineTop(tv.getLineCount()) +
                tv.getCompoundPaddingTop() + tv.getCompoundPaddingBottom();
    }

    /**
     * Only vertical orientation is supported.
     *
     * @param orientation Horizontal orientation throws an {@link IllegalArgumentException}.
     */
    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Toggle the expand and collapse state of this {@link android.view.View}.
     *
     * @return True if the view is collapsed after toggling.
     */
    public boolean toggle() {
        // Passes null because onClick never reads the view; the returned flag is the state after
        // the toggle.
        onClick(null);
        return collapsed;
    }

    /**
     * The default OnClickListener of {@link ExpandableTextView}.
     *
     * @param v A view instance.
     */
    @Override
    public void onClick(final View v) {
        // State flips before the animation starts, so listeners and toggle() see the target state.
        collapsed = !collapsed;

        if (null != collapsedStates) {
            collapsedStates.put(position, collapsed);
        }

        animating = true;

        final Animation animation;
        if (collapsed) {
            // Collapsing returns to the height saved in onMeasure; expanding adds the hidden text
            // height to the current height.
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(),
                    getHeight() + fullTextHeight - contentTextView.getHeight());
        }

        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ExpandableTextView.setViewAlpha(contentTextView, collapsedTextAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the fill-after animation so later layout passes use the real height.
                ExpandableTextView.this.clearAnimation();
                animating = false;
                if (null != expandStateListener) {
                    expandStateListener.onExpandStateChanged(contentTextView, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //Nothing
            }
        });

        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the animation is running, we prevent user from interrupting
        return animating;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no change, measure and return
        if (!pendingMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Measurement only redoes text work after setText; a GONE view is measured normally and
        // keeps pendingMeasure set.
        pendingMeasure = false;

        expandCollapseButton.setVisibility(View.GONE);
        // Lift the line limit first so getLineCount reports every line of the text.
        contentTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int maxLines = contentTextView.getLineCount();
        // Text that fits in collapsedMaxLines keeps the hidden button and no saved heights; longer
        // text shows the button.
        if (maxLines > collapsedMaxLines) {
            expandCollapseButton.setVisibility(View.VISIBLE);
            fullTextHeight = measureTextHeight(ExpandableTextView.this.contentTextView);

            // Saves collapsed height of this TextView plus the margin of the expand ImageButton
            if (collapsed) {
                contentTextView.setMaxLines(collapsedMaxLines);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (collapsed) {
                // Posted because the heights are only valid after layout; the offset is the space
                // taken by everything except the text.
                contentTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        heightOffset = ExpandableTextView.this.getHeight() - contentTextView.getHeight();
                    }
                });
                // Measured with the line limit applied, so this is the collapsed height the
                // collapse animation returns to.
                collapsedHeight = getMeasuredHeight();
            }
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        expandStateListener = listener;
    }

    public CharSequence getText() {
        if (null == contentTextView) {
            return "";
        }
        return contentTextView.getText();
    }

    /**
     * Set the content of the {@link android.widget.TextView}.
     *
     * @param text The string expected to show.
     */
    public void setText(CharSequence text) {
        pendingMeasure = true;
        contentTextView.setText(text);
        // Empty or null text hides the whole view.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Attributes are read by raw index, so the order of the declared ExpandableTextView
        // styleable must match these indices; defaults are 8 lines, 300 ms and alpha 1.
        collapsedMaxLines = typedArray.getInt(10, 8);
        animationDuration = typedArray.getInt(1, 300);
        collapsedTextAlpha = typedArray.getFloat(0, 1f);
        typedArray.recycle();

        // enforces vertical orientation
        setOrientation(LinearLayout.VERTICAL);

        // hidden until text is set
        setVisibility(View.GONE);
    }

    private void bindViews() {
        contentTextView = findViewById(R.id.expandable_text);

        expandCollapseButton = findViewById(R.id.expand_collapse);

        // Fails with a NullPointerException if the layout lacks expand_collapse.
        expandCollapseButton.setOnClickListener(this);
    }

    /**
     * Only sets the flag; no animation or remeasure follows.
     */
    public void setmCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * An animation that changes the height of the given view.
     */
    public class ExpandAnimation extends Animation {
        private final View view;
        private final int startHeight;
        private final int endHeight;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation, e.g. 200 to 400 at time 0.5 gives 300.
            final float newHeight = (endHeight - startHeight) * interpolatedTime + startHeight;
            // Subtracting heightOffset leaves the text the space that is not used by the other
            // children.
            contentTextView.setMaxHeight((int) newHeight - heightOffset);
            // Fades from collapsedTextAlpha up to 1 only when a lower alpha is configured.
            if (Float.compare(collapsedTextAlpha, 1f) != 0) {
                setViewAlpha(contentTextView, collapsedTextAlpha + (interpolatedTime * (1f - collapsedTextAlpha)));
            }
            view.getLayoutParams().height = (int) newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished.
         *
         * @param textView   - The TextView being expanded/collapsed.
         * @param isExpanded - True if the TextView has been expanded.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
