package com.pelveria.xtjd.barchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveria.xtjd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of vertical bars. build() makes one child per BarData, in list order: a vertical
 * LinearLayout holding the bar (a FrameLayout of hdBarWidth by hdBarHeight in hdEmptyColor, with
 * a bottom-aligned hdProgressColor View inside whose height is value / hdMaxValue of the bar,
 * clamped to 0..1) and, under it, a TextView with the title.
 */
public class ChartProgressBar extends LinearLayout {

    private final int mBarHeight;
    private final int mBarWidth;
    private final float mBarRadius;
    private final int mTitleColor;
    private final float mTitleTextSize;
    private final int mTitleMarginTop;
    private final float mMaxValue;
    private final int mProgressColor;
    private final int mEmptyColor;

    private List<BarData> mDataList = new ArrayList<>();

    public ChartProgressBar(Context context) {
        this(context, null);
    }

    public ChartProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChartProgressBar);
        try {
            mBarHeight = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdBarHeight,
                    Math.round(120 * density));
            mBarWidth = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdBarWidth,
                    Math.round(12 * density));
            mBarRadius = a.getDimension(R.styleable.ChartProgressBar_hdBarRadius, 4 * density);
            mTitleColor = a.getColor(R.styleable.ChartProgressBar_hdBarTitleColor, Color.GRAY);
            mTitleTextSize = a.getDimension(R.styleable.ChartProgressBar_hdBarTitleTxtSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics));
            mTitleMarginTop = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdBarTitleMarginTop,
                    Math.round(4 * density));
            mMaxValue = a.getFloat(R.styleable.ChartProgressBar_hdMaxValue, 100f);
            mProgressColor = a.getColor(R.styleable.ChartProgressBar_hdProgressColor,
                    Color.rgb(0x4C, 0xAF, 0x50));
            mEmptyColor = a.getColor(R.styleable.ChartProgressBar_hdEmptyColor,
                    Color.rgb(0xE0, 0xE0, 0xE0));
        } finally {
            a.recycle();
        }
    }

    /**
     * The bars to show at the next build(). The list is copied.
     */
    public void setDataList(ArrayList<BarData> dataList) {
        mDataList = dataList == null ? new ArrayList<>() : new ArrayList<>(dataList);
    }

    /**
     * Replaces the children with one bar per item of the data list.
     */
    public void build() {
        removeAllViews();
        for (BarData data : mDataList) {
            addView(createBar(data), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private View createBar(BarData data) {
        Context context = getContext();

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        FrameLayout bar = new FrameLayout(context);
        bar.setBackground(roundRect(mEmptyColor));
        column.addView(bar, new LayoutParams(mBarWidth, mBarHeight));

        View progress = new View(context);
        progress.setBackground(roundRect(mProgressColor));
        bar.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                progressHeight(data.getValue()), Gravity.BOTTOM));

        TextView title = new TextView(context);
        title.setText(data.getTitle());
        title.setTextColor(mTitleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = mTitleMarginTop;
        column.addView(title, titleParams);

        return column;
    }

    /**
     * The progress height in pixels: value / max of the bar height, 0 for a value at or below 0
     * (or a max at or below 0) and the full height at or above max.
     */
    private int progressHeight(float value) {
        if (mMaxValue <= 0 || value <= 0) {
            return 0;
        }
        float ratio = Math.min(value / mMaxValue, 1f);
        return Math.round(mBarHeight * ratio);
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mBarRadius);
        return drawable;
    }
}
