package com.valtevel.woworker.customviews.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callback.utilities.DetailFetcher;

/**
 * Tarjeta de contenido compartido: la vista previa de un enlace (imagen, web de origen, titulo y
 * descripcion) o una publicacion (imagen, autor y destinatario, fecha, titulo y texto).
 * Si no hay vista previa guardada del enlace, la pide al servidor (/api/utilities/get_url_metas)
 * mientras muestra el progreso, y entrega la respuesta al ShareListener para que la guarde con la
 * clave TextBuilder.prefixKey(url): onShare(respuesta, clave).
 */
public class ShareView extends LinearLayout implements DetailFetcher.DetailCallback {

    private AppViewHolder viewHolder;
    private String url;
    private ShareListener listener;

    public ShareView(Context context) {
        super(context);
        initView();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.share_view, this);
        viewHolder = new AppViewHolder(view);
        viewHolder.layoutProgress.setVisibility(GONE);
    }

    /**
     * Muestra la vista previa de un enlace.
     *
     * @param user     sesion del usuario, para pedir la vista previa si no se tiene
     * @param item     vista previa guardada del enlace, o null
     * @param url      enlace
     * @param listener recibe la vista previa descargada para guardarla
     */
    public void bind(UserSession user, NewsItem item, String url, ShareListener listener) {
        this.url = url;
        this.listener = listener;

        viewHolder.rightArrow.setVisibility(GONE);
        viewHolder.userSend.setVisibility(GONE);
        viewHolder.date.setVisibility(GONE);

        if (item != null) {
            showLink(item);
        } else {
            showUrl();
            if (user != null) {
                viewHolder.layoutProgress.setVisibility(VISIBLE);
                String params = RequestBodyBuilder.buildThreeFieldTokenBody(user.getSessionId(), url,
                        AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
                Bundle args = new Bundle();
                args.putString("url", url);
                DetailFetcher.loadDetail(params, args, this);
            }
        }
    }

    /**
     * Muestra una publicacion compartida.
     */
    public void setPost(Story story) {
        this.url = null;
        viewHolder.layoutProgress.setVisibility(GONE);

        String image = story.getImages() != null && !story.getImages().isEmpty() ? story.getImages().get(0) : story.getUserImage();
        loadImage(image);

        viewHolder.userName.setText(joinName(story.getUserName(), story.getUserLastName()));

        String receiver = joinName(story.getUserSendName(), story.getUserSendLastName());
        if (TextUtils.isEmpty(receiver)) {
            viewHolder.rightArrow.setVisibility(GONE);
            viewHolder.userSend.setVisibility(GONE);
        } else {
            viewHolder.rightArrow.setVisibility(VISIBLE);
            viewHolder.userSend.setVisibility(VISIBLE);
            viewHolder.userSend.setText(receiver);
        }

        viewHolder.date.setVisibility(VISIBLE);
        viewHolder.date.setText(DateUtils.formatRelativeTime(story.getDateUtc()));

        setText(viewHolder.title, story.getTitle());
        setText(viewHolder.body, story.getText());
    }

    private void showLink(NewsItem item) {
        viewHolder.layoutProgress.setVisibility(GONE);
        loadImage(item.getImage());
        setText(viewHolder.userName, item.getSource());
        setText(viewHolder.title, TextUtils.isEmpty(item.getTitle()) ? url : item.getTitle());
        setText(viewHolder.body, item.getDescription());
    }

    private void showUrl() {
        viewHolder.storyImage.setVisibility(GONE);
        setText(viewHolder.userName, url != null ? android.net.Uri.parse(url).getHost() : null);
        setText(viewHolder.title, url);
        setText(viewHolder.body, null);
    }

    private void loadImage(String image) {
        if (TextUtils.isEmpty(image)) {
            viewHolder.storyImage.setVisibility(GONE);
        } else {
            viewHolder.storyImage.setVisibility(VISIBLE);
            Glide.with(getContext()).load(image).into(viewHolder.storyImage);
        }
    }

    private static void setText(TextViewCF view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        view.setText(text);
    }

    private static String joinName(String name, String lastName) {
        String fullName = (name != null ? name : "") + " " + (lastName != null ? lastName : "");
        return fullName.trim();
    }

    @Override
    public void onDetailLoaded(NewsItem detail, Bundle args, String body) {
        if (url == null || args == null || !url.equals(args.getString("url"))) {
            return;
        }
        if (detail != null) {
            showLink(detail);
            if (listener != null && url != null) {
                listener.onShare(body, TextBuilder.prefixKey(url));
            }
        } else {
            viewHolder.layoutProgress.setVisibility(GONE);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        viewHolder.layoutProgress.setVisibility(GONE);
    }

    public class AppViewHolder {
        @BindView(R.id.share_storyImage)
        ImageView storyImage;

        @BindView(R.id.share_userName)
        TextViewCF userName;

        @BindView(R.id.share_rightArrow)
        ImageView rightArrow;

        @BindView(R.id.share_userSend)
        TextViewCF userSend;

        @BindView(R.id.share_date)
        TextViewCF date;

        @BindView(R.id.share_title)
        TextViewCF title;

        @BindView(R.id.share_body)
        TextViewCF body;

        @BindView(R.id.layoutProgress)
        LinearLayout layoutProgress;

        public AppViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
