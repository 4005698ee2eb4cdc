/*
 * A vertical layout built in code: a 13sp gray TextView held to three lines with an end ellipsis,
 * and a centered arrow below it. A click anywhere on the layout calls expand, which flips the
 * state, swaps the line limit and the arrow image, then tells the listener. getMoreTextLineCount
 * lays out the full text off-screen, so a caller can compare the result with getMaxLine and hide
 * the arrow through setArrowVisible when nothing is cut off.
 */
package com.quavizo.btgame.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.btgame.R;

/**
 * 可展开的文本：收起时显示 getMaxLine() 行，expand() 在展开与收起间切换。
 */
public class MoreTextView extends LinearLayout {

    /**
     * Receives the new state after every toggle.
     */
    public interface OnExpandListener {
        void onExpand(boolean isExpand);
    }

    private static final int DEFAULT_MAX_LINE = 3;

    private final TextView mTextView;
    private final ImageView mArrow;
    /**
     * Fixed at three; no setter exists, so the collapsed height changes only here.
     */
    private final int mMaxLine = DEFAULT_MAX_LINE;
    /**
     * Starts false, which matches the three-line limit set in the constructor.
     */
    private boolean isExpand;
    private OnExpandListener mOnExpandListener;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setTextColor(getResources().getColor(R.color.frame_text_gray));
        mTextView.setMaxLines(mMaxLine);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mArrow = new ImageView(context);
        mArrow.setImageResource(R.mipmap.ic_game_detail_arrow_down);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mArrow, lp);
        // The listener is on the whole layout, so taps on the text or the arrow both toggle.
        setOnClickListener(v -> expand());
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public int getMaxLine() {
        return mMaxLine;
    }

    /**
     * 文本全部显示时的行数（尚未布局时按屏宽估算）。
     */
    public int getMoreTextLineCount() {
        CharSequence text = mTextView.getText();
        // The width usable for text is the TextView width minus its padding; it is zero or less
        // before the first layout pass.
        int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
        if (width <= 0) {
            // Fallback estimate: screen width minus this layout's padding, ignoring any margins
            // around the view.
            width = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
        }
        // Empty text, or no usable width even after the fallback, counts as zero lines.
        if (TextUtils.isEmpty(text) || width <= 0) {
            return 0;
        }
        // StaticLayout uses the TextView's paint, line spacing and font padding with no line
        // limit, so it wraps as the view would when expanded. A result of 5 against getMaxLine 3
        // means two lines are hidden.
        StaticLayout layout = new StaticLayout(text, mTextView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                mTextView.getLineSpacingMultiplier(), mTextView.getLineSpacingExtra(), mTextView.getIncludeFontPadding());
        return layout.getLineCount();
    }

    public void expand() {
        isExpand = !isExpand;
        // Integer.MAX_VALUE works as no line limit.
        mTextView.setMaxLines(isExpand ? Integer.MAX_VALUE : mMaxLine);
        mArrow.setImageResource(isExpand ? R.mipmap.ic_game_detail_arrow_up : R.mipmap.ic_game_detail_arrow_down);
        // The listener is called after the text and the arrow are updated, so it sees the new
        // layout state.
        if (mOnExpandListener != null) {
            mOnExpandListener.onExpand(isExpand);
        }
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setArrowVisible(boolean visible) {
        mArrow.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.mOnExpandListener = listener;
    }
}
