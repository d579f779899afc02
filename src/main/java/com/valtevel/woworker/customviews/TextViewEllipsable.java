/*
 * Text view that, when its text goes past the max line count or the available height, cuts it at
 * the last visible line. It then appends the ellipsis and the last suffixLength characters of the
 * full text. originalText holds the full text: every setText stores it, except while ellipsize
 * writes the shortened version. onMeasure puts the full text back, measures, and on overflow calls
 * ellipsize. ellipsize uses getVisibleLineCount and measureTrimLength to find the cut, and
 * measureTrimLength keeps styled spans whole. Text and hint from XML are also localized.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valtevel.woworker.Styleable;
import com.valtevel.woworker.utils.LanguageManager;

import core.text.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextViewEllipsable extends AppCompatTextView {

    static {
        // The decrypted value is not used.
        StringDecryptor.decrypt(-6526435574292702806L);
    }

    /**
     * Count of trailing characters of the full text that are repeated after the ellipsis. 0 keeps
     * none.
     */
    private int suffixLength;
    private CharSequence ellipsis;
    private CharSequence originalText;
    /**
     * Mirrors the value given to setMaxLines. A value of 0 or less disables the line check in
     * exceedsMaxLines.
     */
    private int maxLines;
    /**
     * True when the last measure had an exact width. setText then requests a new layout so that
     * ellipsizing runs again.
     */
    private boolean exactWidth;
    private String fontName;
    private ArrayList<TextWatcher> watchers;
    /**
     * During the superclass constructor this field is still false, because initializers have not
     * yet run, so text set there is not stored. readAttributes sets originalText afterwards.
     */
    private boolean storeOriginalText = true;


    public TextViewEllipsable(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        final TypedArray arr = context.obtainStyledAttributes(attrs, Styleable.EllipsizeTextView);
        // Index 0 is read as the suffix length and index 1 as the ellipsis text. A missing
        // ellipsis falls back to a fixed string.
        suffixLength = arr.getInt(0, 0);
        ellipsis = arr.getText(1);
        if (ellipsis == null) {
            ellipsis = StringDecryptor.decrypt(-6526435101846300246L);
        }
        arr.recycle();
    }

    private boolean exceedsMaxLines(Layout layout) {
        // The maxLines > 0 check means an unset or unlimited line count never counts as exceeding.
        return layout.getLineCount() > maxLines && maxLines > 0;
    }

    private boolean exceedsHeight(Layout layout) {
        // Compares the full layout height with the content height. For example, layout 120,
        // measured 100 and padding 10 + 10 gives 120 > 80, which is true.
        return layout.getHeight() > getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
    }

    private void readAttributes(AttributeSet attrs) {
        if (!isInEditMode()) {
            String text = attrs.getAttributeValue(StringDecryptor.decrypt(-6526435136206038614L), StringDecryptor.decrypt(-6526435320889632342L));
            if (text != null && text.startsWith(StringDecryptor.decrypt(-6526435342364468822L))) {
                originalText = LanguageManager.getString(text.substring(1));
                setText(originalText);
            } else {
                // Runs after the superclass constructor, so it captures the inflated text.
                // toString keeps only the plain characters.
                originalText = getText().toString();
            }
            String hint = attrs.getAttributeValue(StringDecryptor.decrypt(-6526435350954403414L), StringDecryptor.decrypt(-6526435535637997142L));
            if (hint != null && hint.startsWith(StringDecryptor.decrypt(-6526435557112833622L))) {
                setHint(LanguageManager.getString(hint.substring(1)));
            }
        }
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if(watchers == null) {
            watchers = new ArrayList<>();
        }
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * Requires suffixLength to be at most the text length; otherwise subSequence throws, and the
     * exception is caught in onMeasure.
     */
    private void ellipsize(Layout orginLayout) {
        final CharSequence orginalText = originalText;
        final CharSequence suffixString = orginalText.subSequence(orginalText.length() - suffixLength, orginalText.length());

        int layoutWidth = orginLayout.getWidth() - getPaddingLeft() - getPaddingRight();
        // Cuts on the last line that fits, but never before the first line. Three visible lines
        // give lineIndex 2.
        int lineCountPreEllipsis = Math.max(1, getVisibleLineCount(orginLayout));
        int lineIndex = lineCountPreEllipsis - 1;

        int width = (int) orginLayout.getLineWidth(lineIndex);
        int endIndex = orginLayout.getLineEnd(lineIndex);
        // Width of the ellipsis plus the suffix, plus 1 px to cover float truncation.
        int widthSuffix = (int) (Layout.getDesiredWidth(ellipsis, getPaint()) + Layout.getDesiredWidth(suffixString, getPaint())) + 1;

        // The flag stays cleared while setText and both appends run, so the shortened text never
        // replaces originalText.
        storeOriginalText = false;
        if (width + widthSuffix > layoutWidth) {

            // With a last line of 250 px, an ellipsis and suffix of 40 px, and a layoutWidth of
            // 270 px, 290 > 270, so 20 px worth of characters are trimmed from the end of the
            // visible text.
            setText(orginalText.subSequence(0, endIndex - measureTrimLength(width + widthSuffix - layoutWidth, orginalText.subSequence(0, endIndex))));

            append(ellipsis);
            append(suffixString);

        } else {
            // When everything fits, the text is cut at the line end and trailing characters are
            // stripped before the ellipsis is appended.
            setText(trimTrailing(String.valueOf(orginalText.subSequence(0, endIndex))));

            append(ellipsis);
            append(suffixString);
        }
        storeOriginalText = true;
    }

    /**
     * Drops the last character recursively while it equals the decrypted marker. For input of
     * length 0 or 1, the whole input is compared.
     */
    public String trimTrailing(String input) {
        final String lastChar;
        lastChar = input.length() > 1 ? input.substring(input.length() - 1) : input;
        return lastChar.equals(StringDecryptor.decrypt(-6526435565702768214L)) ? trimTrailing(input.substring(0, input.length() - 1)) : input;
    }

    /**
     * Triggers no layout, so the change shows at the next measure.
     */
    public void setEllipsis(CharSequence ellipsis, int suffixLength) {
        this.ellipsis = ellipsis;
        this.suffixLength = suffixLength;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Puts the full text back before measuring, so an earlier shortened result is never
        // measured again.
        setText(originalText);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Any failure while ellipsizing is printed and swallowed. The measured size stays the one
        // computed for the full text.
        try {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            exactWidth = widthMode == MeasureSpec.EXACTLY;

            Layout layout = getLayout();
            if (layout != null) {
                if (exceedsMaxLines(layout) || exceedsHeight(layout)) {
                    ellipsize(layout);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * Returns the index of the first line whose bottom passes the content height, which equals the
     * number of lines that fit. If no line passes, it returns the total count. Line bottoms of 40,
     * 80 and 120 with a content height of 100 give 2. The result can be 0, which ellipsize raises
     * to 1.
     */
    private int getVisibleLineCount(Layout layout) {
        int accumulatedLineHeight = 0;
        int paddingOffsetHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < layout.getLineCount(); i++) {
            accumulatedLineHeight = layout.getLineBottom(i);
            if (accumulatedLineHeight > paddingOffsetHeight) return i;
        }
        return layout.getLineCount();
    }

    @Override
    public void setMaxLines(int maxlines) {
        // Passes only changed values to super. Because maxLines starts at 0, a call with 0 does
        // nothing.
        if (maxLines != maxlines) {
            super.setMaxLines(maxlines);
            maxLines = maxlines;
        }
    }

    /**
     * Returns the first range that holds the index, or null if none does or the list is empty.
     */
    private Range<Integer> findRange(List<Range<Integer>> spans, int excludeIndex) {
        if (spans == null || spans.isEmpty()) {
            return null;
        }

        for (final Range<Integer> absoluteRange : spans) {
            if (absoluteRange.contains(excludeIndex)) {
                return absoluteRange;
            }
        }

        return null;
    }

    /**
     * Turns each CharacterStyle span into a half-open [start, end) range. The result is an empty
     * list when there are no spans.
     */
    private List<Range<Integer>> getSpanRanges(CharSequence text) {
        final List<Range<Integer>> exclusionRanges;

        final SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);
        final CharacterStyle[] spans = builder.getSpans(0, builder.length(), CharacterStyle.class);

        if (spans == null || spans.length == 0) {
            exclusionRanges = Collections.emptyList();
        } else {
            exclusionRanges = new ArrayList<>();

            for (final CharacterStyle span : spans) {
                exclusionRanges.add(new Range<Integer>(builder.getSpanStart(span), builder.getSpanEnd(span)));
            }
        }

        return exclusionRanges;
    }

    /**
     * Steps back one code point at a time from the end, measuring the tail, until the tail is at
     * least widthToTrim wide or nothing is left. If the cut point lands inside a span, it jumps to
     * the span's start, so the whole span is removed. It returns the number of chars to remove.
     * With 8 px characters and widthToTrim 20, three steps give 24 px and the result is 3.
     */
    private int measureTrimLength(int widthToTrim, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        final List<Range<Integer>> exclusionRanges = getSpanRanges(text);

        final String smSubText = text.toString();
        final int ignored = text.length();
        // Counting in code points keeps a cut from splitting a surrogate pair.
        int len = smSubText.codePointCount(0, text.length());
        int width = 0;

        while (len > 0 && widthToTrim > width) {
            len -= 1;

            final int adjustedIndex = smSubText.offsetByCodePoints(0, len);
            final Range<Integer> span = findRange(exclusionRanges, adjustedIndex);

            int desiredWidthIndex;

            if (span == null) {
                desiredWidthIndex = adjustedIndex;
            } else {
                desiredWidthIndex = span.getLower();
                len = smSubText.codePointCount(0, desiredWidthIndex);
            }

            width = (int) Layout.getDesiredWidth(text.subSequence(desiredWidthIndex, text.length()), this.getPaint());
        }

        final int endIndex = smSubText.offsetByCodePoints(0, len);

        return text.length() - endIndex;
    }

    /**
     * Half-open range [lower, upper). The constructor rejects lower > upper, while lower == upper
     * gives a range that contains nothing.
     */
    public static final class Range<T extends Comparable<? super T>> {
        private final T lower;
        private final T upper;

        public Range(T lower, T upper) {
            this.lower = lower;
            this.upper = upper;

            if (lower.compareTo(upper) > 0) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(-6526407931883185750L));
            }
        }

        public boolean contains(T obj) {
            final boolean lowerCompatible = obj.compareTo(lower) >= 0;
            final boolean upperCompatible = obj.compareTo(upper) < 0;
            return lowerCompatible && upperCompatible;
        }

        public T getLower() {
            return lower;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (storeOriginalText) {
            this.originalText = text;
        }
        super.setText(text, type);

        if (exactWidth) {
            requestLayout();
        }
    }
}
