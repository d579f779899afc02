/*
 * Renders list tags for Html as indented spans. One tag name pushes a bullet list and another
 * pushes an ordered list onto a stack. An item tag places a start mark for the top list. When the
 * item closes, that mark is replaced with margin and bullet spans covering the item's text. The
 * stack depth at item close is the nesting level used for bullet offsets. Tag names are matched
 * case-insensitively, and any other tag is only logged.
 */
package com.valtevel.woworker.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.util.Log;

import strings.crypto.runtime.StringDecryptor;

import java.util.EmptyStackException;
import java.util.Stack;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {
    /**
     * One entry per open list tag. Its size is the nesting depth passed to end().
     */
    private final Stack<ListItemSpan> tagStack = new Stack<>();

    static {
        StringDecryptor.decrypt(-6526341737847219798L);
        StringDecryptor.decrypt(-6526341750732121686L);
        StringDecryptor.decrypt(-6526341763617023574L);
    }

    // reference bullet used to compute the gap of nested levels
    private final static BulletSpan bulletSpan = new BulletSpan(10);

    /**
     * Works as a zero-width marker in the text. start() places it where the item begins, and end()
     * finds it again to recover that offset.
     */
    private static abstract class ListItemSpan {

        /**
         * Takes the last marker reported over the whole text as the item being closed.
         */
        private ListItemSpan findLastSpan(Spanned text) {
            ListItemSpan[] spans = text.getSpans(0, text.length(), ListItemSpan.class);

            if (spans.length == 0) return null;
            return spans[spans.length - 1];
        }

        protected abstract Object[] createSpans(Editable text, int nesting);

        /**
         * Makes sure the item starts on a new line; an empty text counts as ending in a newline.
         * It then sets a SPAN_MARK_MARK point span at the end, so text appended afterwards falls
         * after the mark.
         */
        public void start(Editable text) {
            char lastChar = '\n';
            if (text.length() > 0) {
                lastChar = text.charAt(text.length() - 1);
            }
            if (lastChar != '\n') {
                text.append(StringDecryptor.decrypt(-6526279293317703254L));
            }

            int len = text.length();
            text.setSpan(this, len, len, Spanned.SPAN_MARK_MARK);
        }

        /**
         * Closes the item's line, builds the subclass's spans, removes the start marker and
         * applies the spans from the marker to the current end. An empty item, where begin equals
         * len, gets no spans.
         */
        public final void end(Editable text, int nesting) {
            char lastChar = '\n';
            if (text.length() > 0) {
                lastChar = text.charAt(text.length() - 1);
            }

            if (lastChar != '\n') {
                text.append(StringDecryptor.decrypt(-6526279301907637846L));
            }

            Object[] spans = createSpans(text, nesting);
            int len = text.length();

            ListItemSpan span = findLastSpan(text);
            int begin = text.getSpanStart(span);
            text.removeSpan(span);

            if (begin != len) {
                for (Object span1 : spans) {
                    text.setSpan(span1, begin, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }


    /**
     * Numbers its items from a counter that starts at 1 for each new list. It indents them by a
     * fixed 50-pixel leading margin and draws no bullet.
     */
    private static class OrderedListSpan extends ListItemSpan {

        public OrderedListSpan() {
            this(1);
        }

        public OrderedListSpan(int startCounter) {
            counter = startCounter;
        }

        @Override
        protected Object[] createSpans(Editable text, int nesting) {
            return new Object[]{new LeadingMarginSpan.Standard(50)};
        }

        private int counter;

        @Override
        public void start(Editable text) {
            super.start(text);
            // The number and a fixed suffix are appended after the marker, so they fall inside the
            // item's span range.
            text.append(Integer.toString(counter++)).append(StringDecryptor.decrypt(-6526331481465316950L));
        }
    }

    private static class BulletListSpan extends ListItemSpan {
        @Override
        protected Object[] createSpans(Editable text, int nesting) {
            // Adjusts the bullet gap by depth. Level 1 uses 10, and level 2 subtracts the
            // reference bullet's leading margin m. Each level past 2 subtracts another 20, so
            // level 3 gives 10 - m - 20.
            int marginFix = 10;
            if (nesting > 1) {
                marginFix = 10 - bulletSpan.getLeadingMargin(true);
                if (nesting > 2) {
                    marginFix -= (nesting - 2) * 20;
                }
            }
            return new Object[]{new LeadingMarginSpan.Standard(50), new BulletSpan(marginFix)};
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable text, XMLReader xmlReader) {

        if (StringDecryptor.decrypt(-6526341540278724182L).equalsIgnoreCase(tag)) {
            if (opening) {
                tagStack.push(new BulletListSpan());
            } else {
                tagStack.pop();
            }
        } else if (StringDecryptor.decrypt(-6526341553163626070L).equalsIgnoreCase(tag)) {
            if (opening) {
                tagStack.push(new OrderedListSpan());
            } else {
                tagStack.pop();
            }
        } else if (StringDecryptor.decrypt(-6526341566048527958L).equalsIgnoreCase(tag)) {
            // An item outside any list finds an empty stack. The exception is logged and the item
            // is left unformatted.
            try {
                if (opening) {
                    tagStack.peek().start(text);
                } else {
                    // The depth counts every open list, whether ordered or bulleted.
                    tagStack.peek().end(text, tagStack.size());
                }
            }catch (EmptyStackException e){
                e.printStackTrace();
            }
        } else {
            Log.d(StringDecryptor.decrypt(-6526341578933429846L), StringDecryptor.decrypt(-6526341626178070102L) + tag);
        }
    }
}
