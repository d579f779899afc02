package com.valtevel.woworker.ui.wall.documentary_area;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.WorkerUtils;

/**
 * A folder of the documentary area on its own screen: opened from a folder of a documents list
 * or gallery ("category", "company_area", "external_id") or from a search result ("categoryId",
 * "external_id").
 */
public class DocumentaryAreaActivity extends BaseActivity {

    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_CATEGORY_ID = "categoryId";
    public static final String EXTRA_COMPANY_AREA = "company_area";
    public static final String EXTRA_EXTERNAL_ID = "external_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_container);

        Category category = (Category) getIntent().getSerializableExtra(EXTRA_CATEGORY);
        if (category == null && session != null && getIntent().hasExtra(EXTRA_CATEGORY_ID)) {
            category = session.getCompany().getCategoryById(String.valueOf(getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0)));
        }
        if (category == null) {
            finish();
            return;
        }
        CompanyArea companyArea = (CompanyArea) getIntent().getSerializableExtra(EXTRA_COMPANY_AREA);
        String externalId = getIntent().getStringExtra(EXTRA_EXTERNAL_ID);

        setupActionBar(category.getName());

        if (savedInstanceState == null) {
            DocumentaryAreaFragment fragment = DocumentaryAreaFragment.newInstance(category, companyArea, false,
                    TextUtils.isEmpty(externalId) ? null : externalId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    private void setupActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
