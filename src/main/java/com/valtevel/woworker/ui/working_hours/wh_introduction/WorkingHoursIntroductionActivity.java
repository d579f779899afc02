package com.valtevel.woworker.ui.working_hours.wh_introduction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.WorkingHourCard;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.ComponentViewPagerPoints;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.WorkingHourCards;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callback.workinghours.ShiftFetcher;

import java.util.ArrayList;

/**
 * Introduccion al registro de jornada: paginas (tarjetas de /api/working_hours/introduction) que se
 * pasan con el boton. Se abre sola la primera vez desde el muro ("from_settings" false) y desde los
 * ajustes del registro; al terminarla se guarda que se ha visto.
 */
public class WorkingHoursIntroductionActivity extends BaseActivity implements ShiftFetcher.ShiftCallback {

    private ViewPager pager;
    private ComponentViewPagerPoints indicator;
    private ButtonViewCF nextButton;
    private final ArrayList<WorkingHourCard> cards = new ArrayList<>();

    private void updateButton(int position) {
        indicator.setSelectedPoint(position);
        boolean last = position >= cards.size() - 1;
        nextButton.setText(last ? LanguageManager.getString("UNDERSTOOD") : LanguageManager.getString("NEXT"));
    }

    private void finishIntroduction() {
        SharedPrefs.putBooleanValue(this, "working_hours_intro_viewed", true);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_hours_introduction);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        pager = findViewById(R.id.intro_pager);
        indicator = findViewById(R.id.indicator);
        nextButton = findViewById(R.id.next_button);

        indicator.setPointsColor(WorkerUtils.primaryColor);
        nextButton.getBackground().setColorFilter(WorkerUtils.primaryColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        nextButton.setVisibility(View.INVISIBLE);

        pager.setAdapter(new CardsAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton(position);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = pager.getCurrentItem();
                if (position < cards.size() - 1) {
                    pager.setCurrentItem(position + 1);
                } else {
                    finishIntroduction();
                }
            }
        });

        String body = RequestBodyBuilder.buildTwoFieldBody9(session.getSessionId(),
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        setProgressMessage(LanguageManager.getString("LOADING"));
        showProgress();
        ShiftFetcher.loadShift(body, this);
    }

    @Override
    public void onBackPressed() {
        finishIntroduction();
    }

    @Override
    public void onShiftLoaded(WorkingHourCards workingHourCards) {
        dismissProgress();
        if (isFinishing() || isDestroyed()) {
            return;
        }

        cards.clear();
        if (workingHourCards != null && workingHourCards.getCards() != null) {
            cards.addAll(workingHourCards.getCards());
        }

        if (cards.isEmpty()) {
            finishIntroduction();
            return;
        }

        pager.getAdapter().notifyDataSetChanged();
        indicator.setTotalPoints(cards.size());
        nextButton.setVisibility(View.VISIBLE);
        updateButton(0);
    }

    @Override
    public void failureCall(HappyException exception) {
        dismissProgress();
        handleException(exception);
    }

    private class CardsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            WorkingHourCard card = cards.get(position);
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.working_hours_introduction_card, container, false);

            TextViewCF title = view.findViewById(R.id.title_card);
            TextViewCF text = view.findViewById(R.id.text_card);
            ImageView image = view.findViewById(R.id.image_card);

            title.setText(card.getTitle());
            text.setText(card.getText());
            if (TextUtils.isEmpty(card.getImage())) {
                image.setVisibility(View.GONE);
            } else {
                GlideUtils.forContext(WorkingHoursIntroductionActivity.this)
                        .load(UrlUtils.rewriteImageUrl(card.getImage(), "large"))
                        .into(image);
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
