/*
 * Custom LinearLayout showing an icon and text for an empty or error state, with an optional retry
 * button and a replaceable top view. It inflates its layout into itself, binds fields with
 * ButterKnife, then wires an EmptyViewPresenterImpl that creates the loader. The retry button from
 * showError sends the error's group id through the presenter and loader, which call back
 * showLoading, onDataLoaded and finishLoading here. Progress bars and the top view are added to
 * lyRoot, and removed again by scanning its children.
 */
package com.valtevel.woworker.customviews.empty_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.PostError;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.security.decoder.StringDecryptor;

public class EmptyView extends LinearLayout implements EmptyViewContract {

    @BindView(R.id.root)
    LinearLayout lyRoot;
    @BindView(R.id.icon_empty)
    ImageView ivIcon;
    @BindView(R.id.text_empty)
    TextView tvText;

    /**
     * Created with the view and wired in initView. attachView must come before start, because
     * start reads the view's context to build the loader.
     */
    private final EmptyViewPresenter presenter = new EmptyViewPresenterImpl();
    private EmptyViewListener listener;

    static {
        StringDecryptor.decrypt(-6526407253278352982L);
    }

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(StringDecryptor.decrypt(-6526406922565871190L));
        View view = inflater.inflate(R.layout.empty_view, this);
        // Binding has to follow inflation, because the bound ids exist only in the inflated
        // layout; otherwise the fields stay null.
        ButterKnife.bind(view);
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public void onDataLoaded() {
        if (listener != null) {
            listener.onDataLoaded();
        }
    }

    @Override
    public void showLoading() {
        // A new bar is inserted at index 2 of lyRoot on each call, so lyRoot must already hold at
        // least two children or addView throws. Repeated calls stack several bars.
        ProgressBar progressBar = new ProgressBar(getContext());
        // The bar is 50 dp square, with 10 dp top and bottom margins set on the same params
        // object.
        LayoutParams params = new LayoutParams(AppUtils.dpToPx(50), AppUtils.dpToPx(50));
        progressBar.setLayoutParams(params);
        ((LayoutParams) progressBar.getLayoutParams()).setMargins(0, AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10));
        lyRoot.addView(progressBar, 2);
    }

    /**
     * removeTaggedView runs first. The view is then tagged and inserted at index 0, ahead of every
     * existing child.
     */
    public void addTopView(View view) {
        removeTaggedView();
        view.setTag(StringDecryptor.decrypt(-6526407055709857366L));
        lyRoot.addView(view, 0);
    }

    public void showTextWithIcon(SpannableString text, int resId) {
        tvText.setText(text);
        // A resId of 0 means no icon: the text is still set, but ivIcon and its color filter are
        // left as they were.
        if (resId != 0) {
            GlideUtils.forContext(getContext())
                    .load(resId)
                    .override(AppUtils.dpToPx(180), AppUtils.dpToPx(180))
                    .into(ivIcon);
            // SRC_ATOP paints the color only over the image's opaque pixels, tinting the 180 dp
            // icon while keeping its shape.
            ivIcon.setColorFilter(getContext().getResources().getColor(R.color.background_color_searhc), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void showError(PostError error) {
        String message = WorkerUtils.replaceOrDefault(error.getHelpText(), error.getGroupName());
        tvText.setText(message);

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(50)));
        GlideUtils.forContext(getContext())
                .load(error.getGroupImage())
                .apply(options)
                .override(AppUtils.dpToPx(100), AppUtils.dpToPx(100))
                .into(ivIcon);

        ButtonView button = new ButtonView(getContext());
        button.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526406991285347926L)));
        button.setColorButton(WorkerUtils.primaryColor);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The retry button passes the error's group id to the presenter, which ignores an empty id
        // or a missing loader.
        button.setButtonClickListener(v -> presenter.loadData(error.getGroupId()));

        // The button is appended at the end of lyRoot, so each showError call adds another button.
        this.lyRoot.addView(button);
    }

    public void showMessage(String text, int resId) {
        showTextWithIcon(new SpannableString(text), resId);
    }

    @Override
    public void finishLoading() {
        // Only the first ProgressBar found is removed, and the loop stops there because removal
        // shifts the later indices. Each showLoading needs its own finishLoading.
        for(int i = 0; i < lyRoot.getChildCount(); i++) {
            View view = lyRoot.getChildAt(i);
            if (view instanceof ProgressBar) {
                lyRoot.removeView(view);
                break;
            }
        }
    }

    public void removeTaggedView() {
        // Removes at most one view whose tag equals the fixed string, then stops.
        for(int i = 0; i < lyRoot.getChildCount(); i++) {
            View view = lyRoot.getChildAt(i);
            if (StringDecryptor.decrypt(-6526407154494105174L).equals(view.getTag())) {
                lyRoot.removeView(view);
                break;
            }
        }
    }

    public void setListener(EmptyViewListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the click handler of the message text only, separate from the data listener.
     */
    public void setTextListener(OnClickListener listener) {
        this.tvText.setOnClickListener(listener);
    }

}
