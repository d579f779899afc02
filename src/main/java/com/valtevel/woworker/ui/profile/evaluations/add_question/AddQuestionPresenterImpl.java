/*
 * Holds the logic behind the add-question form. When it is built, it reads the intent: if there
 * are extras, it loads the question to edit, otherwise it starts an empty form. Either way it
 * records the starting text so later changes can be detected. Saving requires both fields to be
 * non-empty, and building either creates a new custom question or updates the loaded one in place.
 */
package com.valtevel.woworker.ui.profile.evaluations.add_question;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.utils.LanguageManager;

import static runtime.strings.decoder.StringDecryptor.decrypt;

class AddQuestionPresenterImpl implements AddQuestionPresenter {

    private final AddQuestionView view;
    private BlockQuestion question;
    private String initialDescription;
    private String initialTitle;

    public AddQuestionPresenterImpl(AddQuestionView view, Intent intent) {
        this.view = view;
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        // Any extras at all switch to edit mode, and the question is read from its serializable
        // extra and shown in the form.
        if (intent.getExtras() != null) {
            view.setToolbarTitle(LanguageManager.getString(decrypt(-6526470436542244438L)));

            question = (BlockQuestion) intent.getSerializableExtra(decrypt(-6526470496671786582L));
            view.showQuestion(question);
        } else {
            view.setToolbarTitle(LanguageManager.getString(decrypt(-6526470561096296022L)));
        }
        // Runs after showQuestion, so a prefilled question's own text becomes the baseline for
        // hasChanges.
        saveInitialState();
    }

    private void saveInitialState() {
        this.initialTitle = view.getTitleText();
        this.initialDescription = view.getDescriptionText();
    }

    @Override
    public boolean hasChanges() {
        // Compares the current text with the saved baseline. Editing one field and then reverting
        // it exactly counts as no change.
        return !(view.getTitleText().equals(initialTitle)) || !view.getDescriptionText().equals(initialDescription);
    }

    @Override
    public void save() {
        // Blank title or blank description shows an error message; only when both are filled is
        // the result returned.
        if (TextUtils.isEmpty(view.getTitleText()) || TextUtils.isEmpty(view.getDescriptionText())) {
            view.showMessage(LanguageManager.getString(decrypt(-6526470616930870870L)), LanguageManager.getString(decrypt(-6526470642700674646L)));
        } else {
            view.returnResult();
        }
    }

    @Override
    public BlockQuestion buildQuestion() {
        // A new question is marked custom (1) with selected option -1, and a fresh object is made
        // on every call. An edited question is the same object, with its title and description
        // overwritten.
        if (question == null) {
            BlockQuestion newQuestion = new BlockQuestion();
            newQuestion.setTitle(view.getTitleText());
            newQuestion.setDescription(view.getDescriptionText());
            newQuestion.setCustom(1);
            newQuestion.setSelectedOptionId(-1);
            return newQuestion;
        } else {
            question.setTitle(view.getTitleText());
            question.setDescription(view.getDescriptionText());
            return question;
        }
    }
}
