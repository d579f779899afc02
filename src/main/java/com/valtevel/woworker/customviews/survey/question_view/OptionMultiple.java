/*
 * Builds one selectable survey option from a QuestionOption. The constructor stores the option and
 * calls render, which inflates the layout into this view and binds the image, text and icon
 * through AppViewHolder. Empty text hides the label and an empty image URL hides the image.
 * Otherwise Glide loads the image, either from the URL as given or from a rewritten thumbnail URL
 * whose load resizes the view once the image arrives. The checked state lives only in this object,
 * and the icon's visibility mirrors it.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.QuestionOption;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.decryption.support.StringDecryptor;

public class OptionMultiple extends RelativeLayout {

    private final QuestionOption option;
    private boolean checked = false;
    private AppViewHolder viewHolder;

    public OptionMultiple(Context context,   QuestionOption option) {
        super(context);

        this.option = option;

        render();
    }

    public void render() {
        // Inflating with this as root attaches the layout's views to this RelativeLayout and
        // returns it, so the holder binds against this view.
        LayoutInflater inflaterPreview = (LayoutInflater)getContext().getSystemService(StringDecryptor.decrypt(-6526438516345300566L));
        View view = inflaterPreview.inflate(R.layout.option_checked_textview, this);
        viewHolder = new AppViewHolder(view);

        // The icon starts invisible, not gone, so it keeps its space and setChecked can toggle it
        // without shifting the layout.
        viewHolder.icon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        viewHolder.icon.setVisibility(View.INVISIBLE);

        String image = option.getImage();
        String text = option.getText();

        if (TextUtils.isEmpty(text)) {
            viewHolder.text.setVisibility(View.GONE);
        } else {
            viewHolder.text.setText(text);
        }

        if (TextUtils.isEmpty(image)) {
            viewHolder.image.setVisibility(View.INVISIBLE);
        } else {

            // The extension is the lowercased text after the last occurrence of the decrypted
            // delimiter. With no delimiter, lastIndexOf gives -1, so the whole lowercased URL is
            // compared.
            String extension = image.substring(image.lastIndexOf(StringDecryptor.decrypt(-6526438585064777302L)) + 1).toLowerCase();
            if (extension.equals(StringDecryptor.decrypt(-6526438593654711894L))) {
                DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(viewHolder.image);
                GlideUtils.forContext(getContext()).load(image).into(imageViewTarget);
            } else {
                String thumbnailUrl = UrlUtils.rewriteImageUrl(image, StringDecryptor.decrypt(-6526438610834581078L));
                GlideUtils.forContext(getContext()).load(thumbnailUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // The parent width is read when the image arrives, so a parent not yet
                        // laid out reports 0. The height is WorkerUtils.scaleValue of that width
                        // with 16 and 9.
                        View parent = (View) viewHolder.image.getParent();
                        if (parent != null) {

                            //Calcular tamaño de parent
                            viewHolder.image.setLayoutParams(
                                new LinearLayout.LayoutParams(
                                    parent.getWidth(),
                                    WorkerUtils.scaleValue(parent.getWidth(), 16, 9)
                                )
                            );
                        }

                        // Returning false lets Glide still set the drawable on the view.
                        return false;
                    }
                }).into(viewHolder.image);
            }

            // The tag keeps the original URL, not the rewritten one.
            viewHolder.image.setTag(image);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public String getScore() {
        return option.getScore();
    }

    /**
     * Only the flag and the icon change; no listener is told.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;

        if(checked) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="ViewHolder">
    public class AppViewHolder {
        @BindView(R.id.image)
        ImageView image;

        @BindView(butterknife.R.id.text)
        TextView text;

        @BindView(butterknife.R.id.icon)
        ImageView icon;

        public AppViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    // </editor-fold>

}
