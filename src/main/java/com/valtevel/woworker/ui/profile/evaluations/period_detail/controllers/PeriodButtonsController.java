/*
 * Builds the row of action buttons for one evaluation period. It inflates a layout into itself,
 * binds the child views, sets the finish label and the button tint, attaches click handlers, and
 * finally shows or hides each button. Which buttons appear depends on the evaluation type (206 or
 * 207), the period state and the ask-evaluated flag. A click does one of three things: it passes a
 * notice to the listener through showMessage, opens the period comment dialog through
 * DialogHelper, or asks the listener to open the report URL. Visibility is worked out only once,
 * during setup, so later changes to the period object do not show up in the row.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail.controllers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.DetailPeriodListener;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import text.crypto.decoder.StringDecryptor;

public class PeriodButtonsController extends LinearLayout {

    @BindView(R.id.send_evaluated)
    LinearLayout sendEvaluated;

    @BindView(R.id.send_evaluator)
    LinearLayout sendEvaluator;

    @BindView(R.id.set_finished)
    LinearLayout setFinished;

    @BindView(R.id.set_finished_text)
    TextViewCF setFinishedText;

    @BindView(R.id.show_report)
    LinearLayout showReport;

    /**
     * Must be a BaseActivity, because the click handlers cast it to one before opening a dialog;
     * any other Context type throws ClassCastException on click.
     */
    private Context context;
    private UserPeriodComplete period;
    /**
     * Only 206 and 207 have matching visibility rules, so any other value hides all four buttons
     * but still gets the non-206 label and tint.
     */
    private int evaluationType;
    /**
     * When true, the send-evaluated click, and the finish click for type 207, show a notice
     * through the listener instead of opening the dialog.
     */
    private boolean commentEnabled;
    private DetailPeriodListener listener;

    public PeriodButtonsController(Context context, UserPeriodComplete period, int evaluationType, boolean commentEnabled, DetailPeriodListener listener) {
        super(context);
        this.context = context;
        this.period = period;
        this.evaluationType = evaluationType;
        this.commentEnabled = commentEnabled;
        this.listener = listener;
        // Runs last because setup reads every field assigned above.
        setup();
    }

    /**
     * Example: type 207, askEvaluated 1, state 3 shows send-evaluated and finish and hides
     * send-evaluator and report. Type 206 with state 2 shows both send-evaluator and finish.
     */
    private void updateButtonVisibility() {
            /*
            BOTON "ENVIAR AUTOEVALUACION"
                evaluation_type = 207
                state = 1 o 3
                ask_evaluated = 1
            */
        if (evaluationType == 207 &&
                period.getAskEvaluated() == 1 &&
                (period.getState() == 1 ||
                        period.getState() == 3)) {
            sendEvaluated.setVisibility(VISIBLE);
        } else {
            sendEvaluated.setVisibility(GONE);
        }
        /*
            BOTON "ENVIAR EVALUACION"
                evaluation_type = 206
                state = 2
                ask_evaluated = cualquiera
        */
        if (evaluationType == 206 &&
                (period.getState() == 2)) {
            sendEvaluator.setVisibility(VISIBLE);
        } else {
            sendEvaluator.setVisibility(GONE);
        }
        /*
            BOTON "FINALIZAR"
                evaluation_type = 206
                state = 2
                ask_evaluated = cualquiera
             o
                evaluation_type = 207
                state = 1
                ask_evaluated = 0
             o
                evaluation_type = 207
                state = 2 o 3
                ask_evaluated = 1
        */
        if (evaluationType == 206 && (period.getState() == 2)) {
            setFinished.setVisibility(VISIBLE);
        } else {
            if (evaluationType == 207 &&
                    period.getAskEvaluated() == 0 &&
                    period.getState() == 1) {

                setFinished.setVisibility(VISIBLE);

            } else {
                if (evaluationType == 207 &&
                        period.getAskEvaluated() == 1 &&
                        (period.getState() == 2 ||
                                period.getState() == 3)) {

                    setFinished.setVisibility(VISIBLE);
                } else {
                    setFinished.setVisibility(GONE);
                }
            }
        }
            /*
            BOTON "DESCARGAR INFORME"
                state = 4
                evaluation_type = 207
                url_report not null
         */
        if (evaluationType == 207 &&
                period.getState() == 4 &&
                !TextUtils.isEmpty(period.getReportUrl())) {
            showReport.setVisibility(VISIBLE);
        } else {
            showReport.setVisibility(GONE);
        }
    }


    /**
     * Returns true at the first block whose max score is above zero and whose question list is
     * empty. Blocks with a max score of 0 are ignored whatever their questions, and an empty block
     * list gives false.
     */
    private boolean hasBlockWithoutQuestions() {
        boolean hasBlock = false;

        for (PeriodBlock block : period.getPeriodBlocks()) {
            if (Float.valueOf(block.getMaxScoreBlock()) > 0f && block.getBlockQuestions().size() == 0) {
                hasBlock = true;
                break;
            }
        }

        return hasBlock;
    }

    /**
     * The order matters: bind must follow inflate because it looks up ids among the inflated
     * children, and every later step reads the bound fields.
     */
    private void setup() {
        //Reading the XML
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526479889765262934L));
        // Passing this as the root attaches the layout's views as children of this LinearLayout.
        inflater.inflate(R.layout.period_buttons_item, this);
        ButterKnife.bind(this);
        setFinishedLabel();
        tintButtons();
        setClickListeners();
        updateButtonVisibility();
    }

    private void setFinishedLabel() {
        // The label depends only on the type: 206 uses one language key and every other type uses
        // the other.
        if (evaluationType == 206) {
          setFinishedText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526479958484739670L)));
        } else {
            setFinishedText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526480035794150998L)));
        }
    }

    private void setClickListeners() {
        sendEvaluated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notices pile up here; if any are added, the listener shows them and the comment
                // dialog is not opened. Example: commentEnabled true and no empty scored block
                // still leaves a non-empty message, so only showMessage runs.
                StringBuilder message = new StringBuilder();
                if (commentEnabled) {
                    message.append(StringDecryptor.decrypt(-6526480104513627734L) +
                            LanguageManager.getString(StringDecryptor.decrypt(-6526480117398529622L)));
                    message.append(StringDecryptor.decrypt(-6526480229067679318L));
                }

                if (hasBlockWithoutQuestions()) {
                    message.append(StringDecryptor.decrypt(-6526480237657613910L) +
                            LanguageManager.getString(StringDecryptor.decrypt(-6526480250542515798L)));
                    message.append(StringDecryptor.decrypt(-6526480379391534678L));
                }

                if (!TextUtils.isEmpty(message.toString())) {
                    listener.showMessage(message.toString());
                } else {
                    // Opens with the evaluator's comment, mode 0 and editing off.
                    DialogHelper.showPeriodCommentDialog((BaseActivity) context, evaluationType, period.getEvaluatorComment(),
                            0, false,
                            LanguageManager.getString(StringDecryptor.decrypt(-6526480387981469270L)),
                            LanguageManager.getString(StringDecryptor.decrypt(-6526480486765717078L)), listener);
                }
            }
        });
        sendEvaluator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No pre-checks here: it always opens the dialog with the evaluated comment, mode
                // 1 and editing on.
                DialogHelper.showPeriodCommentDialog((BaseActivity) context, evaluationType, period.getEvaluatedComment(),
                        1, true,
                        LanguageManager.getString(StringDecryptor.decrypt(-6526478919102654038L)),
                        LanguageManager.getString(StringDecryptor.decrypt(-6526479017886901846L)), listener);
            }
        });

        setFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder message = new StringBuilder();
                String title;
                String titleDialog;
                boolean editComment = false;

                // For type 207, editing is allowed only when askEvaluated is 1, and the same
                // comment and empty-block checks as send-evaluated apply. For other types those
                // checks are skipped, so the message stays empty and the dialog always opens.
                if (evaluationType == 207) {
                    title = LanguageManager.getString(StringDecryptor.decrypt(-6526479099491280470L));
                    if (period.getAskEvaluated() == 1) {
                        titleDialog = LanguageManager.getString(StringDecryptor.decrypt(-6526479211160430166L));
                        editComment = true;
                    } else {
                        titleDialog = LanguageManager.getString(StringDecryptor.decrypt(-6526479327124547158L));
                    }
                    if (commentEnabled) {
                        message.append(StringDecryptor.decrypt(-6526479400138991190L) +
                                LanguageManager.getString(StringDecryptor.decrypt(-6526479413023893078L)));
                        message.append(StringDecryptor.decrypt(-6526479524693042774L));
                    }

                    if (hasBlockWithoutQuestions()) {
                        message.append(StringDecryptor.decrypt(-6526479533282977366L) +
                                LanguageManager.getString(StringDecryptor.decrypt(-6526479546167879254L)));
                        message.append(StringDecryptor.decrypt(-6526479675016898134L));
                    }
                } else {
                    title = LanguageManager.getString(StringDecryptor.decrypt(-6526479683606832726L));
                    titleDialog = LanguageManager.getString(StringDecryptor.decrypt(-6526479795275982422L));
                }


                if (!TextUtils.isEmpty(message.toString())) {
                    listener.showMessage(message.toString());
                } else {
                    // Type 207 edits the evaluator's comment and every other type edits the
                    // evaluated comment; both go to the dialog with mode 3.
                    String comment = evaluationType == 207 ? period.getEvaluatorComment()
                            : period.getEvaluatedComment();
                    DialogHelper.showPeriodCommentDialog((BaseActivity) context, evaluationType, comment,
                            3, editComment, title, titleDialog, listener);
                }
            }
        });

        showReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the URL at click time from the same period object that the visibility
                // rules checked.
                listener.openLink(period.getReportUrl());
            }
        });
    }


    /**
     * Type 206 uses one color resource and every other type uses the other. SRC_ATOP paints that
     * color over each background drawable while keeping the drawable's own transparent areas.
     */
    private void tintButtons() {
        int color;
        if (evaluationType == 206) {
            color = context.getResources().getColor(R.color.my_evaluations_1);

        } else {
            color = context.getResources().getColor(R.color.other_evaluations_1);
        }

        sendEvaluated.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        sendEvaluator.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setFinished.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        showReport.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
