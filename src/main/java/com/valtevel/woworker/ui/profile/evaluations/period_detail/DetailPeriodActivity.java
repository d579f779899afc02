/*
 * Shows one evaluation period as a list and acts as the view for DetailPeriodPresenterImpl.
 * onCreate binds the RecyclerView, gives it a linear layout, then passes itself and the launching
 * Intent to the presenter. The presenter pushes the adapter, loading state, errors, messages and
 * the period's colours back through the DetailPeriodView methods. The menu items are cached in
 * onPrepareOptionsMenu before the presenter sets their visibility. A child screen's result with
 * request 423 and result 140 feeds the returned period back into the presenter.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class DetailPeriodActivity extends BaseActivity implements DetailPeriodView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private PeriodDetailPresenter presenter;
    private MenuItem infoMenuItem;
    private MenuItem cancelMenuItem;

    /**
     * Type 206 selects the my_evaluations_1 colour and any other value selects
     * other_evaluations_1. That colour then drives the action bar background, the status bar and
     * the white-tinted back arrow.
     */
    @Override public void setEvaluationType(int type)
    {
        String title= LanguageManager.getString(strings.protection.decoder.StringDecryptor.decrypt(-6526481740896167510L));
        int resourceColor;

        if(type== 206)
        {
            resourceColor=R.color.my_evaluations_1;
        }
        else
        {
            resourceColor=R.color.other_evaluations_1;
        }

        // Cambiamos el título/ícono
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle(Html.fromHtml(strings.protection.decoder.StringDecryptor.decrypt(-6526481770960938582L)+title+strings.protection.decoder.StringDecryptor.decrypt(-6526481869745186390L)));

        // Cambiamos el color del ícono
        Drawable drawable=getResources().getDrawable(R.drawable.ic_action_back);

        // SRC_ATOP paints white only where the icon has pixels, so the arrow keeps its shape and
        // stays visible on the coloured bar.
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        actionBar.setHomeAsUpIndicator(drawable);

        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        actionBar.setDisplayHomeAsUpEnabled(true);

        // Se establece el background del action bar
        String background=strings.protection.decoder.StringDecryptor.decrypt(-6526481904104924758L);
        // The ARGB colour is masked with 0xffffff to drop the alpha byte before formatting, for
        // example 0xFF1E88E5 becomes 0x1E88E5. The formatted string must still be something
        // Color.parseColor accepts, or it throws.
        String color=String.format(background,androidx.core.content.ContextCompat.getColor(this,resourceColor)&0xffffff);

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
        // Se cambia status bar
        setStatusBarColor(getResources().getColor(resourceColor));

    }

    @Override public void setActionsEnabled(boolean visible)
    {
        // Stays null until onPrepareOptionsMenu runs, so calls made before the menu exists are
        // ignored.
        if(cancelMenuItem!=null) {
            if (visible)
            {
                cancelMenuItem.setVisible(true);
            }
            else
            {
                cancelMenuItem.setVisible(false);
            }
        }
    }

    @Override public void setHelpVisible(boolean visible)
    {
        // Same rule as the cancel item: this does nothing until the menu has been prepared.
        if(infoMenuItem!=null) {
            if (visible)
            {
                infoMenuItem.setVisible(true);
            }
            else
            {
                infoMenuItem.setVisible(false);
            }
        }
    }

    @Override public void errorService(HappyException e) {
        handleException(e);
    }

    @Override public void finishLoading() {
        dismissProgress();
    }

    /**
     * Returns the application context, not the activity. getActivity is the member that returns
     * the activity itself.
     */
    @Override public Context getContext() {
        return getApplicationContext();
    }

    @Override public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override public void setAdapter(DetailPeriodAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String name,String descr){
        // Se valida que el activity no se este destruyendo
        if(!isFinishing() && !isDestroyed()){
            DialogHelper.showMessageDialog(this, name, descr);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 423 with result 140 is handled. data is read without a null check, so this
        // path expects an Intent that carries the period extra.
        if(requestCode==423)
        {
            if(resultCode==140)
            {
                UserPeriodComplete period=(UserPeriodComplete) data.getSerializableExtra(
                                                  strings.protection.decoder.StringDecryptor.decrypt(-6526481929874728534L));
                presenter.updatePeriod(period);
            }
        }
    }

    @Override public void onBackPressed()
    {
        // Every back press reports result 141 to the caller and closes the screen.
        setResult(141);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_period);
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        Intent intent=getIntent();
        // The presenter is built after binding and layout setup, so any view calls made from its
        // constructor find recyclerView ready.
        presenter=new DetailPeriodPresenterImpl(this,intent);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Se inflan las opciones del menu
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_period, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the help address of the presenter's current period in an external activity. The
        // cancel item asks the presenter for its comment dialog instead.
        if (item.getItemId() == R.id.action_info) {
            // Mostramos la url para obtener ayuda en una página web
            startActivity(new Intent(
                    strings.protection.decoder.StringDecryptor.decrypt(-6526481624932050518L),
                    Uri.parse(presenter.getPeriod().getHelpDocumentUrl())));
        } else if (item.getItemId() == R.id.action_cancel) {
            presenter.openCommentDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu)
    {
        boolean result=super.onPrepareOptionsMenu(menu);

        // The items are looked up and tinted again each time the menu is prepared. The presenter
        // then decides their visibility, so that visibility follows the latest period state.
        infoMenuItem=menu.findItem(R.id.action_info);
        infoMenuItem.getIcon().setColorFilter(getResources().getColor(R.color.colorWhite),
                PorterDuff.Mode.SRC_ATOP);

        cancelMenuItem=menu.findItem(R.id.action_cancel);
        cancelMenuItem.getIcon().setColorFilter(getResources().getColor(R.color.colorWhite),
                PorterDuff.Mode.SRC_ATOP);

        presenter.updateHelpButton();
        presenter.updateActionButtons();

        return result;
    }

}
