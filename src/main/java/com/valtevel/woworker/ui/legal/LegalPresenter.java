/*
 * Decides which legal document the screen shows and what follows each answer. With a list in the
 * intent, it walks the list by index and finishes after the last one. Otherwise it fetches one
 * document, passing startPosition. A start position makes it finish after one answer, and a
 * declined mandatory document logs the user out through acceptor.
 */
package com.valtevel.woworker.ui.legal;

import android.content.Intent;

import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.beans.LegalResponse;
import com.valtevel.woworker.mvp.auth.logout.LogoutPresenter;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import obfuscation.strings.decoder.StringDecryptor;

public class LegalPresenter implements LegalListener {

    private final LegalScreen view;
    private final LegalInteractor interactor;
    private final LogoutPresenter acceptor;
    private ArrayList<Legal> legals = new ArrayList<>();
    int index = 0;
    /**
     * -1 means no start position, and hasStartPosition tests against it.
     */
    private int startPosition = -1;
    /**
     * Stays true unless the intent carries a start position, in which case the intent's flag is
     * used with false as the default.
     */
    private boolean acceptRequired = true;
    private Legal currentLegal;
    private LegalResponse legalResponse;

    public LegalPresenter(LegalScreen screen, Intent intent) {
        this.view = screen;
        this.interactor = new LegalInteractor(screen.getContext());
        interactor.setListener(this);
        this.acceptor = new LogoutPresenter(screen.getActivity(), interactor.getUserData(), interactor.getStorage());

        readIntent(intent);

        if (legals.size() > 0) {
            view.setToolbar(buildTitle(), hasStartPosition());
            screen.showLegal(legals.get(index), acceptRequired, false);
        } else
            interactor.loadLegals(startPosition);
    }

    private void showNext() {
        index++;
        if (index < legals.size()) {
            view.setToolbar(buildTitle(), hasStartPosition());
            view.showLegal(legals.get(index), acceptRequired, false);
        } else {
            view.finishWithResult();
        }
    }

    private String buildTitle() {
        // With 3 documents at index 0, the title is the document's title plus fixed separators
        // around 1 and 3; a single document shows its plain title.
        return legals.size() > 1 ? legals.get(index).getTitle() + StringDecryptor.decrypt(-6526619914289047126L) + (index + 1) + StringDecryptor.decrypt(-6526619927173949014L) + legals.size() + StringDecryptor.decrypt(-6526619935763883606L) : legals.get(index).getTitle();
    }

    private void readIntent(Intent intent) {
        // legals is replaced only when the extra exists; otherwise the empty list stays and the
        // constructor fetches a document instead.
        if (intent.hasExtra(StringDecryptor.decrypt(-6526619665180943958L)))
            legals = (ArrayList<Legal>) intent.getSerializableExtra(StringDecryptor.decrypt(-6526619690950747734L));

        if (intent.hasExtra(StringDecryptor.decrypt(-6526619716720551510L))) {
            startPosition = intent.getIntExtra(StringDecryptor.decrypt(-6526619759670224470L), -1);
            legalResponse = (LegalResponse) intent.getSerializableExtra(StringDecryptor.decrypt(-6526619802619897430L));
            acceptRequired = intent.getBooleanExtra(StringDecryptor.decrypt(-6526619867044406870L), false);
        }
    }

    @Override
    public void onLegalAccepted() {
        // currentLegal must already be set by requestAcceptance. A mandatory document counts only
        // when its accepted value is 1; any other value logs the user out.
        if (currentLegal.isMandatory()) {
            if (currentLegal.getAccepted() == 1) {
                if (hasStartPosition())
                    view.finishWithResult();
                else
                    showNext();
            } else
                acceptor.logout();
        } else {
            if (hasStartPosition())
                view.finishWithResult();
            else
                showNext();
        }
    }

    @Override
    public void onLegalLoaded(Legal legal) {
        // A null document is ignored, and the interactor has already ended loading.
        if (legal != null) {
            legals.add(legal);

            view.setToolbar(legals.get(0).getTitle(), hasStartPosition());

            if (acceptRequired) {
                view.showLegal(legals.get(index), acceptRequired, true);
            } else {
                // Without acceptance required, the accepted state comes from legalResponse in the
                // intent, which must then be non-null.
                legals.get(0).setAccepted(legalResponse.getAccepted());
                view.showLegal(legals.get(index), acceptRequired, false);
            }

        }
    }

    public LogoutPresenter getAcceptor() {
        return acceptor;
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    public boolean hasStartPosition() {
        return startPosition != -1;
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    public void requestAcceptance(Legal currentLegal) {
        this.currentLegal = currentLegal;
        // The Legal's current accepted value is sent as the allow flag, so the view must set it
        // before calling.
        interactor.acceptLegalRequest(currentLegal.getId(), currentLegal.getAccepted());
    }

    @Override
    public void startLoading(String message, boolean cancellable) {
        view.showLoading(message);
    }

}
