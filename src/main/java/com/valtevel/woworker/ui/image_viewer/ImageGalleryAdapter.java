/*
 * Supplies one ViewPager page per MultimediaFile. Each page is inflated, its footer is tagged with
 * a fixed prefix plus the position, and all media rendering is delegated to the GalleryListener.
 * When a Multimedia list is present, each page also shows a footer with a formatted date and a
 * destination link. That footer fades in and then hides itself, and taps on the page toggle it.
 * With an empty Multimedia list, footers and tap handlers are left out.
 */
package com.valtevel.woworker.ui.image_viewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Multimedia;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.utils.DateUtils;

import generated.strings.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryAdapter extends PagerAdapter {

    public interface GalleryListener {
        void bindMedia(ImageView imageView, MultimediaFile mediaFile, RelativeLayout container);

        void openDestination(Multimedia media);
    }

    /**
     * Both lists are read with the same position. multimedia is either empty or expected to be at
     * least as long as files.
     */
    private final ArrayList<MultimediaFile> files;
    private final List<Multimedia> multimedia;

    /**
     * Must be set before pages are instantiated, because instantiateItem calls bindMedia on it
     * unconditionally.
     */
    private GalleryListener listener;

    public ImageGalleryAdapter(Context context, ArrayList<MultimediaFile> files, List<Multimedia> multimedia) {
        this.files = files;
        this.multimedia = multimedia;
    }

    /**
     * Fades from transparent to opaque. When it ends, the layout is made visible and fadeOut is
     * chained with both flags set: it waits 2000 ms, then fades over 1000 ms and ends GONE. Every
     * fade-in therefore ends in an automatic hide.
     */
    private void fadeIn(final RelativeLayout layout, boolean longOffset) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        if (longOffset) {
            animation.setDuration(1000);
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.setVisibility(View.VISIBLE);
                fadeOut(layout, true, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(animation);
    }

    /**
     * setFillAfter keeps the final transparent state. The end callback sets GONE, so a later
     * visibility check in toggleFooter sees the footer as hidden.
     */
    private void fadeOut(final RelativeLayout layout, boolean longOffset, boolean withOffset) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        if (longOffset) {
            animation.setDuration(1000);
        }
        if (withOffset) {
            animation.setStartOffset(2000);
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(animation);
    }

    public void setListener(GalleryListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The system service name comes from StringDecryptor and is cast to LayoutInflater.
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(StringDecryptor.decrypt(-6526541024329754198L));
        View view = inflater.inflate(R.layout.fullscreen_image, null);
        final ImageView imageView = view.findViewById(R.id.iv);
        final RelativeLayout container1 = view.findViewById(R.id.rl);
        final RelativeLayout footer = view.findViewById(R.id.footer_multimedia);
        final TextView date = view.findViewById(R.id.date);
        final LinearLayout destination = view.findViewById(R.id.destination);

        // This tag is what the activity's page listener searches for to find the current page's
        // footer.
        footer.setTag(StringDecryptor.decrypt(-6526541093049230934L) + position);

        // The launcher icon is shown until bindMedia replaces it or clears it.
        imageView.setImageDrawable(container.getContext().getResources().getDrawable(R.mipmap.ic_launcher));

        final MultimediaFile mediaFile = files.get(position);

        // Footer setup and the tap handlers apply only when Multimedia data exists. The item at
        // the same position as the file is used.
        if (multimedia.size() > 0) {
            final Multimedia mediaItem = multimedia.get(position);
            footer.setVisibility(View.VISIBLE);
            showFooter(footer);
            date.setText(DateUtils.reformatDate(mediaItem.getDate(), StringDecryptor.decrypt(-6526541114524067414L), StringDecryptor.decrypt(-6526541200423413334L)));
            destination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openDestination(mediaItem);
                }
            });
            container1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFooter(footer);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFooter(footer);
            }
        });
        }

        // Called for every page, with the inner container that video views and palette backgrounds
        // are applied to.
        listener.bindMedia(imageView, mediaFile, container1);

        // The page's root view is also returned as its key, which isViewFromObject compares by
        // identity.
        container.addView(view, 0);
        return view;
    }

    /**
     * A visible footer fades out at once. A hidden one fades in, and fadeIn then schedules its own
     * delayed fade-out.
     */
    public void toggleFooter(final RelativeLayout footer) {
        if (multimedia.size() == 0 || footer == null) return;
        if (footer.getVisibility() == View.VISIBLE) fadeOut(footer, false, false);
        else fadeIn(footer, false);
    }

    /**
     * Visibility is set first so the fade-in animation is drawn on a visible view.
     */
    public void showFooter(final RelativeLayout footer) {
        if (multimedia.size() == 0 || footer == null) return;
        footer.setVisibility(View.VISIBLE);
        fadeIn(footer, false);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root view that instantiateItem added and returned.
        container.removeView((View) object);
    }

}
