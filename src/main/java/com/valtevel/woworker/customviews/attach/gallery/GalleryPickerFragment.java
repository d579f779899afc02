/*
 * Shows one media type as a two-column grid of buckets. The type and selection limits come from
 * the arguments set by GalleryPagerAdapter, and the buckets come from a MediaStore query. Tapping
 * a bucket starts GallerySelectorActivity with request code 407. When that activity returns result
 * 126 or 133, the selected list is forwarded under the same code and the hosting
 * GalleryPickerActivity finishes. Other results leave the picker open.
 */
package com.valtevel.woworker.customviews.attach.gallery;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valtevel.woworker.beans.Bucket;
import com.valtevel.woworker.customviews.attach.gallery.selector.GallerySelectorActivity;

import encoded.strings.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickerFragment extends Fragment {

  @BindView(R.id.grid_view) GridView gridView;
  @BindView(R.id.send) FloatingActionButton send;

  private boolean showImages;
  private boolean showVideos;
  private int minSelection;
  private int maxSelection;

  /**
   * Queries external images with a two-column projection. The first column is read by name as the
   * bucket ID, and the second is read by index as the path suffix. The result keeps only the first
   * row of each bucket, in query order: for rows with IDs A, A, B it holds A with its first row's
   * path, then B. A null cursor gives an empty list.
   */
  public static List<Bucket> loadImageBuckets(Context context) {
    List<Bucket> result = new ArrayList<>();
    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    String[] projection =
        { StringDecryptor.decrypt(-6526422053735654998L), StringDecryptor.decrypt(-6526422139635000918L)
            };
    String orderBy = StringDecryptor.decrypt(-6526422156814870102L);
    List<String> processedItems = new ArrayList<>();
    Cursor cursor = context.getContentResolver().query(uri, projection, null, null, orderBy);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String bucketId = cursor.getString(cursor.getColumnIndex(projection[0]));
        // The path is the images content URI, a separator, and the value of the second projected
        // column.
        String path = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + StringDecryptor.decrypt(-6526422225534346838L) + cursor.getString(1);
        // Only the first row of each bucket is kept
        if (!processedItems.contains(bucketId)) {
          processedItems.add(bucketId);
          result.add(new Bucket(bucketId, path));
        }
      }
      cursor.close();
    }
    return result;
  }

  /**
   * Works like loadImageBuckets, but over the external video content URI. The path prefix comes
   * from the local uri variable.
   */
  public static List<Bucket> loadVideoBuckets(Context context) {
    List<Bucket> result = new ArrayList<>();
    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    String[] projection =
        { StringDecryptor.decrypt(-6526422234124281430L),
                StringDecryptor.decrypt(-6526422320023627350L) };
    String orderBy = StringDecryptor.decrypt(-6526422337203496534L);
    List<String> processedItems = new ArrayList<>();
    Cursor cursor = context.getContentResolver().query(uri, projection, null, null, orderBy);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String bucketId = cursor.getString(cursor.getColumnIndex(projection[0]));
        String path =
            uri + StringDecryptor.decrypt(-6526422405922973270L) + cursor.getString(1);
        if (!processedItems.contains(bucketId)) {
          processedItems.add(bucketId);
          result.add(new Bucket(bucketId, path));
        }
      }
      cursor.close();
    }
    return result;
  }

  /**
   * Request code 407 is the one used by the grid click below. Results 126 and 133 differ only in
   * the code passed back to the caller. The cast requires the host to be GalleryPickerActivity.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

    if (requestCode == 407 && resultCode == 126) {
      ((GalleryPickerActivity) getActivity()).tintBackIcon();
      ArrayList selecteds = data.getParcelableArrayListExtra(
          StringDecryptor.decrypt(-6526422414512907862L));

      Intent resultIntent = new Intent();
      resultIntent.putExtra(StringDecryptor.decrypt(-6526422435987744342L), selecteds);
      // The same result code is returned, so the caller can tell the two outcomes apart.
      getActivity().setResult(126, resultIntent);
      getActivity().finish();
    } else if (requestCode == 407 && resultCode == 133) {
      ((GalleryPickerActivity) getActivity()).tintBackIcon();
      ArrayList selecteds = data.getParcelableArrayListExtra(
          StringDecryptor.decrypt(-6526422457462580822L));

      Intent resultIntent = new Intent();
      resultIntent.putExtra(StringDecryptor.decrypt(-6526422478937417302L), selecteds);
      getActivity().setResult(133, resultIntent);
      getActivity().finish();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.gallery_picker_fragment, container, false);
    ButterKnife.bind(this, view);

    // Without arguments, the limits stay 0 and both flags stay false, which makes the grid show
    // videos.
    Bundle b = getArguments();
    if (b != null) {
      minSelection = b.getInt(StringDecryptor.decrypt(-6526421856167159382L), 0);
      maxSelection = b.getInt(StringDecryptor.decrypt(-6526421903411799638L), 0);
      showImages = b.getBoolean(StringDecryptor.decrypt(-6526421950656439894L));
      showVideos = b.getBoolean(StringDecryptor.decrypt(-6526422002196047446L));
    }

    gridView.setNumColumns(2);

    // Any page without the image flag lists video buckets.
    if (showImages) gridView.setAdapter(
        new GalleryPickerAdapter(getContext(), loadImageBuckets(getContext())));
    else gridView.setAdapter(
          new GalleryPickerAdapter(getContext(), loadVideoBuckets(getContext())));

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The grid's item is the Bucket object returned by GalleryPickerAdapter.getItem.
        Bucket bucket = (Bucket) gridView.getItemAtPosition(position);
        Intent intent = new Intent(GalleryPickerFragment.this.getActivity(), GallerySelectorActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526421293526443606L), minSelection);
        intent.putExtra(StringDecryptor.decrypt(-6526421340771083862L), maxSelection);
        intent.putExtra(StringDecryptor.decrypt(-6526421388015724118L), showImages);
        intent.putExtra(StringDecryptor.decrypt(-6526421439555331670L), showVideos);
        intent.putExtra(StringDecryptor.decrypt(-6526421491094939222L), bucket.getName());
        // Starting the activity from the fragment, rather than from the activity, routes the
        // result to this fragment's onActivityResult.
        startActivityForResult(intent, 407);
      }
    });

    return view;
  }
}
