package com.valtevel.woworker.ui.survey;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.ui.survey.main.SurveyFragment;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

/**
 * Pantalla de una encuesta (desde el muro, el perfil, la busqueda, "Que hay de nuevo", las
 * alertas o un push): muestra SurveyFragment con la presentacion de la encuesta.
 */
public class SurveyActivity extends BaseActivity {

    private boolean backEnabled = true;

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageManager.getString("SURVEY"));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(backEnabled);
        }
    }

    /**
     * Lo llama SurveyFragment con el estado de la encuesta: una encuesta obligatoria sin terminar
     * no se puede dejar.
     */
    public void setBackBehavior(boolean isMandatory, boolean finished) {
        backEnabled = !isMandatory || finished;
        setupActionBar();
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        } else {
            DialogHelper.showMessageDialog(this, LanguageManager.getString("MANDATORY"),
                    LanguageManager.getString("SURVEY_MANDATORY_PENDING"));
        }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_container);
        setupActionBar();

        // "survey_id" desde las pantallas de la app, "element_id" desde un push o una alerta
        String surveyId = getIntent().getStringExtra("survey_id");
        if (TextUtils.isEmpty(surveyId)) {
            surveyId = getIntent().getStringExtra("element_id");
        }
        boolean canPostpone = getIntent().getBooleanExtra("can_postpone", false);

        if (savedInstanceState == null) {
            SurveyFragment fragment = SurveyFragment.newInstance(surveyId, canPostpone);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
    }
}
