/*
 * Hosts the survey screen: a RecyclerView whose adapter and dialogs are driven by
 * SurveyMainPresenter, which receives this fragment as its SurveyMainView. onCreateView binds the
 * list and creates the presenter from the arguments set in newInstance. The overridden view
 * methods set the adapter and show loading, messages, dialogs and links. Opening a survey starts
 * DetailSurveyActivity for a result, and onActivityResult passes the outcome to the host activity
 * and closes it.
 */
package com.valtevel.woworker.ui.survey.main;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.survey.detail_survey.DetailSurveyActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import encoded.strings.decoder.StringDecryptor;

public class SurveyFragment extends BaseFragment implements SurveyMainView {

    /**
     * Created in onCreateView and null before that, so callbacks that use it need the view to
     * exist.
     */
    private SurveyPresenter presenter;

    @BindView(R.id.RecView)
    RecyclerView recyclerView;

    /**
     * Packs the survey id and the new-survey flag into the arguments that onCreateView passes to
     * the presenter.
     */
    public static SurveyFragment newInstance(String id, boolean isNew) {
        SurveyFragment fragment = new SurveyFragment();
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(-6526522547380446806L), id);
        args.putBoolean(StringDecryptor.decrypt(-6526522590330119766L), isNew);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setAdapter(SurveyAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * The host must be a SurveyActivity. Both flags are forwarded so it can set its back
     * behaviour.
     */
    @Override
    public void setButtonsState(boolean isNew, boolean finished) {
        ((SurveyActivity) getActivity()).setBackBehavior(isNew, finished);
    }

    @Override
    public void showEmptyState() {
        // Shows a text-entry dialog. Its confirm listener receives the EditTextCF itself as the
        // view and sends its text to the presenter as a comment, while cancel only dismisses the
        // dialog.
        DialogHelper.showPinEntryDialog((BaseActivity) getActivity(),
                LanguageManager.getString(StringDecryptor.decrypt(-6526523127201031766L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526523170150704726L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526523208805410390L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526523247460116054L)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditTextCF onPinSelected = (EditTextCF) view;
                        String comment = onPinSelected.getText().toString();
                        presenter.sendComment(comment);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    public void showSurvey(Survey item, boolean isNew) {
        Intent intent = new Intent(getActivity(), DetailSurveyActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526522749243909718L), item);
        intent.putExtra(StringDecryptor.decrypt(-6526522779308680790L), isNew);
        // Request code 105 is matched in onActivityResult.
        startActivityForResult(intent, 105);
    }

    @Override
    public void errorService(HappyException ex) {
        ((BaseActivity) getActivity()).handleException(ex);
    }

    @Override
    public void showImage(String url) {
        // Opens the URL in another app. If none handles it, the exception is caught and printed
        // and nothing opens.
        Intent browserIntent = null;
        try {
            browserIntent = new Intent(StringDecryptor.decrypt(-6526522839438222934L));
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void showTip() {
        DialogHelper.showImageDialog((BaseActivity) getActivity(),
                LanguageManager.getString(StringDecryptor.decrypt(-6526523303294690902L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526523372014167638L)),
                String.valueOf(R.drawable.wall_icon_alert_url),
                LanguageManager.getString(StringDecryptor.decrypt(-6526523500863186518L)),
                WorkerUtils.primaryColor,
                null);
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showShareUrl(String url) {
        // Wraps the view intent in a chooser, but starts it only if some activity resolves the
        // intent. Otherwise the call does nothing.
        Intent browserIntent = new Intent(StringDecryptor.decrypt(-6526522955402339926L), Uri.parse(url));
        Intent chooser = Intent.createChooser(browserIntent, LanguageManager.getString(StringDecryptor.decrypt(-6526523071366456918L)));
        if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(chooser);
        }
    }

    @Override public void showMessage(String title, String emptyMessage) {
        // Skipped when the fragment is not added, since getContext and getView then give nothing
        // usable.
        if (isAdded()) {
            // Falls back to a localized default text when emptyMessage is null or empty.
            String message = LanguageManager.getString(StringDecryptor.decrypt(-6526522680524432982L));
            if (!TextUtils.isEmpty(emptyMessage)) {
                message = emptyMessage;
            }

            EmptyView emptyView = new EmptyView(getContext());
            emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            // The root view must be a LinearLayout. The empty view is inserted at index 0 so it
            // appears above the list.
            LinearLayout linearLayout = (LinearLayout) getView();
            if (linearLayout != null) {
                emptyView.showMessage(message, R.drawable.wow_icon_404);
                linearLayout.addView(emptyView, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the detail screen's result. Result code 105 returns the presenter's result
        // id to the host and notifies the presenter, and any other result becomes 108. Either way
        // the host activity finishes.
        if (requestCode == 105) {
            if (resultCode == 105) {
                Intent response = new Intent();
                response.putExtra(StringDecryptor.decrypt(-6526522646164694614L), presenter.getResultId());
                getActivity().setResult(resultCode, response);
                presenter.onSurveySaved();
            } else {
                getActivity().setResult(108);
            }
            getActivity().finish();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root gets no layout params from the container.
        View view = inflater.inflate(R.layout.fragment_survey, null);

        ButterKnife.bind(this, view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        // Created after binding and after recyclerView gets its layout manager, so setAdapter
        // works as soon as it is called.
        presenter = new SurveyMainPresenter(this, getArguments());
        return view;
    }

    @Override
    public void setLoading(boolean result) {
        // Sets result 1555 only when result is true. The host finishes in both cases.
        if (result) {
            getActivity().setResult(1555);
        }
        getActivity().finish();
    }
}
