/*
 * Shows one legal document with a title, an HTML body, an acceptance checkbox and a button, and
 * reports the choice to a LegalScreen. The constructor stores the document, the listener and two
 * flags, then initViews inflates the layout, binds the views and wires the listeners. Ticking the
 * box writes 1 or 0 into the Legal object. The button goes through submit, which calls acceptLegal
 * when the box is checked and promptAcceptance when it is not.
 */
package com.valtevel.woworker.customviews.legal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.legal.LegalScreen;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscation.text.decoder.StringDecoder;

public class LegalView
  extends LinearLayout
{
  @BindView(R.id.gradient)
  LinearLayout buttonContainer;
  private boolean editable;
  private Legal legal;
  @BindView(R.id.layout_button)
  RelativeLayout layoutButton;
  @BindView(R.id.legal_button)
  TextViewCF legalButton;
  @BindView(R.id.legal_question)
  CheckBox legalQuestion;
  @BindView(R.id.legal_text)
  TextView legalText;
  @BindView(R.id.legal_title)
  TextView legalTitle;
  private LegalScreen listener;
  private boolean requiresAcceptance;
  
  public LegalView(Context context, Legal legal, LegalScreen listener, boolean editable, boolean requiresAcceptance)
  {
    super(context);
    this.legal = legal;
    this.listener = listener;
    this.editable = editable;
    this.requiresAcceptance = requiresAcceptance;
    initViews();
  }
  
  private void initViews()
  {
    // The layout is inflated into this view and the returned root is bound, so every bound field
    // is set before the calls below use it.
    ButterKnife.bind(((LayoutInflater)getContext().getSystemService(StringDecoder.decode(-6526447441287341654L))).inflate(R.layout.legal_view, this));
    // Captured once as a final value so the click listener can compare the current checkbox state
    // with the state at display time.
    final boolean initiallyAccepted = WorkerUtils.isCountOne(this.legal.getAccepted());
    this.legalTitle.setText(this.legal.getTitle());
    this.legalTitle.setTextColor(WorkerUtils.primaryColor);
    this.legalText.setText(WorkerUtils.fromHtmlCompat(this.legal.getText()));
    // The link movement method lets links inside the HTML text respond to taps.
    this.legalText.setMovementMethod(LinkMovementMethod.getInstance());
    this.legalQuestion.setText(this.legal.getQuestion());
    this.layoutButton.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    WorkerUtils.tintCheckBox(this.legalQuestion);
    // The button label depends on whether a response date exists; an empty date selects the second
    // label, and getResponseDate must not return null.
    if (this.legal.getResponseDate().length() > 0) {
      this.legalButton.setText(LanguageManager.getString(StringDecoder.decode(-6526447510006818390L)));
    } else {
      this.legalButton.setText(LanguageManager.getString(StringDecoder.decode(-6526447540071589462L)));
    }
    // The box is set before its listener is attached, so this initial state does not write back
    // into legal.
    if (this.legal.getAccepted() == 1) {
      this.legalQuestion.setChecked(true);
    } else {
      this.legalQuestion.setChecked(false);
    }
    this.legalQuestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        // The Legal object changes on every toggle, even if the user never presses the button.
        if (isChecked) {
          LegalView.this.legal.setAccepted(1);
        } else {
          LegalView.this.legal.setAccepted(0);
        }
      }
    });
    this.layoutButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Only an editable view that requires acceptance blocks unchanged submissions; for
        // example, a document accepted at first and still checked shows the dialog, while
        // unchecking it and pressing the button reaches promptAcceptance.
        if ((LegalView.this.editable) && (LegalView.this.requiresAcceptance))
        {
          // Nothing changed since the view was shown: tell the user instead of submitting
          if (initiallyAccepted == LegalView.this.legalQuestion.isChecked()) {
            // The cast requires this view's context to be a BaseActivity.
            DialogHelper.showMessageDialog((BaseActivity)LegalView.this.getContext(), LanguageManager.getString(StringDecoder.decode(-6526447338208126550L)), LanguageManager.getString(StringDecoder.decode(-6526447372567864918L)));
          } else {
            LegalView.this.submit();
          }
        }
        else {
          LegalView.this.submit();
        }
      }
    });
    // Visibility 0 is VISIBLE and 8 is GONE; a read-only view disables the checkbox and removes
    // the button area from the layout.
    if (this.editable)
    {
      this.legalQuestion.setEnabled(true);
      this.buttonContainer.setVisibility(0);
    }
    else
    {
      this.legalQuestion.setEnabled(false);
      this.buttonContainer.setVisibility(8);
    }
  }
  
  private void submit()
  {
    if (this.legalQuestion.isChecked()) {
      this.listener.acceptLegal(this.legal);
    } else {
      this.listener.promptAcceptance(this.legal);
    }
  }
}
