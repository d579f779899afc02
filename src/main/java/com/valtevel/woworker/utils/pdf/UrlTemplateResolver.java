/*
 * Fills placeholders in a link. extractPlaceholders finds spans of the form {name} or lowercase
 * %5bname%5d. With no placeholders, the href goes straight to the callback. Otherwise, a
 * ResolutionState carries the text and the placeholder list through an ExternalContentRequest. It
 * replaces what it can, then either returns the result at once or hands the callback to
 * loadTemplate. A null href yields an empty string.
 */
package com.valtevel.woworker.utils.pdf;

import android.content.Context;

import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.menu.text.PlaceholderProcessor;
import com.valtevel.woworker.ui.external_content.ExternalContentRequest;
import com.valtevel.woworker.utils.links.LinkCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class UrlTemplateResolver {

    private final Context context;
    private final UserSession item;

    private final String url;
    private final String name;

    /**
     * url and name are not used here. They are only passed to the ExternalContentRequest created
     * for each resolution.
     */
    public UrlTemplateResolver(Context context, String url, String name, UserSession item) {
        this.context = context;
        this.url = url;
        this.name = name;
        this.item = item;
    }

    private ArrayList<String> extractPlaceholders(String text) {
        ArrayList<String> placeholders = new ArrayList<>();
        // Each { is paired with the next }, so nested or unclosed braces give overlapping entries:
        // "{a{b}" yields "{a{b}" and "{b}".
        int startIndex = text.indexOf("{");

        while (startIndex != -1) {
            int endIndex = text.indexOf("}", startIndex);
            // Any } found lies at or after startIndex, so this test only checks that one was
            // found.
            if (endIndex > 0) {
                placeholders.add(text.substring(startIndex, endIndex + 1));
            }

            startIndex = text.indexOf("{", startIndex + 1);
        }

        // Only lowercase %5b is matched, because indexOf is case-sensitive. "x%5bid%5dy" yields
        // "%5bid%5d", with endIndex + 3 including the closing token. Brace entries come first, and
        // duplicates are kept.
        startIndex = text.indexOf("%5b");

        while (startIndex != -1) {
            int endIndex = text.indexOf("%5d", startIndex);
            if (endIndex > 0) {
                placeholders.add(text.substring(startIndex, endIndex + 3));
            }

            startIndex = text.indexOf("%5b", startIndex + 3);
        }

        return placeholders;
    }

    public void resolve(LinkCallback callback, String href) {
        if (href != null) {
            ArrayList<String> placeholders = extractPlaceholders(href); // {<placeholder>} or %5b<placeholder>%5d

            if (placeholders.isEmpty()) {
                callback.onUrl(href);
            } else {
                ResolutionState state = new ResolutionState(href, placeholders);

                PlaceholderProcessor request =
                        new ExternalContentRequest(context, url, name, item);

                // The state is read afterwards, so replaceVariables is expected to update its text
                // and placeholders in place. When none remain, the callback runs now. Otherwise
                // loadTemplate is left to call it.
                request.replaceVariables(state);

                if (state.getPlaceholders().isEmpty()) {
                    callback.onUrl(state.getText());
                } else {
                    request.loadTemplate(state, callback);
                }
            }
        } else callback.onUrl("");
    }

    /**
     * Mutable holder for the partly resolved text and the placeholders still to be filled.
     */
    public class ResolutionState implements Serializable {
        private String text;
        private ArrayList<String> placeholders;

        public ResolutionState(String text, ArrayList<String> placeholders) {
            this.text = text;
            this.placeholders = placeholders;
        }

        public ArrayList<String> getPlaceholders() {
            return placeholders;
        }

        public String getText() {
            return text;
        }

        public void setPlaceholders(ArrayList<String> placeholders) {
            this.placeholders = placeholders;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
