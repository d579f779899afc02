/*
 * Feeds a grid with one cell per media bucket. Each cell shows a preview loaded through GlideUtils
 * from the bucket's first contained path, together with the bucket's name. Cells reuse their views
 * through a Holder kept in each view's tag.
 */
package com.valtevel.woworker.customviews.attach.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Bucket;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.SquareImageView;

import encoded.strings.runtime.StringDecryptor;

import java.util.List;

public class GalleryPickerAdapter extends BaseAdapter {

  private final List<Bucket> buckets;
  private Context context;

  public GalleryPickerAdapter(Context context, List<Bucket> buckets) {
    this.context = context;
    this.buckets = buckets;
  }

  @Override public int getCount() {
    return buckets.size();
  }

  @Override public Object getItem(int i) {
    return buckets.get(i);
  }

  /**
   * Every item reports ID 0, so IDs cannot tell items apart.
   */
  @Override public long getItemId(int i) {
    return 0;
  }

  /**
   * A view is inflated and given a Holder only when no recycled view is offered. Recycled views
   * reuse the Holder from their tag. Inflating with a null parent drops the root's layout
   * parameters.
   */
  @Override public View getView(int i, View view, ViewGroup viewGroup) {
    Holder holder;
    if (view == null) {
      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(StringDecryptor.decrypt(-6526421224806966870L));
      view = inflater.inflate(R.layout.gallery_picker_item, null);
      holder = new Holder(view);
      view.setTag(holder);
    } else {
      holder = (Holder) view.getTag();
    }

    // The image is reloaded on every call, so a recycled cell never keeps the previous bucket's
    // preview.
    GlideUtils.forContext(context)
        .load(buckets.get(i).getFirstImageContainedPath())
        .into(holder.imagePreview);

    holder.textPath.setText(buckets.get(i).getName());

    return view;
  }

  public class Holder {

    @BindView(R.id.image_preview) SquareImageView imagePreview;
    @BindView(R.id.text_path) TextView textPath;

    public Holder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
