/*
 * Connects DetailTicketActivity's two views to their ids in the ButterKnife style. The constructor
 * looks each id up under a source view and assigns the field, and unbind sets both fields back to
 * null.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.CommentView;

public class DetailTicketActivity_ViewBinding implements Unbinder {
  private DetailTicketActivity target;

  public DetailTicketActivity_ViewBinding( DetailTicketActivity target ) {
    // This form uses the window's decor view as the root for the lookup.
    this( target, target.getWindow().getDecorView() );
  }

  public DetailTicketActivity_ViewBinding( DetailTicketActivity target, View source ) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType( source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class );
    target.commentView = Utils.findRequiredViewAsType( source, R.id.comment_text, "field 'commentView'", CommentView.class );
  }

  @Override
  public void unbind() {
    DetailTicketActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of running again.
    if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
    this.target = null;

    target.recyclerView = null;
    target.commentView = null;
  }
}
