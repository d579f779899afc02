/*
 * Fills the three view fields of AudioChatView.AppViewHolder from a container view and clears them
 * on unbind; the holder's constructor reaches this class through ButterKnife.bind.
 */
package com.valtevel.woworker.customviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

import rm.com.audiowave.AudioWaveView;

public class AudioChatView$AppViewHolder_ViewBinding implements Unbinder {
  private AudioChatView.AppViewHolder target;

  public AudioChatView$AppViewHolder_ViewBinding(AudioChatView.AppViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or has another type. So play_button,
    // audio_wave and duration must all be in the inflated layout as an ImageView, an AudioWaveView
    // and a TextViewCF.
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'playButton'", ImageView.class);
    target.audioWave = Utils.findRequiredViewAsType(source, R.id.audio_wave, "field 'audioWave'", AudioWaveView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    AudioChatView.AppViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playButton = null;
    target.audioWave = null;
    target.duration = null;
  }
}
