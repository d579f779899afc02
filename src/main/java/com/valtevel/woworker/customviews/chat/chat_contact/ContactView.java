/*
 * Renders a chat message that carries a contact card. It inflates its layout into this
 * LinearLayout, tints the contact image with the app's primary color, and shows the contact's name
 * and phone. A click builds an Intent whose action, MIME type and extra keys come from
 * StringDecryptor, adds the same name and phone as extras, and starts an activity with it. The
 * MsgChat must be stored before initView runs, because both the text setup and the click handler
 * read it.
 */
package com.valtevel.woworker.customviews.chat.chat_contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscation.strings.decoder.StringDecryptor;

public class ContactView extends LinearLayout {

    @BindView(R.id.image_contact)
    ImageView imageContact;

    @BindView(R.id.text_name)
    TextViewCF textName;

    @BindView(R.id.text_phone)
    TextViewCF textPhone;

    private MsgChat chat;


    public ContactView(Context context, MsgChat chat) {

        super(context);
        // Assigned before initView, because inflation immediately calls chat.getContact() for the
        // name and phone.
        this.chat = chat;
        initView();

    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor
                .decrypt(-6526433224945591894L));
        View view = inflater.inflate(R.layout.chat_contact_view, this);
        // inflate with a root and no attach flag attaches the layout and returns the root, so view
        // is this object, and binding fills this object's own annotated fields.
        ButterKnife.bind(view);
        imageContact.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        textName.setText(chat.getContact().getName());
        textPhone.setText(chat.getContact().getPhone());
        // The handler reads chat when the click happens, so it sends whatever contact the stored
        // MsgChat holds at that moment.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(StringDecryptor.decrypt(-6526432920002913878L));
                intent.setType(StringDecryptor.decrypt(-6526433044556965462L));

                intent.putExtra(StringDecryptor.decrypt(-6526433177700951638L),
                        chat.getContact().getName());
                intent.putExtra(StringDecryptor.decrypt(-6526433199175788118L),
                        chat.getContact().getPhone());
                getContext().startActivity(intent);

            }
        });

    }

}
