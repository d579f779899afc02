package com.valtevel.woworker.ui.record_sound;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class RecordSoundActivity_ViewBinding implements Unbinder {
    private RecordSoundActivity target;

    public RecordSoundActivity_ViewBinding(RecordSoundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecordSoundActivity_ViewBinding(RecordSoundActivity target, View source) {
        this.target = target;

        target.layoutAnimation = Utils.findRequiredViewAsType(source, R.id.layout_animation, "field 'layoutAnimation'", RelativeLayout.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextViewCF.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", RelativeLayout.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextViewCF.class);
    }

    @Override
    public void unbind() {
        RecordSoundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAnimation = null;
        target.time = null;
        target.send = null;
        target.cancel = null;
    }
}
