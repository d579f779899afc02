/*
 * Stand-out row for a hashtag that, in an interactive company area, either opens the hashtag on
 * tap or offers a choice between opening and detaching it. The constructor fixes the hashtag icon
 * and registers the tap handler only when the area is interactive. setHashtag then builds the
 * label and decides which tap behaviour applies through the shared directActions flag. The
 * listener is read at tap time, so setIHashtagEvent must be called before the first tap.
 */
package com.valtevel.woworker.customviews.event_view.hashtag;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.customviews.event_view.DefaultStandOutView;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import protection.strings.decoder.StringDecryptor;

public class HashtagStandOutView extends DefaultStandOutView {

    private CompanyArea companyArea;
    private Hashtag hashtag;
    private HashtagEventListener listener;

    /**
     * True means a tap goes straight to onHashtagClick; false means a two-option dialog is shown
     * first.
     */
    private boolean directActions = true;

    public HashtagStandOutView(Context context, CompanyArea companyArea) {
        super(context);
        this.companyArea = companyArea;
        // Runs after the superclass constructor, so companyArea is already set when the decision
        // to add a tap handler is made.
        setupClickListener();
    }

    protected void setupClickListener () {
        viewHolder.ivIcon.setImageDrawable(
                getContext().getResources().getDrawable(R.drawable.wallcell_icon_event_hashtag));

        //Menu opcional/condicional por el area interactiva
        if (companyArea != null && companyArea.isInteractiveEnabled()) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that arrive before setHashtag are ignored.
                    if(hashtag != null) {
                        if(directActions) {
                            listener.onHashtagClick(hashtag);
                        } else {
                            DialogHelper.showChoiceDialog((BaseActivity) getContext(),
                                    new String[]{
                                        LanguageManager.getString(StringDecryptor.decrypt(-6526441471282800214L)),
                                            LanguageManager.getString(StringDecryptor.decrypt(-6526441514232473174L))
                                    }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Index 0 is the first option and opens the hashtag; any other
                                    // index detaches it.
                                    if(which == 0) {
                                        listener.onHashtagClick(hashtag);
                                    } else {
                                        listener.onHashtagDetach(hashtag);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    public void setHashtag(Hashtag hashtag) {
        this.hashtag = hashtag;

        // The hashtag must be non-null, since it is read here right after being stored.
        String text = hashtag.getHashtag() + StringDecryptor.decrypt(-6526441565772080726L);

        // Example: a total of 3 sets directActions to false and appends a label and the number 3.
        // A total of 0 in an interactive area sets it to true and appends a different label.
        if(hashtag.getTotal() > 0 || companyArea == null || (!companyArea.isInteractiveEnabled())) {
            directActions = false;
            text += LanguageManager.getString(StringDecryptor.decrypt(-6526441574362015318L)) + StringDecryptor.decrypt(-6526441655966393942L)
                    + hashtag.getTotal();
        } else {
            directActions = true;

            text += LanguageManager.getString(StringDecryptor.decrypt(-6526441668851295830L));
        }

        viewHolder.tvText.setText(text);
    }

    public void setIHashtagEvent(HashtagEventListener listener) {
        this.listener = listener;
    }

}
