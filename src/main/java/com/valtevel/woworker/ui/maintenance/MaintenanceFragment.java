/*
 * Builds the maintenance content: inflates its layout, binds the logo and message views, loads the
 * session company's logo with Glide, and shows the app status mode message as the text.
 * MaintenanceActivity puts it in the window content.
 */
package com.valtevel.woworker.ui.maintenance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.session.SessionManager;

public class MaintenanceFragment extends BaseFragment {
    @BindView(R.id.image_logo)
    ImageView imageLogo;
    @BindView(R.id.text_maintenance)
    TextView textMaintenance;

    public static MaintenanceFragment newInstance() { return new MaintenanceFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the layout root's params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_maintenance, null);

        // Binding must come before the two steps below, which use both bound fields.
        ButterKnife.bind(this, view);

        GlideUtils.forFragment(this)
                .load(session.getCompany().getLogo())
                .into(imageLogo);

        textMaintenance.setText(SessionManager.getAppStatus().getModeMsg());

        return view;
    }
}
