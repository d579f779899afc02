/*
 * Drives the cropper screen: on construction it reads the crop request from the intent, has the
 * view load the image and size the crop area, and may ask the model for profile frames. When
 * frames arrive it builds one clickable ProfileFrameView per frame, led by a no-frame entry, and
 * keeps the selection exclusive; choosing a frame loads its picture into the overlay, choosing the
 * empty entry hides the overlay.
 */
package com.valtevel.woworker.ui.cropper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtevel.woworker.beans.ProfileFrame;
import com.valtevel.woworker.customviews.cropper.ProfileFrameView;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class CropperPresenter implements CropperListener {
    private final CropperView               view;
    private final CropperModel              model;
    private final UserSession               userData;

    private                ArrayList<ProfileFrameView> frameViews = new ArrayList<>();
    private                Uri imageUri;
    private                int cropWidth;
    private                int cropHeight;
    private                boolean loadFramesOnStart;

    public CropperPresenter(CropperView view, Intent intent) {
        this.view = view;
        model = new CropperModelImpl(view.getContext());
        // The listener is set before loadFrames so the result reaches onFramesLoaded; the session
        // id of the loaded user is what gets sent as the user id.
        model.setListener(this);
        userData = model.getUserData();
        readIntent(intent);
        view.loadImage(imageUri);
        view.setImageSize(cropWidth, cropHeight);
        if (loadFramesOnStart) model.loadFrames(userData.getSessionId());
    }

    private void readIntent(Intent intent) {
        imageUri = (Uri) intent.getParcelableExtra(g.b.a.a_2.a(-6526604272018155094L));
        cropWidth = intent.getIntExtra(g.b.a.a_2.a(-6526604289198024278L), 0);
        cropHeight = intent.getIntExtra(g.b.a.a_2.a(-6526604345032599126L), 0);
        // Missing extras leave width and height at 0 and frame loading off.
        loadFramesOnStart = intent.getBooleanExtra(g.b.a.a_2.a(-6526604400867173974L), false);
    }

    private void selectFrame(ProfileFrameView selected) {
        for (ProfileFrameView frameView : frameViews) {
            // Compared by identity, so exactly the clicked view is marked selected and every other
            // one cleared.
            if (frameView == selected) {
                frameView.setFrameSelected(true);
            } else {
                frameView.setFrameSelected(false);
            }
        }
    }

    @Override
    public void onFramesLoaded(ArrayList<ProfileFrame> frames) {
        if (frames.size() > 0) {
            view.showFrameList();
            ProfileFrame empty = new ProfileFrame();
            empty.setEmptyFrame(true);
            empty.setName(LanguageManager.getString(g.b.a.a_2.a(-6526604448111814230L)));
            // The passed list is changed: the no-frame entry goes to index 0, so three frames give
            // four views with the empty one first.
            frames.add(0, empty);
        }
        for (ProfileFrame frame : frames) {
            ProfileFrameView frameView = new ProfileFrameView(view.getActivity(), frame);
            frameViews.add(frameView);
            if (frame.isEmptyFrame()) {
                frameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.getFrameView().setVisibility(View.INVISIBLE);
                        selectFrame((ProfileFrameView) v);
                    }
                });
                // The empty entry starts selected; as it comes first, no other view exists yet to
                // clear.
                selectFrame(frameView);
            } else {
                frameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.getFrameView().setVisibility(View.VISIBLE);
                        selectFrame((ProfileFrameView) v);
                        GlideUtils.forActivity(view.getActivity())
                                .load(frame.getUrl())
                                .into(view.getFrameView());

                    }
                });
            }
            view.addFrameView(frameView);
        }
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }
}
