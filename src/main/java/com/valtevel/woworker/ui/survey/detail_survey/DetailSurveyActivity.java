package com.valtevel.woworker.ui.survey.detail_survey;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.survey.question_view.QuestionView;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Responder (o ver las respuestas de) una encuesta, pregunta a pregunta. Recibe "survey" y
 * "is_new_survey" de SurveyFragment y termina con el resultado 105 cuando se han enviado las
 * respuestas.
 */
public class DetailSurveyActivity extends BaseActivity implements SurveyDetailView {

    private TextViewCF surveyTitle;
    private TextViewCF stepText;
    private ProgressBar progressBar;
    private LinearLayout questionContainer;
    private TextViewCF requiredLabel;
    private ImageView questionStatus;
    private ButtonViewCF imagesButton;
    private ButtonViewCF previousButton;
    private ButtonViewCF nextButton;

    private SurveyDetailPresenter presenter;
    private View currentQuestionView;
    private int totalSteps;

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageManager.getString("SURVEY"));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_survey);
        setupActionBar();

        surveyTitle = findViewById(R.id.survey_title);
        stepText = findViewById(R.id.survey_step);
        progressBar = findViewById(R.id.survey_progress);
        questionContainer = findViewById(R.id.question_container);
        requiredLabel = findViewById(R.id.required_label);
        questionStatus = findViewById(R.id.question_status);
        imagesButton = findViewById(R.id.images_button);
        previousButton = findViewById(R.id.previous_button);
        nextButton = findViewById(R.id.next_button);

        progressBar.getProgressDrawable().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_IN);
        questionStatus.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        nextButton.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        previousButton.setTextColor(WorkerUtils.primaryColor);
        imagesButton.setTextColor(WorkerUtils.primaryColor);
        imagesButton.setVisibility(View.GONE);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToPreviousQuestion();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToNextQuestion();
            }
        });
        imagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenImageGalleryActivity.startWithFiles(DetailSurveyActivity.this,
                        presenter.getMultimediaFiles(), null, false, 0, 0);
            }
        });

        presenter = new SurveyDetailPresenterImpl(this, getIntent());
    }

    @Override
    public void onBackPressed() {
        // A survey being answered keeps its progress as a draft; a finished one is only viewed
        if (presenter != null && (presenter.canSubmit() || !presenter.isViewOnly())) {
            presenter.saveDraft();
            Toast.makeText(this, LanguageManager.getString("PROGRESS_WAS_SAVED"), Toast.LENGTH_SHORT).show();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void closeSurvey() {
        setResult(105);
        finish();
    }

    @Override
    public void setSurveyTitle(Spanned title) {
        surveyTitle.setText(title);
    }

    @Override
    public void addQuestionView(View questionView) {
        currentQuestionView = questionView;
        questionContainer.addView(questionView);
    }

    @Override
    public ArrayList<Answer> getCurrentAnswers() {
        ArrayList<Answer> answers = null;
        if (currentQuestionView instanceof QuestionView) {
            answers = ((QuestionView) currentQuestionView).getAnswer();
        }
        return answers != null ? answers : new ArrayList<Answer>();
    }

    @Override
    public String getSelectedDecision() {
        if (currentQuestionView instanceof QuestionView) {
            return ((QuestionView) currentQuestionView).getDestination();
        }
        return null;
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, LanguageManager.getString("ERROR"), errorMessage);
        }
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void clearQuestions() {
        questionContainer.removeAllViews();
        currentQuestionView = null;
        questionStatus.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setCurrentStep(int currentStep) {
        progressBar.setProgress(currentStep);
        stepText.setText(currentStep + "/" + totalSteps);
    }

    @Override
    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
        progressBar.setMax(totalSteps);
    }

    @Override
    public void showLoadError() {
        previousButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        showMessage(LanguageManager.getString("WARNING"), LanguageManager.getString("SURVEY_ERROR_LOAD_QUESTION"));
    }

    @Override
    public void updateButtons(String navigationLabel, boolean canSaveAnswers, boolean hasProgress, boolean isRequiredUnanswered) {
        nextButton.setText(navigationLabel);
        previousButton.setVisibility(hasProgress ? View.VISIBLE : View.INVISIBLE);
        requiredLabel.setVisibility(isRequiredUnanswered ? View.VISIBLE : View.INVISIBLE);
        setNextEnabled(!isRequiredUnanswered);
        questionStatus.setVisibility(canSaveAnswers && !isRequiredUnanswered ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showUnsupportedQuestion() {
        TextView unsupported = new TextView(this);
        unsupported.setText(LanguageManager.getString("SURVEY_ERROR_LOAD_QUESTION"));
        questionContainer.addView(unsupported);
    }

    @Override
    public void setRequiredVisibility(int requiredVisibility) {
        requiredLabel.setVisibility(requiredVisibility);
        setNextEnabled(requiredVisibility != View.VISIBLE);
    }

    @Override
    public void showQuestionStatus(int show) {
        questionStatus.setVisibility(show);
    }

    /**
     * @param show la pregunta tiene opciones con imagen: se muestra el boton de imagenes
     */
    @Override
    public void showSurvey(Survey survey, boolean show) {
        imagesButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String message) {
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }
}
