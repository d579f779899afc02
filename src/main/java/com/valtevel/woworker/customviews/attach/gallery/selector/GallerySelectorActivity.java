/*
 * Shows the photos or videos of one media bucket in a four-column grid and returns the chosen
 * items' content URIs to the caller as an activity result. onCreate reads the limits, the media
 * type and the bucket from the intent, queries MediaStore into a list of ImagePath items and hands
 * that list to GallerySelectorAdapter. A plain tap returns one item at once. A long press or the
 * menu_type option switches to multi-select mode, where taps toggle items in selectedItems up to
 * maxSelectable and the send button returns them all. The checked flag on each ImagePath is shared
 * with the adapter, which redraws from it whenever notifyDataSetChanged is called.
 */
package com.valtevel.woworker.customviews.attach.gallery.selector;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.ImagePath;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import stringcipher.core.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class GallerySelectorActivity extends BaseActivity {

    @BindView (R.id.grid_view)
    GridView gridView;

    @BindView (R.id.send)
    FloatingActionButton send;

    private GallerySelectorAdapter adapter;
    private MenuItem menuTypeItem;
    /**
     * maxSelectable is copied from photoLimit or videoLimit depending on showImages and caps
     * selectedItems; with 0, handleItemSelection rejects every new item, and with 0 or 1 the
     * menu_type item stays hidden.
     */
    private int photoLimit, videoLimit, maxSelectable;
    private boolean showImages;
    /**
     * Decides whether a tap returns a single item straight away or toggles it in the selection.
     */
    private boolean multiSelectMode = false;
    /**
     * Items are kept in the order they were picked, which is also the order of the URIs the send
     * button returns.
     */
    private ArrayList<ImagePath> selectedItems = new ArrayList<>();
    /**
     * Bucket name used both as the MediaStore selection argument and as the action bar title
     * outside multi-select mode.
     */
    private String folderPath;
    // A long press is followed by a click event, which has to be ignored.
    private boolean suppressNextClick = false;

    /**
     * Linear scan on path strings, so building a list of n rows with it costs O(n²) comparisons;
     * the queries use it to drop duplicate paths.
     */
    private boolean containsPath(List<ImagePath> list, String path) {
        for (ImagePath img : list) {
            if (img.getPath().equals(path)) return true;
        }
        return false;
    }

    /**
     * Callers change selectedItems before calling this, so the title shows the new count; for
     * example, picking a third item with maxSelectable 5 puts 3 and 5 into the title. It then
     * flips the item's checked flag and redraws the grid so the adapter shows or hides the
     * overlay.
     */
    private void toggleItem(ImagePath item) {
        setActionBarTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526420541907166806L)) + StringDecryptor.decrypt(-6526420580561872470L) + selectedItems.size() + StringDecryptor.decrypt(-6526420589151807062L) + maxSelectable);
        item.toggleChecked();
        adapter.notifyDataSetChanged();
    }

    /**
     * invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which applies the
     * same maxSelectable > 1 rule.
     */
    private void updateMenuVisibility() {
        if (maxSelectable > 1) menuTypeItem.setVisible(true);
        else menuTypeItem.setVisible(false);
        invalidateOptionsMenu();
    }

    /**
     * A selected item is removed; an unselected one is added unless the cap is already reached, in
     * which case the tap is ignored and the send button is left as it was.
     */
    private void handleItemSelection(ImagePath item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            toggleItem(item);
        } else if (selectedItems.size() == maxSelectable) return;
        else {
            selectedItems.add(item);
            toggleItem(item);
        }
        // The send button is visible exactly while at least one item is selected.
        if (selectedItems.size() > 0) send.show();
        else send.hide();
    }

    /**
     * Rebuilds the action bar on every call. Multi-select mode gets a white bar with a back arrow
     * in the primary colour, and WorkerUtils.primaryColor goes into the HTML around the title.
     * Otherwise the bar is the primary colour with a white arrow.
     */
    public void setActionBarTitle(String title) {
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (multiSelectMode) {
            getSupportActionBar().setTitle(Html.fromHtml(StringDecryptor.decrypt(-6526420301388998230L) + WorkerUtils.primaryColor +
                    StringDecryptor.decrypt(-6526420361518540374L) + title + StringDecryptor.decrypt(-6526420374403442262L)));
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        } else {
            getSupportActionBar().setTitle(Html.fromHtml(StringDecryptor.decrypt(-6526420408763180630L) + title + StringDecryptor.decrypt(-6526420507547428438L)));
            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(WorkerUtils.primaryColor));
        }
    }

    @Override
    public void onBackPressed() {
        // In multi-select mode, Back clears the selection and returns to single-tap mode instead
        // of closing. The flags are reset on the items themselves because the adapter draws from
        // them.
        if (multiSelectMode) {
            for (ImagePath img : selectedItems) img.setChecked(false);
            selectedItems.clear();
            multiSelectMode = false;
            // Restores menu_type, which the long-press and menu handlers hid.
            updateMenuVisibility();
            send.hide();
            setActionBarTitle(folderPath);
            adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_picker_fragment);
        // Must follow setContentView so that gridView and send can be found.
        ButterKnife.bind(this);
        // Missing extras default to 0 or false, so an intent without limits yields maxSelectable
        // 0.
        photoLimit = getIntent().getIntExtra(StringDecryptor.decrypt(-6526420082345666134L), 0);
        videoLimit = getIntent().getIntExtra(StringDecryptor.decrypt(-6526420129590306390L), 0);
        showImages = getIntent().getBooleanExtra(StringDecryptor.decrypt(-6526420176834946646L), false);
        getIntent().getBooleanExtra(StringDecryptor.decrypt(-6526420228374554198L), false);
        folderPath = getIntent().getStringExtra(StringDecryptor.decrypt(-6526420279914161750L));
        setStatusBarColor(WorkerUtils.primaryColor);
        setActionBarTitle(folderPath);
        // The limit for the media type being shown becomes the selection cap.
        if (showImages) maxSelectable = photoLimit;
        else maxSelectable = videoLimit;
        send.setBackgroundTintList(ColorStateList.valueOf(WorkerUtils.primaryColor));
        // Returns every selected item as a parsed URI list. The result code is 126 for images and
        // 133 for videos, so the caller can tell which kind came back.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> uriList = new ArrayList<>();
                for (ImagePath img : selectedItems) uriList.add(Uri.parse(img.getPath()));
                Intent intent = new Intent();
                intent.putExtra(StringDecryptor.decrypt(-6526420039395993174L), uriList);
                if (showImages) setResult(126, intent);
                else setResult(133, intent);
                finish();
            }
        });
        // The MediaStore query runs on the main thread before the grid is filled.
        if (showImages) adapter = new GallerySelectorAdapter(this, queryImages(folderPath));
        else adapter = new GallerySelectorAdapter(this, queryVideos(folderPath));
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(AppUtils.dpToPx(5));
        gridView.setVerticalSpacing(AppUtils.dpToPx(5));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops the click that follows a long press; otherwise the item the long press
                // just selected would be toggled straight back off.
                if (suppressNextClick) { suppressNextClick = false; return; }
                if (multiSelectMode) {
                    ImagePath item = (ImagePath) gridView.getItemAtPosition(position);
                    handleItemSelection(item);
                } else {
                    // Outside multi-select mode, a tap returns a one-element URI list with the
                    // same result codes as the send button.
                    ArrayList<Uri> uriList = new ArrayList<>();
                    uriList.add(Uri.parse(((ImagePath) gridView.getItemAtPosition(position)).getPath()));
                    Intent intent = new Intent();
                    intent.putExtra(StringDecryptor.decrypt(-6526420060870829654L), uriList);
                    if (showImages) setResult(126, intent);
                    else setResult(133, intent);
                    finish();
                }
            }
        });
        // Enters multi-select mode and selects the pressed item. Returning false lets the trailing
        // click through, and suppressNextClick then discards it.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                suppressNextClick = true;
                multiSelectMode = true;
                // menuTypeItem is assigned in onPrepareOptionsMenu, so the menu must have been
                // prepared before a long press.
                menuTypeItem.setVisible(false);
                ImagePath item = (ImagePath) gridView.getItemAtPosition(position);
                handleItemSelection(item);
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery_picker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Enters multi-select mode without selecting anything, so the send button stays hidden
        // until the first pick.
        if (id == R.id.menu_type) {
            multiSelectMode = true;
            setActionBarTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526421156087490134L)));
            menuTypeItem.setVisible(false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps a reference to menu_type for the other handlers, tints its icon white and shows it
        // only when more than one item may be picked.
        boolean customMenu = super.onPrepareOptionsMenu(menu);
        menuTypeItem = menu.findItem(R.id.menu_type);
        menuTypeItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        menuTypeItem.setVisible(maxSelectable > 1);
        return customMenu;
    }

    /**
     * Selects rows of the external images collection that match bucketName, in the fixed sort
     * order. Each path is the collection URI, a fixed separator and column 1 of the row, so paths
     * are content URIs that Uri.parse turns back into Uris. Duplicate paths are skipped, and a
     * null cursor yields an empty list.
     */
    public List<ImagePath> queryImages(String bucketName) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {StringDecryptor.decrypt(-6526420597741741654L), StringDecryptor.decrypt(-6526420683641087574L)};
        String selection = StringDecryptor.decrypt(-6526420700820956758L);
        String sortOrder = StringDecryptor.decrypt(-6526420799605204566L);
        List<ImagePath> results = new ArrayList<>();
        Cursor cursor = getContentResolver().query(uri, projection, selection, new String[]{bucketName}, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Index 1 is the second projection entry.
                String absolutePathOfImage = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + StringDecryptor.decrypt(-6526420868324681302L) + cursor.getString(1);
                if (!containsPath(results, absolutePathOfImage)) results.add(new ImagePath(absolutePathOfImage));
            }
            cursor.close();
        }
        return results;
    }

    /**
     * Works like queryImages but against the video collection, taking the URI prefix from the
     * local uri.
     */
    public List<ImagePath> queryVideos(String bucketName) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {StringDecryptor.decrypt(-6526420876914615894L), StringDecryptor.decrypt(-6526420962813961814L)};
        String selection = StringDecryptor.decrypt(-6526420979993830998L);
        String sortOrder = StringDecryptor.decrypt(-6526421078778078806L);
        List<ImagePath> results = new ArrayList<>();
        Cursor cursor = getContentResolver().query(uri, projection, selection, new String[]{bucketName}, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String absolutePathOfImage = uri + StringDecryptor.decrypt(-6526421147497555542L) + cursor.getString(1);
                if (!containsPath(results, absolutePathOfImage)) results.add(new ImagePath(absolutePathOfImage));
            }
            cursor.close();
        }
        return results;
    }
}
