/*
 * Shows a compact preview of the message being replied to. The view inflates its layout into
 * itself, and bind fills in the sender name, a one-line summary, an optional type icon, an
 * optional thumbnail and a tinted rounded background. The attachment kind is chosen in the same
 * priority order that ChatMessageRenderer uses for full messages, and the color is taken from the
 * original author's name.
 */
package com.valtevel.woworker.customviews.chat.reply_msg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.AvatarColorProvider;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;

import protection.strings.decoder.StringDecryptor;

public class ReplyMessageView extends LinearLayout {

    private ViewHolder viewHolder;

    public ReplyMessageView(Context context) {
        super(context);
        inflateView();
    }

    private void inflateView() {
        // The layout is inflated with this view as its root, so its children are attached directly
        // to this ReplyMessageView.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526429827626460758L));
        View view = inflater.inflate(R.layout.reply_message_view, this);
        viewHolder = new ViewHolder(view);
    }

    public void bind(MsgChat msgChat, String userName) {
        AvatarColorProvider colors = new AvatarColorProvider();
        // The color comes from the author's real name, even when userName has been replaced by a
        // localized string. Color.parseColor throws IllegalArgumentException if the provider
        // returns a string it cannot parse.
        String color = colors.getAvatarColor(getContext(), msgChat.getUser().getName());
        int colorInt = Color.parseColor(color);

        viewHolder.name.setText(userName);
        viewHolder.name.setTextColor(colorInt);

        // Both start from fixed strings; the preview is shown only when imageUrl ends up
        // non-empty.
        String textReply = StringDecryptor.decrypt(-6526429896345937494L);
        String imageUrl = StringDecryptor.decrypt(-6526429900640904790L);
        Drawable drawable = null;
        // The first matching kind wins. Images and video get a white SRC_ATOP tint, contacts get
        // an SRC_ATOP tint in the sender color, and the other kinds get an SRC_OUT tint in the
        // sender color.
        if (msgChat.getImages() != null && msgChat.getImages().size() > 0) {
            textReply = LanguageManager.getString(StringDecryptor.decrypt(-6526429904935872086L));
            drawable = getContext().getResources().getDrawable(R.drawable.search_icon_gallery);
            imageUrl = msgChat.getImages().get(0);
            viewHolder.image.setColorFilter(getContext().getResources().getColor(R.color.text_white),
                    PorterDuff.Mode.SRC_ATOP);
        } else if (!TextUtils.isEmpty(msgChat.getAudioUrl())) {
            textReply = LanguageManager.getString(StringDecryptor.decrypt(-6526429935000643158L));
            drawable = getContext().getResources().getDrawable(R.drawable.chat_icon_microphone);
            viewHolder.image.setColorFilter(colorInt, PorterDuff.Mode.SRC_OUT);
        } else if (msgChat.getVideoUrl() != null && !msgChat.getVideoUrl().isEmpty()) {
            textReply = LanguageManager.getString(StringDecryptor.decrypt(-6526429977950316118L));
            drawable = getContext().getResources().getDrawable(R.drawable.search_icon_gallery);
            // The part after the last separator is kept. When the separator is missing,
            // lastIndexOf returns -1, so substring starts at 0 and the whole url is kept.
            String url = msgChat.getVideoUrl().substring(msgChat.getVideoUrl().lastIndexOf(StringDecryptor.decrypt(-6526430003720119894L))
                    + 1);
            int extIndex = url.lastIndexOf(StringDecryptor.decrypt(-6526430012310054486L));
            // The suffix after the last marker is removed only when that marker is present;
            // otherwise the whole name fills the thumbnail template.
            String fileName = extIndex < 0 ? url : url.substring(0, extIndex);
            imageUrl = WorkerUtils.replaceOrDefault(StringDecryptor.decrypt(-6526430020899989078L), fileName);
            viewHolder.image.setColorFilter(getContext().getResources().getColor(R.color.text_white),
                    PorterDuff.Mode.SRC_ATOP);
        } else if (msgChat.getLocationEvent() != null) {
            textReply = LanguageManager.getString(StringDecryptor.decrypt(-6526430317252732502L));
            drawable = getContext().getResources().getDrawable(R.drawable.wallcell_icon_event_location);
            viewHolder.image.setColorFilter(colorInt, PorterDuff.Mode.SRC_OUT);
        } else if (msgChat.getContact() != null) {
            textReply = msgChat.getContact().getName() + StringDecryptor.decrypt(-6526430355907438166L)
                    + msgChat.getContact().getPhone();
            drawable = getContext().getResources().getDrawable(R.drawable.chat_icon_contact);
            viewHolder.image.setColorFilter(colorInt,
                    PorterDuff.Mode.SRC_ATOP);
        } else if (!TextUtils.isEmpty(msgChat.getFileName()) && !TextUtils.isEmpty(msgChat.getFileUrl())) {
            textReply = LanguageManager.getString(StringDecryptor.decrypt(-6526430364497372758L));
            drawable = getContext().getResources().getDrawable(R.drawable.wallcell_icon_document);
            viewHolder.image.setColorFilter(colorInt, PorterDuff.Mode.SRC_OUT);
        }

        // Any non-empty message text replaces the summary, so an image with a caption shows the
        // caption.
        if (!TextUtils.isEmpty(msgChat.getMessage())) {

            textReply = msgChat.getMessage();
        }

        if (drawable != null) {
            viewHolder.image.setVisibility(VISIBLE);
            // The type icon is loaded through Glide at 35 dp square.
            GlideUtils.forContext(getContext())
                    .load(drawable)
                    .apply(new RequestOptions().override(AppUtils.dpToPx(35), AppUtils.dpToPx(35)))
                    .into(viewHolder.image);
        } else {

            viewHolder.image.setVisibility(GONE);
        }

        if (imageUrl.isEmpty()) {

            viewHolder.preview.setVisibility(GONE);
        } else {

            viewHolder.preview.setVisibility(VISIBLE);

            // The thumbnail is center-cropped and given 4 dp rounded corners.
            RequestOptions placeholder = new RequestOptions().transforms
                    (new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(4)));
            GlideUtils.forContext(getContext())
                    .load(imageUrl)
                    .apply(placeholder)
                    .into(viewHolder.preview);
        }

        // The background uses the sender color with WorkerUtils.withAlpha at 0.05 for the fill and
        // 0.3 for a 1 dp stroke, with 8 dp corners.
        GradientDrawable drawableContainer = new GradientDrawable();
        drawableContainer
                .setColor(WorkerUtils.withAlpha(colorInt, 0.05f));
        drawableContainer.setCornerRadius(AppUtils.dpToPx(8));
        drawableContainer
                .setStroke(AppUtils.dpToPx(1),
                        WorkerUtils.withAlpha(colorInt, 0.3f));

        viewHolder.layout.setBackground(drawableContainer);

        viewHolder.text.setText(textReply);
    }

    /**
     * The fields are filled by ButterKnife through ReplyMessageView$ViewHolder_ViewBinding when
     * the constructor runs.
     */
    public class ViewHolder {

        @BindView(R.id.layout)
        RelativeLayout layout;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.text)
        TextView text;

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.preview)
        ImageView preview;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
