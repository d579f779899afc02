/*
 * Shows one profile frame option as a name label with a frame image above a background panel. The
 * constructor stores the ProfileFrame and then calls setUp. setUp inflates the layout, binds the
 * views, sets the name text and loads the frame image unless the frame reports itself as empty.
 * setFrameSelected switches the background between a rounded primary-color fill and plain black.
 */
package com.valtevel.woworker.customviews.cropper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.ProfileFrame;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import runtime.strings.decoder.StringDecryptor;

public class ProfileFrameView extends LinearLayout {

    @BindView(R.id.background)
    LinearLayout background;

    @BindView(R.id.frame_text)
    TextView frameText;

    @BindView(R.id.frame_image)
    ImageView frameImage;

    /**
     * Assigned before setUp runs, because setUp reads it. A null frame throws NullPointerException
     * there.
     */
    private ProfileFrame frame;

    public ProfileFrameView(Context context, ProfileFrame frame) {
        super(context);
        this.frame = frame;
        setUp();
    }

    private void setUp() {
        // The system service result is cast to LayoutInflater. The layout is inflated with this
        // view as root, so its children are attached here.
        View view = ((LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526446015358199382L)))
                .inflate(R.layout.profile_frame_view, this);
        // view is this view, so this binds the view's own fields through
        // ProfileFrameView_ViewBinding.
        ButterKnife.bind(view);

        // poblamos la vista con la data del ProfileFrame
        this.frameText.setText(frame.getName());
        // An empty frame skips the Glide load, so frameImage keeps whatever the layout gives it.
        // Otherwise the placeholder drawable shows until the URL loads.
        if (!frame.isEmptyFrame()) {
            GlideUtils.forView(this)
                    .load(frame.getUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.image_placeholder))
                    .into(frameImage);
        }
    }

    /**
     * Selected builds a new GradientDrawable on each call. Unselected replaces it with a flat
     * black color, which drops the rounded corners.
     */
    public void setFrameSelected(boolean selected) {
        if(selected) {
            // poblamos el drawable
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(WorkerUtils.primaryColor);
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, in pixels.
            gradientDrawable.setCornerRadii(new float[]{8,8,8,8,8,8,8,8});
            this.background.setBackground(gradientDrawable);
        } else {
            background.setBackgroundColor(getContext().getResources().getColor(R.color.colorBlack));
        }
    }

}
