/*
 * Tokenizer for MultiAutoCompleteTextView that treats space-separated runs as tokens. Completion
 * therefore works on the word at the cursor, and terminateToken appends a suffix to each chosen
 * suggestion.
 */
package com.valtevel.woworker.customviews;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import core.text.decoder.StringDecryptor;

public class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {


    @Override
    public int findTokenEnd(CharSequence charSequence, int i) {
        int len = charSequence.length();

        for (int j = i; j < len; j++) {
            if (charSequence.charAt(j) == ' ') {
                return j;
            }
        }
        return len;
    }

    @Override
    public int findTokenStart(CharSequence charSequence, int i) {
        int j = i;

        while (j > 0 && charSequence.charAt(j - 1) != ' ') {
            j--;
        }
        while (j < i && charSequence.charAt(j) == ' ') {
            j++;
        }
        return j;
    }

    @Override
    public CharSequence terminateToken(CharSequence charSequence) {
        int len = charSequence.length();

        // len ends just after the last non-space character, or at 0 for text that is empty or all
        // spaces.
        while (len > 0 && charSequence.charAt(len - 1) == ' ') {
            len--;
        }
        if (len > 0 && charSequence.charAt(len - 1) == ' ') {
            return charSequence;
        } else {
            if (charSequence instanceof Spanned) {
                // For Spanned input, the spans are copied onto the new string at the same offsets,
                // so the suggestion keeps its styling.
                SpannableString sp = new SpannableString(charSequence + StringDecryptor.decrypt(-6526412828145903190L));
                TextUtils.copySpansFrom((Spanned) charSequence, 0, charSequence.length(), Object.class, sp, 0);

                return sp;
            } else {

                return charSequence + StringDecryptor.decrypt(-6526412836735837782L);
            }
        }
    }
}
