/*
 * Shows one catalog product: onCreate binds the layout, styles the action bar and creates a
 * presenter from the launching intent, and showProductDetails fills the screen from a coin, a
 * balance and a product. A product with status -1 is shown as buyable, with a category badge and a
 * buy button that confirms before calling presenter.requestProduct. Any other status shows it as
 * converted, with a date, a colored status and no button. The action bar menu shows the
 * presenter's coin icon and balance. hideLoading here shows a dialog that returns result code 148
 * and closes the activity.
 */
package com.valtevel.woworker.ui.profile.awards.detail_product;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ListTagHandler;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import encoded.text.strings.StringDecoder;

public class DetailProductActivity extends
        BaseActivity implements
        DetailProductView {

    @BindView(R.id.product_image)
    ImageView productImage;
    @BindView(R.id.category)
    FrameLayout category;
    @BindView(R.id.category_image)
    ImageView categoryImage;
    @BindView(R.id.product_title)
    TextView productTitle;
    @BindView(R.id.product_description)
    TextView productDescription;
    @BindView(R.id.layout_container)
    RelativeLayout layoutContainer;
    @BindView(R.id.buy_button)
    ButtonView buyButton;
    @BindView(R.id.category_converted)
    FrameLayout categoryConverted;
    @BindView(R.id.category_image_converted)
    ImageView categoryImageConverted;
    @BindView(R.id.product_date)
    TextView productDate;
    @BindView(R.id.product_status)
    TextView productStatus;
    @BindView(R.id.layout_instructions)
    LinearLayout layoutInstructions;
    @BindView(R.id.product_instructions)
    TextView productInstructions;
    @BindView(R.id.layout_header_conversion)
    RelativeLayout layoutHeaderConversion;
    @BindView(R.id.coin_image)
    ImageView coinImage;
    @BindView(R.id.coin_name)
    TextView coinName;
    @BindView(R.id.category_tag)
    TextView categoryTag;

    /**
     * The options menu reads the coin and balance from it, after checking that it and its coin are
     * non-null.
     */
    private DetailProductPresenter2 presenter;

    @Override
    public void errorService(HappyException he) {
        handleException(he);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    /**
     * Returns the application context rather than the activity; getActivity is the one to use
     * where an activity is needed.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * The message is set before the progress is shown, so it opens with the right text.
     */
    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    /**
     * Rather than a plain dismissal, this shows a one-button dialog; tapping it returns result
     * code 148 to the caller and finishes.
     */
    @Override
    public void hideLoading() {
        DialogHelper.showRegisterOkDialog(
                this,
                LanguageManager.getString(StringDecoder.decode(-6526496395324581462L)),
                LanguageManager.getString(StringDecoder.decode(-6526496481223927382L)),
                LanguageManager.getString(StringDecoder.decode(-6526496588598109782L)),
                getResources().getColor(R.color.profile_awards_1),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        setResult(148, intent);
                        finish();
                    }
                });
    }

    @Override
    public void showMessage(String message, String title) {
        // Skips the dialog once the activity is finishing or destroyed, because its window is
        // going away.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, message, title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_product);
        ButterKnife.bind(this);
        setupActionBar();

        // The presenter reads the launching intent, so the product data must arrive in it.
        presenter = new DetailProductPresenter(this, getIntent());
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The title is a localized string placed between two fixed fragments and rendered with
        // Html.fromHtml.
        String name = StringDecoder.decode(-6526495849863734870L) +
                LanguageManager.getString(StringDecoder.decode(-6526495948647982678L)) +
                StringDecoder.decode(-6526495978712753750L);
        actionBar.setTitle(Html.fromHtml(name));

        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Masking with 0x00FFFFFF drops the alpha byte before formatting; for example, 0x80123456
        // becomes 0x123456.
        int colorValue = ContextCompat.getColor(this, R.color.profile_awards_1) & 0x00FFFFFF;
        String colorHex = String.format(StringDecoder.decode(-6526496013072492118L), colorValue);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorHex)));

        setStatusBarColor(getResources().getColor(R.color.profile_awards_1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_coin, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every menu preparation, so the coin view is refreshed from the presenter each
        // time.
        boolean result = super.onPrepareOptionsMenu(menu);

        MenuItem menuItem = menu.findItem(R.id.menu_coin);
        LinearLayout layoutCoin = menuItem.getActionView().findViewById(R.id.layout_coin);
        final ImageView imageCoin = menuItem.getActionView().findViewById(R.id.coin_image);
        TextView textViewCoin = menuItem.getActionView().findViewById(R.id.coin_value);

        // Until the presenter has a coin, the action view keeps its layout defaults.
        if (presenter != null && presenter.getCoin() != null) {
            GlideUtils.forFragmentActivity(this)
                    .load(presenter.getCoin().getCoinIcon())
                    .into(imageCoin);

            // Uses the default locale's grouping; for example, 12500 shows as 12,500 in an English
            // locale.
            textViewCoin.setText(String.valueOf(NumberFormat.getNumberInstance(Locale.getDefault()).format(presenter.getBalance())));

            // Only a zero balance makes the coin tappable. The dialog shows the coin's own info
            // text, or a localized message with the plural coin name filled in when that text is
            // empty. Any other balance clears the listener so that an older one does not stay
            // attached.
            if (presenter.getBalance() == 0) {
                layoutCoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = WorkerUtils.replaceOrDefault(
                                LanguageManager.getString(StringDecoder.decode(-6526497000914970198L)),
                                presenter.getCoin().getCoinNamePlural()
                        );
                        String infoText = !TextUtils.isEmpty(presenter.getCoin().getCoinInfoText()) ?
                                presenter.getCoin().getCoinInfoText() : message;

                        DialogHelper.showImageDialog(
                                DetailProductActivity.this,
                                WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecoder.decode(-6526497065339479638L)),  presenter.getCoin().getCoinNamePlural()),
                                infoText,
                                presenter.getCoin().getCoinIcon(),
                                LanguageManager.getString(StringDecoder.decode(-6526497138353923670L)),
                                getResources().getColor(R.color.profile_awards_1),
                                null
                        );
                    }
                });
            } else {
                layoutCoin.setOnClickListener(null);
            }
        }

        return result;
    }

    @Override
    public void showProductDetails(final Coin coin, final int balance, final ProductCatalog product) {

        final String unitName;
        // Only a value of exactly 1 uses the singular coin name. Every other value, 0 included, is
        // grouped by locale and uses the plural name; for example, 1500 becomes 1,500 followed by
        // a fixed separator and the plural name.
        if (product.getValue() == 1) {
            unitName = product.getValue() + StringDecoder.decode(-6526496038842295894L) + coin.getCoinName();
        } else {
            unitName = NumberFormat.getNumberInstance(Locale.getDefault()).format(product.getValue()) + StringDecoder.decode(-6526496047432230486L) + coin.getCoinNamePlural();
        }


        // Converted branch: it hides the catalog badge and the buy button, and fills the converted
        // header with the category image, date, status and amount.
        if (product.getStatus() != -1) {

            category.setVisibility(View.GONE);

            categoryImage.setVisibility(View.GONE);
            GlideUtils
                    .forFragmentActivity(this)
                    .load(product.getProductCatalogCategory().getImage())
                    .into(categoryImageConverted);
            categoryImageConverted.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            GradientDrawable textViewBackground = new GradientDrawable();
            textViewBackground.setColor(getResources().getColor(R.color.profile_awards_1));
            textViewBackground.setShape(GradientDrawable.OVAL);
            textViewBackground.setStroke(5, Color.WHITE);
            categoryConverted.setBackground(textViewBackground);

            // The date is converted from one fixed pattern to another by DateUtils.reformatDate.
            productDate.setText(DateUtils.reformatDate(
                    product.getDate(),
                    StringDecoder.decode(-6526496056022165078L),
                    StringDecoder.decode(-6526496141921510998L)
            ));

            // Statuses 0, 1 and 2 map to orange, green and red labels; any other value leaves the
            // label as laid out.
            switch (product.getStatus()) {

                case 0:
                    productStatus.setText(LanguageManager
                            .getString(StringDecoder.decode(-6526496193461118550L)).toUpperCase());
                    productStatus.setTextColor(getResources().getColor(R.color.orange));
                    break;

                case 1:

                    productStatus.setText(LanguageManager
                            .getString(StringDecoder.decode(-6526496266475562582L)).toUpperCase());
                    productStatus.setTextColor(getResources().getColor(R.color.green));
                    break;

                case 2:
                    productStatus.setText(LanguageManager
                            .getString(StringDecoder.decode(-6526496309425235542L)).toUpperCase());
                    productStatus.setTextColor(getResources().getColor(R.color.red));
                    break;
            }

            // Status 2 shows the plain amount in normal text, while the other statuses get a fixed
            // prefix and red text.
            if (product.getStatus() == 2) {
                coinName.setText(unitName);
                coinName.setTextColor(getResources().getColor(R.color.text_normal));
            } else {
                coinName.setText(StringDecoder.decode(-6526496348079941206L) + unitName);
                coinName.setTextColor(getResources().getColor(R.color.red));
            }

            buyButton.setVisibility(View.GONE);


        } else {

            // Buyable branch: it hides the converted header and shows the category badge, the
            // amount and possibly the buy button.
            layoutHeaderConversion.setVisibility(View.GONE);

            GlideUtils
                    .forFragmentActivity(this)
                    .load(product.getProductCatalogCategory().getImage())
                    .into(categoryImage);
            categoryImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            GradientDrawable textViewBackground = new GradientDrawable();
            textViewBackground.setColor(getResources().getColor(R.color.profile_awards_1));
            textViewBackground.setShape(GradientDrawable.OVAL);
            textViewBackground.setStroke(5, Color.WHITE);
            category.setBackground(textViewBackground);

            coinName.setText(unitName);

            buyButton.setText(LanguageManager.getString(StringDecoder.decode(-6526496356669875798L)));
            buyButton.setColorButton(getResources().getColor(R.color.profile_awards_1));
            buyButton.setIconUrl(coin.getCoinIcon());
            // The button only opens a two-button confirm dialog with the title and amount filled
            // in; the request starts from the dialog's listener.
            buyButton.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.showTwoButtonDialog(
                            DetailProductActivity.this,
                            LanguageManager.getString(StringDecoder.decode(-6526496820526343766L)),
                            WorkerUtils.replacePlaceholders(
                                    LanguageManager.getString(StringDecoder.decode(-6526496859181049430L)),
                                    product.getTitle(),
                                    unitName
                            ),
                            LanguageManager.getString(StringDecoder.decode(-6526496932195493462L)),
                            LanguageManager.getString(StringDecoder.decode(-6526496970850199126L)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.requestProduct();
                                }
                            }
                    );
                }
            });


            // The check is strict: a balance of 300 for a value of 500 hides the button and keeps
            // 12dp of bottom padding, while a balance of exactly 500 shows it with 64dp of bottom
            // padding to leave room for it.
            if (balance < product.getValue()) {
                layoutContainer.setPadding(
                        AppUtils.dpToPx(12),
                        AppUtils.dpToPx(12),
                        AppUtils.dpToPx(12),
                        AppUtils.dpToPx(12)
                );
                layoutContainer.requestLayout();
                buyButton.setVisibility(View.GONE);
            } else {
                layoutContainer.setPadding(
                        AppUtils.dpToPx(12),
                        AppUtils.dpToPx(12),
                        AppUtils.dpToPx(12),
                        AppUtils.dpToPx(64)
                );
                layoutContainer.requestLayout();
                buyButton.setVisibility(View.VISIBLE);
            }

        }


        GlideUtils
                .forFragmentActivity(this)
                .load(product.getImage())
                .into(productImage);

        // Height is computed by scaleValue from the screen width minus 40dp with factors 16 and 9,
        // and set before the image is laid out.
        int width = DisplayUtils.getScreenWidth(this) - AppUtils.dpToPx(40);
        int imageHeight = WorkerUtils.scaleValue(width, 16, 9);
        productImage.getLayoutParams().height = imageHeight;
        // Tapping opens the full-screen gallery with just this image, named by the part of its
        // path that substringAfterLast extracts, and passes the image view along.
        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<MultimediaFile> mediaFiles = new ArrayList<>();
                MultimediaFile mediaFile = new MultimediaFile(
                        product.getImage(),
                        WorkerUtils.substringAfterLast(product.getImage()),
                        true);
                mediaFiles.add(mediaFile);

                FullScreenImageGalleryActivity.startWithFiles(
                        DetailProductActivity.this,
                        mediaFiles,
                        productImage,
                        false,
                        0,
                        0
                );
            }
        });

        categoryTag.setText(product.getProductCatalogCategory().getName());
        categoryTag.setTextColor(getResources().getColor(R.color.profile_awards_1));
        // mutate gives this view its own copy of the background drawable, so the stroke change
        // does not reach other views that share it.
        GradientDrawable categoryTagBackground = (GradientDrawable) categoryTag.getBackground().mutate();
        categoryTagBackground.setStroke(2, getResources().getColor(R.color.profile_awards_1));

        GlideUtils
                .forFragmentActivity(this)
                .load(coin.getCoinIcon())
                .into(coinImage);

        productTitle.setText(product.getTitle());

        // The description is trimmed of trailing suffixes and cleaned, then parsed as HTML with
        // ListTagHandler handling list tags, and finally passed through trimEnd.
        String descriptionClean = WorkerUtils.cleanText(WorkerUtils.trimTrailingSuffixes(product.getDescription()));

        productDescription.setText(WorkerUtils.trimEnd(Html.fromHtml(descriptionClean, null, new ListTagHandler())));

        // Instructions show only when present and the status is not 0, which includes buyable
        // items with status -1. This method never hides the layout.
        if (!TextUtils.isEmpty(product.getInstructions()) && product.getStatus() != 0) {
            layoutInstructions.setVisibility(View.VISIBLE);
            productInstructions.setText(product.getInstructions());
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
