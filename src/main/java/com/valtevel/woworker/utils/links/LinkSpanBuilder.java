/*
 * Turns the link markup in a piece of text into tappable spans whose target URLs are filled in
 * only when tapped. The constructor copies the text, builds a UrlTemplateResolver from two
 * preference strings stored per session id, and swaps every URLSpan for a ClickableSpan of the
 * same range. On a tap, the resolver fills the URL's placeholders and passes the result to a
 * callback. A URL that passes isRedirectable goes to UniversalLink redirection. Any other URL is
 * opened with an Intent. getText hands back the rewritten builder.
 */
package com.valtevel.woworker.utils.links;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.pdf.UrlTemplateResolver;

import generated.strings.decoder.StringDecryptor;

public class LinkSpanBuilder {

    private final UserSession item;
    private final Activity activity;
    private final SpannableStringBuilder text;
    private final UrlTemplateResolver resolver;

    /**
     * Both preference keys are a StringDecryptor-returned prefix followed by the session id, so
     * each session reads its own values. The first value becomes the resolver's url argument and
     * the second its name argument.
     */
    public LinkSpanBuilder(Activity activity, UserSession item, CharSequence htmlText) {
        this.activity = activity;
        this.item = item;
        String parameters = SharedPrefs.getStringValue(activity, StringDecryptor.decrypt(-6526298264188249686L) + item.getId());
        String templates = SharedPrefs.getStringValue(activity, StringDecryptor.decrypt(-6526298307137922646L) + item.getId());
        this.resolver = new UrlTemplateResolver(activity, parameters, templates, item);
        this.text = new SpannableStringBuilder(htmlText);

        // getSpans returns an array, so replacing spans inside the loop does not disturb the
        // iteration. The copy has the same length as htmlText, so the range covers the whole text.
        for (URLSpan span :text.getSpans(0, htmlText.length(), URLSpan.class)) {
            replaceSpan(text, span);
        }
    }

    /**
     * True only when the URL contains neither of the first two fixed substrings and at least one
     * of the last two. Each check is a plain case-sensitive contains.
     */
    private boolean isRedirectable(URLSpan span) {
        return !span.getURL().contains(StringDecryptor.decrypt(-6526298350087595606L)) &&
                !span.getURL().contains(StringDecryptor.decrypt(-6526298371562432086L)) &&
                (span.getURL().contains(StringDecryptor.decrypt(-6526298405922170454L)) ||
                span.getURL().contains(StringDecryptor.decrypt(-6526298530476222038L)));
    }

    private void replaceSpan(SpannableStringBuilder ssb, URLSpan span) {
        // Range and flags are read before the URLSpan is removed, so the new span covers exactly
        // the same characters and keeps the same edge behaviour.
        int start = ssb.getSpanStart(span);
        int end = ssb.getSpanEnd(span);
        int flags = ssb.getSpanFlags(span);

        ClickableSpan click;

        if (isRedirectable(span)) {
            // Placeholders are resolved at tap time rather than here, so they take the values
            // current then. The span object still holds its URL after being removed from the text.
            click = new ClickableSpan() {
                public void onClick(View view) {
                    resolver.resolve(url ->
                            new UniversalLink(StringDecryptor.decrypt(-6526298259893282390L), url)
                                    .redirection(activity, item)
                            , span.getURL());
                }
            };

            ssb.setSpan(click, start, end, flags);
            ssb.removeSpan(span);

        } else {
            // The Intent's action is a fixed string and its data is the resolved URL.
            // startActivity throws ActivityNotFoundException when no app handles the Intent.
            click = new ClickableSpan() {
                public void onClick(View view) {
                    resolver.resolve(url -> {
                        Intent intent = new Intent(StringDecryptor.decrypt(-6526298143929165398L));
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    }, span.getURL());
                }
            };
        }

        ssb.setSpan(click, start, end, flags);
        ssb.removeSpan(span);
    }

    /**
     * Returns the builder instance itself rather than a copy, so any edits by the caller change
     * this object's text.
     */
    public SpannableStringBuilder getText() {
        return text;
    }
}
