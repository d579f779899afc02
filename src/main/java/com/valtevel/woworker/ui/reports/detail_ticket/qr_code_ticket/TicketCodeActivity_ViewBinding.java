/*
 * ButterKnife binding that assigns TicketCodeActivity's annotated view fields by resource id and
 * clears them on unbind. The one-argument constructor looks views up under the window's decor
 * view. Each lookup requires the view to exist with the stated type, and unbind may run only once.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.qr_code_ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class TicketCodeActivity_ViewBinding implements Unbinder {
  private TicketCodeActivity target;

  public TicketCodeActivity_ViewBinding(TicketCodeActivity target) {
    // Uses the decor view so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TicketCodeActivity_ViewBinding(TicketCodeActivity target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'infoContainer'", RelativeLayout.class);
    target.requestNumber = Utils.findRequiredViewAsType(source, R.id.request_number, "field 'requestNumber'", TextView.class);
    target.codeInfo = Utils.findRequiredViewAsType(source, R.id.code_info, "field 'codeInfo'", TextView.class);
    target.imageCodeContainer = Utils.findRequiredViewAsType(source, R.id.image_code_container, "field 'imageCodeContainer'", RelativeLayout.class);
    target.imageCode = Utils.findRequiredViewAsType(source, R.id.image_code, "field 'imageCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    TicketCodeActivity target = this.target;
    // A second unbind fails, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.infoContainer = null;
    target.requestNumber = null;
    target.codeInfo = null;
    target.imageCodeContainer = null;
    target.imageCode = null;
  }
}
