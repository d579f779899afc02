/*
 * Builds a clickable row for one document ticket. The constructor stores the ticket and listener,
 * then setUpViews inflates the layout, loads a file-type icon chosen from the URL's extension,
 * shows the name and a grey confidential marker, and forwards taps to the listener with the
 * ticket.
 */
package com.valtevel.woworker.customviews.reports;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.ui.reports.detail_ticket.TicketDetailListener;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import app.strings.decoder.StringDecryptor;

public class DocumentTicketView extends LinearLayout
{
    AppViewHolder viewHolder;
    private DocumentTicket ticket;
    private TicketDetailListener listener;

    public DocumentTicketView(Context context, DocumentTicket ticket, TicketDetailListener listener)
    {
        super(context);

        this.ticket = ticket;
        this.listener = listener;

        setUpViews();
    }

    private void setUpViews()
    {
        View view = ((LayoutInflater) getContext().getSystemService(StringDecryptor.decode(-6526438743978567254L))).inflate(R.layout.document_ticket_view, this);
        viewHolder = new AppViewHolder(view);

        // The extension is the lowercased text after the last separator in the URL. With no
        // separator, lastIndexOf gives -1, the substring starts at 0, and the whole URL is used.
        String extension = ticket.getUrl().substring(ticket.getUrl().lastIndexOf(StringDecryptor.decode(-6526438812698043990L)) + 1).toLowerCase();

        // The icon source is built from the extension via WorkerUtils.replaceOrDefault; if Glide
        // cannot load it, the generic document drawable is shown instead.
        GlideUtils.forContext(getContext()).load(WorkerUtils.replaceOrDefault(StringDecryptor.decode(-6526438821287978582L),extension))
                .error(getContext().getResources().getDrawable(R.drawable.wallcell_icon_document)).into(viewHolder.fileIcon);

        viewHolder.fileName.setText(ticket.getName());

        // Only the value 1 shows the grey-tinted marker; any other value hides it.
        if(ticket.getConfidential() == 1)
        {
            viewHolder.confidentialIcon.setVisibility(VISIBLE);
            viewHolder.confidentialIcon.setColorFilter(getResources().getColor(R.color.Grey_500), PorterDuff.Mode.SRC_ATOP);
        }
        else
        {
            viewHolder.confidentialIcon.setVisibility(GONE);
        }

        // The whole row is the click target, not just the icon or the name.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onDocumentSelected(ticket);
            }
        });
    }

    public class AppViewHolder
    {
        @BindView(R.id.file_icon) ImageView fileIcon;
        @BindView(R.id.file_name) TextView fileName;
        @BindView(R.id.confidential_icon) ImageView confidentialIcon;

        public AppViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
