package com.valtevel.woworker.customviews.add_member;

import com.valtevel.woworker.beans.Coworker;

/**
 * Avisos de AddMemberViewer.
 */
public interface MemberChangeListener {

    /**
     * Se ha quitado un miembro de la lista.
     */
    void onMemberClick(Coworker coworker);

    void onMaxMembersReached();

    /**
     * La lista se ha quedado sin miembros.
     */
    void onMembersEmptied();

    /**
     * Se ha anadido o quitado algun miembro.
     */
    void onListChanged();

    /**
     * Se ha pulsado el pie "ver todas las invitaciones".
     */
    void onInviteClick();

    /**
     * Se ha pulsado un invitado, o la cabecera de anadir (coworker null).
     */
    void onCoworkerClick(Coworker coworker);

    /**
     * La lista de miembros ha cambiado, despues de onListChanged.
     */
    default void onMembersUpdated() {
    }
}
