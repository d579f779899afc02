/*
 * Renders a survey card with an end date, an anonymity notice, per-group statistics, a start
 * button, an optional link or document block, and a document button for a finished iteration. The
 * constructor inflates the layout into a view holder, then bindSurvey runs each bind step.
 * setSurvey replaces the survey and rebinds the same views. Whether the end date has passed is
 * worked out once and shared by the date and start steps. The caller supplies the start and
 * document click handlers and can swap them later through the setters.
 */
package com.valtevel.woworker.customviews.survey;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.AdditionalInfo;
import com.valtevel.woworker.beans.SurveyStatistic;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.customviews.story.AdditionalInfoListener;
import com.valtevel.woworker.customviews.story.AdditionalInfoView;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import obfuscation.strings.decoder.StringDecryptor;

public class AnonymousView
extends LinearLayout
implements AdditionalInfoListener {
    /**
     * Localized labels filled once when the class loads; bindAnonymous picks one with the
     * anonymous type minus one, so type 2 gives the second label.
     */
    private static final String[] statusLabels = new String[]{LanguageManager.getString(StringDecryptor.decrypt(-6526436136933418582L)), LanguageManager.getString(StringDecryptor.decrypt(-6526436218537797206L)), LanguageManager.getString(StringDecryptor.decrypt(-6526436300142175830L))};
    /**
     * Set from the constructor flag; in this view it only changes the start button's label.
     */
    private boolean isCreator;
    private Survey survey;
    private View.OnClickListener documentListener;
    private View.OnClickListener startListener;
    private AppViewHolder viewHolder;

    /**
     * bl is the creator flag; the first listener serves the start button and the second the
     * iteration document button.
     */
    public AnonymousView(Context context, Survey survey, boolean bl, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        super(context);
        this.survey = survey;
        this.startListener = onClickListener;
        this.documentListener = onClickListener2;
        this.isCreator = bl;
        this.inflateView();
        this.bindSurvey();
    }

    private void bindAdditionalInfo() {
        // The block is shown only when the survey is not finished and has a link or a document
        // URL. For example, a finished survey with both set hides it, and an active survey with
        // only a document URL shows it.
        if (!(TextUtils.isEmpty(this.survey.getUrl()) && TextUtils.isEmpty(this.survey.getDocumentUrl()) || this.survey.isFinished())) {
            this.viewHolder.additionalInfo.setVisibility(0);
            AdditionalInfo additionalInfo = new AdditionalInfo(this.survey.getUrl(), this.survey.getDisplayTitle(), this.survey.getDocumentUrl());
            // Old children are removed so that rebinding through setSurvey keeps a single
            // AdditionalInfoView.
            this.viewHolder.additionalInfo.removeAllViews();
            // The context must be an Activity for this cast, and this view is passed as the click
            // listener.
            this.viewHolder.additionalInfo.addView(new AdditionalInfoView((Activity) this.getContext(), additionalInfo, this));
            return;
        }
        this.viewHolder.additionalInfo.setVisibility(8);
    }

    private void bindAnonymous() {
        String string;
        if (this.survey.isAnonymous()) {
            // An anonymous survey with type 0 still hides the notice.
            if (this.survey.getAnonymousType() != 0) {
                this.viewHolder.anonymousLayout.setVisibility(0);
                string = statusLabels[this.survey.getAnonymousType() - 1];
                // A non-empty custom text for the current state, finished or active, replaces the
                // default label.
                string = this.survey.isFinished() ? (TextUtils.isEmpty(this.survey.getInfoAnonymousFinished()) ? string : this.survey.getInfoAnonymousFinished()) : (TextUtils.isEmpty(this.survey.getInfoAnonymousActive()) ? string : this.survey.getInfoAnonymousActive());
                String prefix = LanguageManager.getString(StringDecryptor.decrypt(-6526435866350478934L));
                // The text is the localized prefix, a fixed string and the chosen label.
                SpannableString spannableString = new SpannableString(prefix + StringDecryptor.decrypt(-6526435939364922966L) + string);
                // Only the prefix is shown in bold.
                spannableString.setSpan(new StyleSpan(1), 0, prefix.length(), 33);
                this.viewHolder.anonymousText.setText(spannableString);
                return;
            }
            this.viewHolder.anonymousLayout.setVisibility(8);
        } else {
            this.viewHolder.anonymousLayout.setVisibility(8);
            return;
        }
    }

    /**
     * bl is true when the end date has passed; a survey without an end date hides the label.
     */
    private void bindDateEnd(boolean bl) {
        if (!TextUtils.isEmpty(this.survey.getDateEndUtc())) {
            this.viewHolder.dateEnd.setVisibility(0);
            if (bl) {
                // A finished survey shows a localized label in the finished color instead of the
                // date.
                this.viewHolder.dateEnd.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526435947954857558L)));
                this.viewHolder.dateEnd.setTextColor(this.getResources().getColor(R.color.survey_finished));
                return;
            }
            // Otherwise shows a localized label, a fixed string and the end date formatted with a
            // fixed pattern, in the hint color.
            this.viewHolder.dateEnd.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526435995199497814L)).concat(StringDecryptor.decrypt(-6526436055329039958L)).concat(DateUtils.formatDate(this.survey.getDateEndUtc(), StringDecryptor.decrypt(-6526436063918974550L))));
            this.viewHolder.dateEnd.setTextColor(this.getResources().getColor(R.color.text_hint));
            return;
        }
        this.viewHolder.dateEnd.setVisibility(8);
    }

    private void bindStart(boolean bl) {
        // The button is hidden once the date has passed, or when the user has voted and multiple
        // is not 1. So a voter on an open survey with multiple 1 still sees it.
        if (!(this.survey.isVoted() && this.survey.getMultiple() != 1 || bl)) {
            this.viewHolder.bwStart.setVisibility(0);
            // Label priority is creator first, then a user who voted, then one who has not.
            if (this.isCreator) {
                this.viewHolder.bwStart.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526435681666885206L)));
            } else if (this.survey.isVoted()) {
                this.viewHolder.bwStart.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526435750386361942L)));
            } else {
                this.viewHolder.bwStart.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526435810515904086L)));
            }
            // The field is read at click time, so a later setActionStart takes effect without
            // rebinding, and a null listener makes the click do nothing.
            this.viewHolder.bwStart.setButtonClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    if (AnonymousView.this.startListener != null) {
                        AnonymousView.this.startListener.onClick(view);
                    }
                }
            });
            return;
        }
        this.viewHolder.bwStart.setVisibility(8);
    }

    private void bindIterationDocument() {
        if (TextUtils.isEmpty(this.survey.getIterationDocumentUrl())) {
            this.viewHolder.bwIterationDocument.setVisibility(8);
        } else if (!TextUtils.isEmpty(this.survey.getIterationDocumentUrl()) && this.survey.getIterationDocumentUrl().startsWith(StringDecryptor.decrypt(-6526435660192048726L)) && this.survey.isFinished()) {
            this.viewHolder.bwIterationDocument.setVisibility(0);
            this.viewHolder.bwIterationDocument.setText(this.survey.getIterationDocumentTitle());
            this.viewHolder.bwIterationDocument.setColorButton(WorkerUtils.primaryColor);
            // The URL is kept as the button's tag, so the document listener can read it from the
            // view it receives.
            this.viewHolder.bwIterationDocument.setTag(this.survey.getIterationDocumentUrl());
            this.viewHolder.bwIterationDocument.setIcon(this.getContext().getResources().getDrawable(R.drawable.profiledocument_icon_file));
            // documentListener is read at click time and receives the button itself rather than
            // the inner clicked view.
            this.viewHolder.bwIterationDocument.setButtonClickListener(view -> documentListener.onClick(viewHolder.bwIterationDocument));
        } else {
            this.viewHolder.bwIterationDocument.setVisibility(8);
        }
    }

    private void bindSurvey() {
        Survey survey = this.survey;
        // A null survey leaves every view as it was.
        if (survey != null) {
            // Worked out once so the date label and the start button agree on whether the survey
            // has ended.
            boolean bl = DateUtils.isBeforeNow(survey.getDateEndUtc());
            this.bindDateEnd(bl);
            this.bindAnonymous();
            this.bindStatistics();
            this.bindStart(bl);
            this.bindAdditionalInfo();
            this.bindIterationDocument();
        }
    }

    private void bindStatistics() {
        // Old rows are cleared before one SurveyStatisticView per statistic is added; an empty
        // list hides the section.
        if (this.survey.getStatistics().size() > 0) {
            this.viewHolder.layoutStatistics.setVisibility(0);
            this.viewHolder.layoutStatistics.removeAllViews();
            for (SurveyStatistic surveyStatistic : this.survey.getStatistics()) {
                this.viewHolder.layoutStatistics.addView(new SurveyStatisticView(this.getContext(), surveyStatistic));
            }
            return;
        }
        this.viewHolder.layoutStatistics.setVisibility(8);
    }

    private void inflateView() {
        // The layout is inflated with this view as its root, and the holder binds from the
        // returned root.
        View view = ((LayoutInflater) this.getContext().getSystemService(StringDecryptor.decrypt(-6526435591472571990L))).inflate(R.layout.anonymous_survey_view, this);
        this.viewHolder = new AppViewHolder(view);
        // The start button gets the primary color only here, once, not on each rebind.
        this.viewHolder.bwStart.setColorButton(WorkerUtils.primaryColor);
    }

    /**
     * Required by AdditionalInfoListener; these clicks need no extra action in this view.
     */
    @Override
    public void onDocumentClicked() {
    }

    @Override
    public void onPreviewClicked() {
    }

    /**
     * Takes effect on the next click, since the button handler reads the field then.
     */
    public void setActionDocument(View.OnClickListener onClickListener) {
        this.documentListener = onClickListener;
    }

    /**
     * Takes effect on the next click without rebinding.
     */
    public void setActionStart(View.OnClickListener onClickListener) {
        this.startListener = onClickListener;
    }

    /**
     * For a non-null survey, every bind step sets its section's visibility on each branch, so
     * sections from the previous survey do not linger.
     */
    public void setSurvey(Survey survey) {
        this.survey = survey;
        this.bindSurvey();
    }

    /**
     * Holder whose fields ButterKnife fills from the inflated layout; it is created once in
     * inflateView and reused by every rebind.
     */
    public class AppViewHolder {
        @BindView(value=R.id.additionalInfo)
        LinearLayout additionalInfo;
        @BindView(value=R.id.anonymous_layout)
        LinearLayout anonymousLayout;
        @BindView(value=R.id.anonymous_text)
        TextView anonymousText;
        @BindView(value=R.id.button_iteration_document)
        ButtonView bwIterationDocument;
        @BindView(value=R.id.button_start)
        ButtonView bwStart;
        @BindView(value=R.id.date_end)
        TextView dateEnd;
        @BindView(value=R.id.layout_statistics)
        LinearLayout layoutStatistics;

        public AppViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
