/*
 * A single dashboard tile: it inflates its layout into itself, binds its child views through
 * Butter Knife, and styles them from an integer item type. The constructor stores type, label and
 * listener and then calls init. init inflates the layout, makes the type the view id, attaches the
 * listener to the inner option layout and calls configure. configure maps each known type to an
 * icon and a color pair and passes them to setupOption, which sets the text, icon, shadow tint and
 * gradient background. configure can also be called again later to restyle a tile that is being
 * reused.
 */
package com.valtevel.woworker.customviews.profile.profile_dashboard_body;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscation.strings.runtime.StringDecryptor;

/**
 * Extends LinearLayout so DashboardBodyView can size it and add it to its grid through
 * addItemView.
 */
public class DashboardBodyItemView extends LinearLayout
{
    // region Butter Knife
    @BindView(R.id.layout_profile_option_container) RelativeLayout layoutProfileOptionContainer;
    /**
     * Receives the click listener and carries the gradient background; setupOption casts that
     * background to GradientDrawable and throws ClassCastException if it is any other drawable.
     */
    @BindView(R.id.layout_profile_option) RelativeLayout layoutProfileOption;
    /**
     * Its background is tinted with the first color of the pair only.
     */
    @BindView(R.id.shadow) FrameLayout shadow;
    @BindView(R.id.tv_option) TextView tvOption;
    @BindView(R.id.iv_option) ImageView ivOption;
    // endregion Butter Knife

    // region Instance Variables
    private int itemType;
    private String label;
    private OnClickListener clickListener;
    // endregion Instance Variables

    // region Constructor
    public DashboardBodyItemView(Context context, int itemType, String label, OnClickListener clickListener)
    {
        super(context);

        this.itemType = itemType;
        this.label = label;
        this.clickListener = clickListener;

        // init runs last because it reads all three fields assigned above.
        this.init();
    }
    // endregion Constructor

    // region Private Methods
    private void setupOption(String label, int drawableRes, int[] colors)
    {
        // colors needs at least one entry for the shadow tint, and two for the start and end of
        // the gradient.
        this.tvOption.setText(label);
        this.ivOption.setImageDrawable(getResources().getDrawable(drawableRes));
        // SRC_ATOP keeps the shadow drawable's shape and alpha and replaces its color with
        // colors[0].
        this.shadow.getBackground().setColorFilter(colors[0], PorterDuff.Mode.SRC_ATOP);

        // mutate() gives this tile its own drawable state, so changing orientation, colors and
        // radius does not leak into other views that share the same background resource.
        GradientDrawable gradientDrawableShape = (GradientDrawable) layoutProfileOption.getBackground().mutate();
        // The gradient runs from the bottom-left corner to the top-right corner.
        gradientDrawableShape.setOrientation(GradientDrawable.Orientation.BL_TR);
        gradientDrawableShape.setColors(colors);
        // The radius is 8 pixels, not dp, so it looks smaller on denser screens.
        gradientDrawableShape.setCornerRadius(8);
    }

    private void init()
    {
        // The returned service is cast to LayoutInflater and used to inflate the tile's layout.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526408752221939286L));

        // Passing this as root attaches the inflated children to this view and returns this view,
        // so binding fills the @BindView fields before any of them are used below.
        ButterKnife.bind(inflater.inflate(R.layout.dashboard_body_view_item, this));
        // DashboardBodyView.findItemView finds an existing tile by this id, so two tiles of the
        // same type in one grid would collide.
        setId(itemType);

        // The listener goes on the inner option layout, not on this view, so click handlers
        // receive that RelativeLayout as v.
        this.layoutProfileOption.setOnClickListener(clickListener);

        // Must come after binding, because setupOption writes to the bound views.
        this.configure(this.itemType, this.label);
    }
    // endregion Private Methods

    // region Public Methods
    // The item type is also used as the view id; unknown types are left unstyled.
    public void configure(int itemType, String label)
    {
        int[] colors;
        switch (itemType)
        {
            case 200:
            {
                colors = new int[]{getResources().getColor(R.color.profile_personal_data_1), getResources().getColor(R.color.profile_personal_data_2)};
                this.setupOption(label, R.drawable.profile_dashboard_contact, colors);
            }
            break;
            case 201:
            {
                colors = new int[]{getResources().getColor(R.color.profile_incidences_1), getResources().getColor(R.color.profile_incidences_2)};
                this.setupOption(label, R.drawable.profile_dashboard_incidences, colors);
            }
            break;
            case 202:
            {
                colors = new int[]{getResources().getColor(R.color.profile_documents_1), getResources().getColor(R.color.profile_documents_2)};
                this.setupOption(label, R.drawable.profile_dashboard_documents, colors);
            }
            break;
            case 203:
            {
                colors = new int[]{getResources().getColor(R.color.profile_score_1), getResources().getColor(R.color.profile_score_2)};
                this.setupOption(label, R.drawable.profile_dashboard_score, colors);
            }
            break;
            case 204:
            {
                // Types 204 and 208 take their pair from the runtime primary color instead of
                // color resources.
                colors = new int[2];
                colors[0] = WorkerUtils.primaryColor;
                // The second color keeps the RGB of the primary color and sets alpha to 150 of
                // 255, so an opaque 0xFF2196F3 becomes 0x962196F3.
                colors[1] = androidx.core.graphics.ColorUtils.setAlphaComponent(colors[0], 150);
                this.setupOption(label, R.drawable.profile_dashboard_settings, colors);
            }
            break;
            case 205:
            {
                colors = new int[]{getResources().getColor(R.color.vacations_1), getResources().getColor(R.color.vacations_2)};
                this.setupOption(label, R.drawable.profile_dashboard_labor, colors);
            }
            break;
            case 206:
            {
                // Types 206 and 207 share the evaluations icon and differ only in their color
                // pair.
                colors = new int[]{getResources().getColor(R.color.my_evaluations_1), getResources().getColor(R.color.my_evaluations_2)};
                this.setupOption(label, R.drawable.profile_dashboard_evaluations, colors);
            }
            break;
            case 207:
            {
                colors = new int[]{getResources().getColor(R.color.other_evaluations_1), getResources().getColor(R.color.other_evaluations_2)};
                this.setupOption(label, R.drawable.profile_dashboard_evaluations, colors);
            }
            break;
            case 208:
            {
                colors = new int[2];
                colors[0] = WorkerUtils.primaryColor;
                colors[1] = androidx.core.graphics.ColorUtils.setAlphaComponent(colors[0], 150);
                this.setupOption(label, R.drawable.profile_dashboard_card, colors);
            }
            break;
            case 209:
            {
                colors = new int[]{getResources().getColor(R.color.profile_awards_1), getResources().getColor(R.color.profile_awards_2)};
                this.setupOption(label, R.drawable.profile_dashboard_awards, colors);
            }
            break;
        }
    }
    // endregion Public Methods
}
