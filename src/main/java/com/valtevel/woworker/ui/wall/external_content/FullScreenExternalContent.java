/*
 * Shows a WebView in full screen after another screen has stored it in
 * ExternalContentWebViewHolder. The view is moved into this activity's container on resume and
 * detached from its parent on pause. An intent integer picks the corner (1 to 4) for a button that
 * closes the activity, and an intent boolean chooses sensor or portrait orientation. Back presses
 * step through the WebView's history first, and leave the activity only when that history is
 * empty. If the holder has no WebView on pause or resume, the activity finishes.
 */
package com.valtevel.woworker.ui.wall.external_content;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;

import deobfuscation.strings.runtime.StringDecryptor;

import java.util.HashMap;

public class FullScreenExternalContent extends BaseActivity
{
    @BindView(R.id.layout_container) RelativeLayout layoutContainer;
    @BindView(R.id.fullscreen) LinearLayout fullscreen;
    @BindView(R.id.fullscreen_img) ImageView fullscreenImg;
    /**
     * Corner number read from the intent; 0 when the extra is absent, which hides the button.
     */
    private int position;
    /**
     * Maps corner numbers 1 to 4 to parent alignment rules; filled in onCreate, before onResume
     * reads it through placeFullscreenButton.
     */
    private HashMap<Integer, int[]> rulesByPosition;

    // Parent alignment rules for each corner the fullscreen button can sit in
    private void initRules()
    {
        rulesByPosition = new HashMap<>();
        rulesByPosition.put(1, new int[]{RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.ALIGN_PARENT_LEFT});
        rulesByPosition.put(2, new int[]{RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.ALIGN_PARENT_RIGHT});
        rulesByPosition.put(3, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.ALIGN_PARENT_RIGHT});
        rulesByPosition.put(4, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.ALIGN_PARENT_LEFT});
    }

    private void placeFullscreenButton(int position)
    {
        // Raises the container's child at index 1 above its siblings before the button is
        // positioned; onResume later raises index 0 as well.
        layoutContainer.getChildAt(1).bringToFront();
        // Any position outside 1 to 4, including the default 0, has no rules and leaves the button
        // invisible; e.g. 3 adds ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT.
        if(position > 0 && position < 5)
        {
            int[] rules = rulesByPosition.get(position);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fullscreen.getLayoutParams();
            // addRule adds to the existing params rather than replacing them, so rules from the
            // layout file stay in place.
            for(int rule: rules){
                layoutParams.addRule(rule);
            }
            fullscreen.setLayoutParams(layoutParams);
            fullscreen.setVisibility(View.VISIBLE);
        }else{
            fullscreen.setVisibility(View.INVISIBLE);
        }
    }

    public void goBack2()
    {
        if(ExternalContentWebViewHolder.getInstance().getWebView() != null)
        {
            ExternalContentWebViewHolder.getInstance().getWebView().goBack();
        }
    }

    public boolean canGoBack2()
    {
        // The null check runs first, so canGoBack is only called on an existing WebView.
        return ExternalContentWebViewHolder.getInstance().getWebView() != null &&
                ExternalContentWebViewHolder.getInstance().getWebView().canGoBack();
    }

    @Override
    public void onBackPressed()
    {
        if(canGoBack2())
        {
            goBack2();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which follows.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.fragment_external_content);
        ButterKnife.bind(this);
        // A missing extra yields 0, which placeFullscreenButton treats as the hidden-button case.
        position = getIntent().getIntExtra(StringDecryptor.decode(-6526588367754258006L),0);
        // True lets the sensor choose any rotation; false or absent locks the screen to portrait.
        if(getIntent().getBooleanExtra(StringDecryptor.decode(-6526588432178767446L),false)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }else{setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}

        fullscreenImg.setImageDrawable(getResources().getDrawable(R.drawable.menucell_icon_normalscreen));
        // The button only closes this activity; the WebView itself is still referenced by the
        // holder.
        fullscreen.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // onResume runs after onCreate and needs these rules for placeFullscreenButton.
        initRules();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // A view can have only one parent, so detaching it on pause lets the same WebView be added
        // to another container later.
        if(ExternalContentWebViewHolder.getInstance().getWebView() == null)
        {
            finish();
        }else{
            ((ViewGroup) ExternalContentWebViewHolder.getInstance().getWebView().getParent())
                    .removeView(ExternalContentWebViewHolder.getInstance().getWebView());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(ExternalContentWebViewHolder.getInstance().getWebView() == null)
        {
            finish();
        }else{
            // bringToFront moves a child to the end of the child list, so the order of these three
            // calls decides which view draws on top.
            layoutContainer.addView(ExternalContentWebViewHolder.getInstance().getWebView());
            placeFullscreenButton(position);
            layoutContainer.getChildAt(0).bringToFront();
        }
    }
}
