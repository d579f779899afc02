/*
 * Turns the launching intent of the profile option screen into state: the profile, the document
 * list, a single document and the option type. The constructor reads the intent, shows the header
 * that matches the option type, and then builds the presenter registry from the parsed values, so
 * the registry sees exactly what readIntent set. When the intent carries a file path extra, the
 * option type is forced to the documents case and a document is built from that path.
 */
package com.valtevel.woworker.ui.profile.detail_option;

import android.content.Intent;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

import obfuscation.strings.runtime.StringDecoder;

public class ProfileOptionIntentData implements ProfileOptionDataSource {

    private final ProfileOptionView view;
    private ProfileOptionPresenterRegistry presenter;
    private int optionType;
    private UserProfile profile;

    /**
     * The empty list survives only when the intent has no extras at all. Otherwise it is replaced
     * by whatever the list extra holds.
     */
    private ArrayList<DocumentProfile> documents = new ArrayList<>();
    private DocumentProfile document;

    public ProfileOptionIntentData(ProfileOptionView view, Intent intent) {
        this.view = view;
        // Obtains the database helper for the context through ProfileOptionSetup; the object
        // itself is not kept.
        new ProfileOptionSetup(view.getContext());
        readIntent(intent);
        applyHeader();
        presenter = new ProfileOptionPresenterRegistry((ProfileOptionDetailActivity) view.getActivity(), view.getRecyclerView(), profile, documents, document, optionType);
    }

    private void applyHeader() {
        // Option types without a case here, 0 included, leave the header untouched.
        switch (optionType) {
            case 1:
                // The gradient runs from the primary colour to the same colour with alpha 150 of
                // 255, about 59 percent opaque. For example, 0xFF3366CC runs to 0x963366CC.
                view.showHeader(LanguageManager.getString(StringDecoder.decode(-6526493247113553494L)), new int[]{WorkerUtils.primaryColor,
                        androidx.core.graphics.ColorUtils.setAlphaComponent(WorkerUtils.primaryColor, 150)});
                break;
            case 2:
                view.showHeader(LanguageManager.getString(StringDecoder.decode(-6526493277178324566L)), new int[]{WorkerUtils.primaryColor,
                        androidx.core.graphics.ColorUtils.setAlphaComponent(WorkerUtils.primaryColor, 150)});

                break;
            case 202://Documentos

                view.showHeader(LanguageManager.getString(StringDecoder.decode(-6526493328717932118L)), new int[]{view.getContext().getResources().getColor(R.color.profile_documents_1)
                        , view.getContext().getResources().getColor(R.color.profile_documents_2)});

                break;
            case 203://puntaje
                view.showHeader(LanguageManager.getString(StringDecoder.decode(-6526493384552506966L)), new int[]{view.getContext().getResources().getColor(R.color.profile_score_1)
                        , view.getContext().getResources().getColor(R.color.profile_score_2)});
                break;
            case 205://vacances
                view.showHeader(LanguageManager.getString(StringDecoder.decode(-6526493410322310742L)), new int[]{view.getContext().getResources().getColor(R.color.vacations_1)
                        , view.getContext().getResources().getColor(R.color.vacations_2)});
                break;
        }
    }

    private void readIntent(Intent intent) {
        if (intent.getExtras() != null) {
            profile = (UserProfile) intent.getSerializableExtra(StringDecoder.decode(-6526492920696038998L));
            documents = (ArrayList) intent.getSerializableExtra(StringDecoder.decode(-6526492976530613846L));
            optionType = intent.getIntExtra(StringDecoder.decode(-6526493053840025174L), 0);
            document = (DocumentProfile) intent.getSerializableExtra(StringDecoder.decode(-6526493105379632726L));

            if (intent.hasExtra(StringDecoder.decode(-6526493144034338390L))) {

                String filePath = intent.getStringExtra(StringDecoder.decode(-6526493191278978646L));
                // Overrides any option type read above, so a file path always opens the documents
                // option.
                optionType = 202;

                DocumentProfile defaultDocument = new DocumentProfile();
                defaultDocument.setType(0);
                defaultDocument.setContainer(filePath);

                // The last piece after splitting becomes the file name. If the separator does not
                // occur, split returns the whole path as its single piece, so the name equals the
                // path.
                String[] split = filePath.split(StringDecoder.decode(-6526493238523618902L));
                String fileName = split[split.length - 1];
                defaultDocument.setFileName(fileName);
                document = defaultDocument;
            }
        }
    }

    @Override
    public ProfileOptionPresenterRegistry getPresenterFactory() {
        return presenter;
    }

    @Override
    public int getOptionType() {
        return optionType;
    }
}
