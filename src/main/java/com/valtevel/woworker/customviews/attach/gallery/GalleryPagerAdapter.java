/*
 * Supplies the gallery picker's view pager with pages. Each page is a new GalleryPickerFragment
 * whose argument bundle carries the selection limits and one media-type flag. The page count is
 * fixed at construction, and getItem builds fragments only for positions 0 and 1; any other
 * position returns null.
 */
package com.valtevel.woworker.customviews.attach.gallery;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import encoded.strings.runtime.StringDecryptor;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Number of pages reported to the pager; GalleryPickerActivity passes its tab count, from 0 to
   * 2.
   */
  int pageCount;
  int minSelection;
  int maxSelection;

  private final boolean showVideos;
  private final boolean showImages;

  public GalleryPagerAdapter(FragmentManager fm, int pageCount, int minSelection, int maxSelection,
      boolean showVideos, boolean showImages) {
    super(fm);
    this.pageCount = pageCount;
    this.minSelection = minSelection;
    this.maxSelection = maxSelection;
    this.showVideos = showVideos;
    this.showImages = showImages;
  }

  @Override public int getCount() {
    return pageCount;
  }

  /**
   * Position 0 carries the image flag when only images are wanted, and otherwise the video flag;
   * position 1 always carries the image flag. Example: videos and images both on gives page 0 the
   * video flag set to true and page 1 the image flag set to true. Images only gives a count of 1,
   * and page 0 gets the image flag set to true.
   */
  @Override public Fragment getItem(int position) {
    switch (position) {
      case 0:
        Fragment fragment = new GalleryPickerFragment();
        Bundle b = new Bundle();
        b.putInt(StringDecryptor.decrypt(-6526421512569775702L), minSelection);
        b.putInt(StringDecryptor.decrypt(-6526421559814415958L), maxSelection);
        if (!showVideos && showImages) b.putBoolean(
            StringDecryptor.decrypt(-6526421607059056214L), showImages);
        else b.putBoolean(StringDecryptor.decrypt(-6526421658598663766L), showVideos);
        fragment.setArguments(b);
        return fragment;

      case 1:
        Fragment fragment2 = new GalleryPickerFragment();
        Bundle b2 = new Bundle();
        b2.putInt(StringDecryptor.decrypt(-6526421710138271318L), minSelection);
        b2.putInt(StringDecryptor.decrypt(-6526421757382911574L), maxSelection);
        b2.putBoolean(StringDecryptor.decrypt(-6526421804627551830L), showImages);
        fragment2.setArguments(b2);
        return fragment2;

      default:
        return null;
    }
  }
}
