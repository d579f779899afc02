/*
 * Renders a chat message that carries a file. It inflates its layout into this LinearLayout, loads
 * the icon from chat.getFileIconUrl() through GlideUtils into the image view, and shows the file
 * name. A click parses chat.getFileUrl() into a Uri and starts an activity with it, using an
 * action string from StringDecryptor. Any exception from parsing or starting the activity is
 * caught and dropped, so a null URL or a device with no app to handle it leaves the tap with no
 * effect.
 */
package com.valtevel.woworker.customviews.chat.chat_document;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.utils.GlideUtils;

import obfuscation.strings.decoder.StringDecryptor;

public class DocumentView extends LinearLayout {

    @BindView(R.id.document_image)
    ImageView documentImage;

    @BindView(R.id.document_name)
    TextView documentName;

    private MsgChat chat;


    public DocumentView(Context context, MsgChat chat) {

        super(context);
        // Set before initView, which reads the icon URL and the file name from it right away.
        this.chat = chat;
        initView();

    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor
                .decrypt(-6526432851283437142L));
        View view = inflater.inflate(R.layout.chat_document_view, this);
        ButterKnife.bind(view);
        // Glide loads the icon asynchronously, so documentImage can stay empty until the request
        // finishes.
        GlideUtils.forView(this).load(chat.getFileIconUrl()).into(documentImage);
        documentName.setText(chat.getFileName());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent intent = new Intent(StringDecryptor.decrypt(-6526432735319320150L), Uri.parse(chat.getFileUrl()));
                    getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

    }

}
