package com.valtevel.woworker.ui.events.invitations_list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Invitation;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.UrlUtils;

import java.util.ArrayList;

/**
 * Fila de un invitado: foto, nombre e icono de su respuesta (1 confirmado, 2 rechazado, 0 sin
 * responder).
 */
class InvitationsEventsAdapter extends RecyclerView.Adapter<InvitationsEventsAdapter.InvitationHolder> {

    private final ArrayList<Invitation> invitations;
    private final View.OnClickListener clickListener;
    private final AQuery imageLoader;

    InvitationsEventsAdapter(Activity activity, ArrayList<Invitation> invitations, View.OnClickListener clickListener) {
        this.invitations = invitations;
        this.clickListener = clickListener;
        this.imageLoader = new AQuery(activity);
    }

    @Override
    public InvitationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_invitation, parent, false);
        v.setOnClickListener(clickListener);
        return new InvitationHolder(v);
    }

    @Override
    public void onBindViewHolder(InvitationHolder holder, int position) {
        Invitation invitation = invitations.get(position);
        Coworker coworker = invitation.getCoworker();
        holder.itemView.setTag(coworker);

        if (coworker != null) {
            holder.name.setText(coworker.getCompleteName());
            imageLoader.id(holder.image);
            imageLoader.image(UrlUtils.rewriteImageUrl(coworker.getImage(), "small"), true, true);
        }

        if (String.valueOf(1).equals(invitation.getState())) {
            holder.state.setImageResource(R.drawable.events_icon_confirmed);
        } else if (String.valueOf(2).equals(invitation.getState())) {
            holder.state.setImageResource(R.drawable.events_icon_rejected);
        } else {
            holder.state.setImageResource(R.drawable.events_icon_undefined);
        }
    }

    @Override
    public int getItemCount() {
        return invitations.size();
    }

    static class InvitationHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextViewCF name;
        final ImageView state;

        InvitationHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            state = itemView.findViewById(R.id.icon_status);
        }
    }
}
