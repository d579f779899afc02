package com.valtevel.woworker.ui.login.client_code;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.EditTextCF;

public class ClientCodeActivity_ViewBinding implements Unbinder {
  private ClientCodeActivity target;

  public ClientCodeActivity_ViewBinding(ClientCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClientCodeActivity_ViewBinding(ClientCodeActivity target, View source) {
    this.target = target;

    target.clientCode = Utils.findRequiredViewAsType(source, R.id.clientCode, "field 'clientCode'", EditTextCF.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ButtonViewCF.class);
  }

  @Override
  public void unbind() {
    ClientCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientCode = null;
    target.next = null;
  }
}
