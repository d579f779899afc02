/*
 * Spinner adapter for visibility options. It keeps its own reference to the list it was given and
 * answers counts, items and labels from it, using the position as the item id. ArrayAdapter
 * inflates each row from the resource id and fills in the item's toString(), which is then
 * replaced by the option label.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

public class VisibilityOptionAdapter extends ArrayAdapter<VisibilityOption> {

  /**
   * Same list object handed to the superclass, so counts and items here match what ArrayAdapter
   * holds unless one side is changed separately.
   */
  private ArrayList<VisibilityOption> options;

  public VisibilityOptionAdapter(Context context, int textViewResourceId,
      ArrayList<VisibilityOption> objects) {
    super(context, textViewResourceId, objects);
    options = objects;
  }

  @Override public VisibilityOption getItem(int position) {
    return options.get(position);
  }

  @Override public int getCount() {
    return options.size();
  }


  @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // The row must be a TextView, so the resource passed to the constructor has to be a plain text
    // layout or this cast fails.
    TextView label = (TextView) super.getDropDownView(position, convertView, parent);
    label.setText(options.get(position).getLabel());
    return label;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    TextView label = (TextView) super.getView(position, convertView, parent);
    // The closed spinner drops its left padding and uses the primary color, which sets it apart
    // from the dropdown rows.
    label.setPadding(0, label.getPaddingTop(), label.getPaddingRight(), label.getPaddingBottom());
    label.setText(options.get(position).getLabel());
    label.setTextColor(WorkerUtils.primaryColor);
    return label;
  }

  /**
   * Ids equal positions, so they change whenever the list is reordered.
   */
  @Override public long getItemId(int position) {
    return position;
  }
}
