/*
 * Adjusts a TextView's text paint. Four weight helpers thicken glyphs by drawing a stroke of 1 to
 * 4 pixels through setTextBold, and clearBold resets the stroke width. The remaining helpers
 * toggle fake bold or set underlining. Each change goes to the view's own Paint, so it affects all
 * text that view draws.
 */
package com.telmeno.core.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * 常规字重 (描边宽度 1)
     */
    public static void setTextRegular(TextView view) {
        long startTime = System.currentTimeMillis();
        try {
            // Delegates with stroke width 1; the heavier variants below differ only in this value.
            setTextBold(view, 1);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    /**
     * 中等字重 (描边宽度 2)
     */
    public static void setTextMedium(TextView view) {
        long startTime = System.currentTimeMillis();
        try {
            setTextBold(view, 2);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    /**
     * 半粗体 (描边宽度 3)
     */
    public static void setTextSemibold(TextView view) {
        long startTime = System.currentTimeMillis();
        try {
            setTextBold(view, 3);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    /**
     * 特粗体 (描边宽度 4)
     */
    public static void setTextHeavy(TextView view) {
        long startTime = System.currentTimeMillis();
        try {
            setTextBold(view, 4);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    public static void setTextBold(TextView view, int width) {
        long startTime = System.currentTimeMillis();
        try {
            // Negative widths are clamped to zero before they reach the Paint.
            if (width < 0) {
                width = 0;
            }
            // FILL_AND_STROKE both fills each glyph and draws its outline, so the stroke width
            // adds thickness; with plain FILL the width would have no visible effect.
            view.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            // The int is used as a pixel width, so only whole-pixel steps are possible.
            view.getPaint().setStrokeWidth(width);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    public static void clearBold(TextView view) {
        long startTime = System.currentTimeMillis();
        try {
            // The style stays FILL_AND_STROKE; only the width goes back to zero.
            view.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            view.getPaint().setStrokeWidth(0);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    public static void setFakeBoldText(TextView view) {
        long startTime = System.currentTimeMillis();
        try {
            // Fake bold is a Paint flag separate from the stroke, so it can be combined with the
            // weight helpers.
            view.getPaint().setFakeBoldText(true);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    public static void clearFakeBoldText(TextView view) {
        long startTime = System.currentTimeMillis();
        try {
            view.getPaint().setFakeBoldText(false);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    public static void setUnderline(TextView view) {
        long startTime = System.currentTimeMillis();
        try {
            // setFlags replaces the whole flag set with underline and anti-alias, so it also
            // clears any fake bold set earlier; call setFakeBoldText after this if both are
            // wanted.
            view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }
}
