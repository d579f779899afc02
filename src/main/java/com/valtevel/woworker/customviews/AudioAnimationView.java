/*
 * Builds a pulsing decoration for audio. It inflates audio_animation_view into itself and binds
 * containerAnimation, then stacks three full-size circular bars in that container, each fainter
 * than the last. Each bar gets its own rotate and scale animation from setAnimation, started
 * through a Handler 100 ms after the view is built, so each bar has its own random values.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.WorkerUtils;

import decoder.StringDecryptor;

public class AudioAnimationView extends RelativeLayout {

    @BindView(R.id.container_animation)
    RelativeLayout containerAnimation;

    public AudioAnimationView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The inflater comes from a system service whose name is passed through StringDecryptor.
        // Inflating with this as the root makes the view the layout's parent, and binding has to
        // follow inflation so containerAnimation exists before the loop adds to it.
        final LayoutInflater LayoutInflater =
                (LayoutInflater) getContext().
                        getSystemService(StringDecryptor.decrypt(-6526440006698952278L));

        View contentView = LayoutInflater.
                inflate(R.layout.audio_animation_view, this);

        ButterKnife.bind(this, contentView);

        for(int i = 0; i < 3; i++) {
            final LinearLayout bar = new LinearLayout(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            bar.setLayoutParams(params);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setBackgroundResource(R.drawable.circle_audio_animation);
            // Integer division gives alphas of 255, 127 and 85 for i = 0, 1 and 2, so each later
            // bar is fainter.
            bar.getBackground().setAlpha(255/(i + 1));
            containerAnimation.addView(bar);

            // The Handler uses the looper of the thread running the constructor, so setAnimation
            // runs on that thread; the final bar reference lets the Runnable reach its own bar.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAnimation(bar);
                }
            }, 100);
        }
    }

    public void setAnimation(View obj) {
        // Both scale offsets fall in [0, 0.25): nextFloat gives [0, 1), which is halved here and
        // halved again below. For example, 0.6 becomes 0.15, so the bar scales between 0.85 and 1.
        double value = WorkerUtils.random.nextFloat() * (0.5 - 0f) + 0f;
        float val = ((float) value) * 0.5f;

        double value2 = WorkerUtils.random.nextFloat() * (0.5 - 0f) + 0f;
        float val2 = ((float) value2) * 0.5f;

        // The scale duration lies between 2000 and just under 2500 ms, unlike the fixed 4000 ms
        // rotation, so scale and spin cycles do not line up.
        double value3 = WorkerUtils.random.nextDouble() * 500 + 2000;
        long lon = (long) value3;

        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(4000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.REVERSE);
        obj.setAnimation(rotate);

        ScaleAnimation scale = new ScaleAnimation(1 - val, 1,
                1, 1 - val2, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(lon);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setRepeatMode(Animation.REVERSE);

        // With true, the set shares one interpolator across both animations, and both repeat
        // forever in reverse.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(rotate);
        obj.startAnimation(set);
    }
}
