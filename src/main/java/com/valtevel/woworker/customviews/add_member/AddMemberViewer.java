package com.valtevel.woworker.customviews.add_member;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Invitation;
import com.valtevel.woworker.customviews.CoworkerGroupView;
import com.valtevel.woworker.customviews.TextViewCF;

import java.util.ArrayList;

/**
 * Fila horizontal de personas (CoworkerGroupView) con un contador encima. Muestra o bien
 * miembros elegidos, que se quitan al pulsarlos, o bien los invitados a un evento con el icono de
 * su respuesta (0 pendiente, 1 confirmado, 2 rechazado), que al pulsarlos avisan con
 * onCoworkerClick. Puede llevar delante la opcion de anadir y detras la de ver todas.
 */
public class AddMemberViewer extends LinearLayout {

    private TextViewCF counter;
    private LinearLayout container;

    private final ArrayList<Coworker> members = new ArrayList<>();
    private MemberChangeListener listener;
    private String defaultTextCounter = "";
    private boolean showsInvitations = false;
    private int totalInvitations = -1;
    private int totalRejected;
    private int totalConfirmations;

    public AddMemberViewer(Context context) {
        super(context);
        initView();
    }

    public AddMemberViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.add_member_viewer, this);
        counter = view.findViewById(R.id.counter);
        container = view.findViewById(R.id.members_container);
        updateCounter();
    }

    public void setChangeStatus(MemberChangeListener listener) {
        this.listener = listener;
    }

    public void setDefaultTextCounter(String text) {
        this.defaultTextCounter = text != null ? text : "";
        updateCounter();
    }

    public ArrayList<Coworker> getList() {
        return members;
    }

    /**
     * Muestra los miembros, que se pueden quitar.
     *
     * @param mode 1 en todos los usos
     */
    public void addMembers(ArrayList<Coworker> coworkers, int mode) {
        showsInvitations = false;
        members.clear();
        container.removeAllViews();

        if (coworkers != null) {
            for (Coworker coworker : coworkers) {
                if (!members.contains(coworker)) {
                    members.add(coworker);
                    container.addView(createMemberView(coworker));
                }
            }
        }
        updateCounter();
    }

    /**
     * Anade un miembro que se puede quitar (si no estaba ya).
     */
    public void addCoworker(Coworker coworker) {
        if (coworker == null || members.contains(coworker)) {
            return;
        }

        members.add(coworker);
        container.addView(createMemberView(coworker));
        updateCounter();
        notifyListChanged();
    }

    /**
     * Muestra los invitados de un evento con el icono de su respuesta.
     *
     * @param mode 1 en todos los usos
     */
    public void addInvitations(ArrayList<Invitation> invitations, int mode) {
        showsInvitations = true;
        members.clear();
        container.removeAllViews();

        if (invitations != null) {
            for (Invitation invitation : invitations) {
                final Coworker coworker = invitation.getCoworker();
                if (coworker == null) {
                    continue;
                }
                members.add(coworker);

                CoworkerGroupView view = new CoworkerGroupView(getContext(), coworker);
                Drawable status = getStatusIcon(invitation.getState());
                if (status != null) {
                    view.setIconStatus(status);
                }
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCoworkerClick(coworker);
                    }
                });
                container.addView(view);
            }
        }
        updateCounter();
    }

    /**
     * Anade al principio la opcion de anadir personas (avisa con onCoworkerClick(null)).
     */
    public void addAddMemberHeader() {
        CoworkerGroupView header = new CoworkerGroupView(getContext(), null);
        header.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCoworkerClick(null);
            }
        });
        container.addView(header, 0);
    }

    /**
     * Anade al final la opcion de ver todos los invitados (avisa con onInviteClick).
     */
    public void addInviteFooter() {
        CoworkerGroupView footer = new CoworkerGroupView(getContext(), null, true);
        footer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInviteClick();
            }
        });
        container.addView(footer);
    }

    /**
     * Totales de respuestas de los invitados, que se muestran en el contador.
     */
    public void updateAssistanceTotal(int total, int rejected, int confirmations) {
        this.totalInvitations = total;
        this.totalRejected = rejected;
        this.totalConfirmations = confirmations;
        updateCounter();
    }

    private View createMemberView(final Coworker coworker) {
        final CoworkerGroupView view = new CoworkerGroupView(getContext(), coworker);
        view.setOnClickListener(v -> removeMember(coworker, view));
        return view;
    }

    private void removeMember(Coworker coworker, View view) {
        members.remove(coworker);
        container.removeView(view);
        updateCounter();

        if (listener != null) {
            listener.onMemberClick(coworker);
            if (members.isEmpty()) {
                listener.onMembersEmptied();
            }
        }
        notifyListChanged();
    }

    private void notifyListChanged() {
        if (listener != null) {
            listener.onListChanged();
            listener.onMembersUpdated();
        }
    }

    private Drawable getStatusIcon(String state) {
        if (String.valueOf(1).equals(state)) {
            return getResources().getDrawable(R.drawable.events_icon_confirmed);
        } else if (String.valueOf(2).equals(state)) {
            return getResources().getDrawable(R.drawable.events_icon_rejected);
        } else if (String.valueOf(0).equals(state)) {
            return getResources().getDrawable(R.drawable.events_icon_undefined);
        }
        return null;
    }

    /**
     * Contador: el texto por defecto seguido del numero de miembros, o, para los invitados de un
     * evento con totales, del total de invitados y de confirmados y rechazados.
     */
    private void updateCounter() {
        String count;
        if (showsInvitations && totalInvitations >= 0) {
            count = totalInvitations + " (" + totalConfirmations + " \u2713, " + totalRejected + " \u2717)";
        } else {
            count = String.valueOf(members.size());
        }

        counter.setText(TextUtils.isEmpty(defaultTextCounter) ? count : defaultTextCounter + " " + count);
    }
}
