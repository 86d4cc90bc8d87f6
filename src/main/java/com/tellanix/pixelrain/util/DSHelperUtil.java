/*
 * Static helpers for text and actors: turning a throwable's stack trace into a string, scaling a
 * BitmapFont to a target height or width, testing two scene2d actors for box or circle overlap,
 * and shortening large longs with metric suffixes. The font helpers change the scale of the passed
 * font in place as well as returning it.
 */
package com.tellanix.pixelrain.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class DSHelperUtil {

    public static String getStackTrace(final Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }


    /**
     * Scale is reset to 1 first so "TEXT" is measured at native size; a 40 px tall layout with
     * target 80 gives scale 2. A non-positive ratio leaves the scale at 1 and returns 1.
     */
    public static float calculateFontScaleByHeight(BitmapFont font, float targetHeight) {
        font.getData().setScale(1);
        float textScale = 1;
        final GlyphLayout layout = new GlyphLayout(font, "TEXT");
        textScale = targetHeight / layout.height;
        if (textScale > 0){
            font.getData().setScale(textScale);
            return textScale;
        }
        return 1;
    }

    public static float calculateFontScaleByWidth(BitmapFont font, float targetWidth, String text) {
        font.getData().setScale(1);
        float textScale = 1;
        final GlyphLayout layout = new GlyphLayout(font, text);
        textScale = targetWidth / layout.width;
        if (textScale > 0){
            font.getData().setScale(textScale);
            return textScale;
        }
        return 1;
    }


    /**
     * Comparisons are inclusive, so boxes whose edges only touch count as overlapping.
     */
    public static boolean actorOverlap(Actor a, Actor b) {
        return a.getX() <= b.getX() + b.getWidth() &&
                a.getX() + a.getWidth() >= b.getX() &&
                a.getY() <= b.getY() + b.getHeight() &&
                a.getY() + a.getHeight() >= b.getY();
    }

    /**
     * Uses each actor's x,y as its center and half its width as radius, comparing squared distance
     * with the squared radius sum so no square root is needed; exactly touching does not count.
     */
    public static boolean actorCircleOverlap(Actor a, Actor b) {
        float r = a.getWidth() / 2 + b.getWidth() / 2;
        r *= r;
        return Vector2.dst2(a.getX(), a.getY(), b.getX(), b.getY()) < r;
    }

    private static final NavigableMap<Long, String> suffixes = new TreeMap<Long, String>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives reuse the positive path, so -1500 gives "-1.5k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one decimal digit: 1234 gives 12, 123456 gives
        // 1234.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // Only values under ten units get a decimal, and only when it is nonzero: 12 gives "1.2k",
        // 10 gives "1k", 1234 gives "123k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
