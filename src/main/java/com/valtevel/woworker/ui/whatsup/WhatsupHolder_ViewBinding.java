/*
 * Fills WhatsupHolder's close icon and container from the given source view by id, and nulls them
 * on unbind. A missing view or a view of the wrong type makes the lookup fail with the quoted
 * field description.
 */
package com.valtevel.woworker.ui.whatsup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class WhatsupHolder_ViewBinding implements Unbinder {
  private WhatsupHolder target;

  @UiThread
  public WhatsupHolder_ViewBinding(WhatsupHolder target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'ivClose'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsupHolder target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.llContainer = null;
  }
}
