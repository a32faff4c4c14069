/*
 * Scans message text for bracketed tokens and replaces each known one with an image span sized to
 * the TextView's text.
 */
package com.pelmetro.biaoqing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns "[微笑]"-style tokens in a message into emotion images sized to the TextView's text.
 */
public class StringUtils {

    /**
     * One opening bracket, one or more characters that are not brackets, then a closing one; in
     * "a[[b]c" only "[b]" matches.
     */
    private static final Pattern EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
        // Null text gives an empty result instead of throwing.
        SpannableString spannable = new SpannableString(source == null ? "" : source);
        // Text size in pixels sets the square image size, so an emotion is as tall as a line of
        // text.
        int size = (int) tv.getTextSize();
        Matcher matcher = EMOTION.matcher(spannable);
        while (matcher.find()) {
            int imgRes = EmotionUtils.getImgByName(matcher.group());
            // A token with no image, reported as -1, stays as plain text.
            if (imgRes == -1) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(imgRes);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
