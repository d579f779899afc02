/*
 * A small cell that shows either a coworker's avatar and name or a placeholder. The content is
 * chosen once in the constructor. A coworker gives its rewritten image URL and name. No coworker
 * with showAllOption gives a tinted icon and a localized label. No coworker otherwise gives an
 * outlined add-user icon and another label. Both placeholders hide the remove icon. Before each
 * image call, AQuery is pointed at the image view with id().
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import g.b.a.StringDecryptor;

public class CoworkerGroupView extends LinearLayout {
    private Coworker coworker;
    private ViewHolder viewHolder;
    /**
     * One AQuery per cell, created before bindView, which uses it.
     */
    private AQuery imageLoader;

    private boolean showAllOption;

    public class ViewHolder {
        @BindView(R.id.name)
        TextViewCF name;
        @BindView(R.id.image)
        CircleImageView image;
        @BindView(R.id.remove)
        ImageView remove;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same as the three-argument constructor with showAllOption false.
     */
    public CoworkerGroupView(Context context, Coworker coworker) {
        super(context);
        this.coworker = coworker;

        imageLoader = new AQuery(context);

        showAllOption = false;

        bindView();
    }

    public CoworkerGroupView(Context context, Coworker coworker, boolean showAllOption) {
        super(context);
        this.coworker = coworker;

        imageLoader = new AQuery(context);

        this.showAllOption = showAllOption;

        bindView();
    }

    private void bindView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526429668712670806L));
        View view = inflater.inflate(R.layout.coworker_group, this);
        viewHolder = new ViewHolder(view);

        if (coworker != null) {
            imageLoader.id(viewHolder.image);
            // The URL passes through UrlUtils.rewriteImageUrl with a fixed StringDecryptor
            // argument. The two true flags ask AQuery to use its memory and file caches.
            imageLoader.image(UrlUtils.rewriteImageUrl(coworker.getImage(), StringDecryptor.decrypt(-6526429737432147542L)), true, true);
            viewHolder.name.setText(coworker.getName());
        } else if (showAllOption) {
            imageLoader.id(viewHolder.image);
            imageLoader.image(getResources().getDrawable(R.drawable.selectedcoworkercell_icon_all));
            // SRC_ATOP tints only the icon's opaque pixels.
            viewHolder.image.setColorFilter(getResources().getColor(R.color.line_separator), PorterDuff.Mode.SRC_ATOP);
            viewHolder.name.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526429771791885910L)));
            viewHolder.remove.setVisibility(View.GONE);
        } else {
            imageLoader.id(viewHolder.image);
            imageLoader.image(getResources().getDrawable(R.drawable.menucell_icon_add_user));
            // SRC_OUT paints the colour only where the icon is transparent, so the icon shape
            // shows as a cutout. The 30px border frames it in the same colour.
            viewHolder.image.setColorFilter(getResources().getColor(R.color.line_separator), PorterDuff.Mode.SRC_OUT);
            viewHolder.image.setBorderColor(getResources().getColor(R.color.line_separator));
            viewHolder.image.setBorderWidth(30);
            viewHolder.name.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526429810446591574L)));
            viewHolder.remove.setVisibility(View.GONE);
        }
    }

    /**
     * The remove view is hidden in both placeholder cases, so a drawable set here shows only for a
     * real coworker.
     */
    public void setIconStatus(Drawable drawable) {
        viewHolder.remove.setImageDrawable(drawable);
    }
}
