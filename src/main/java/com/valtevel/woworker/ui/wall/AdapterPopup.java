/*
 * Fills a popup list with rows for four kinds of item: company areas, external content, story
 * options and popup options, all drawn with one row layout. getView takes a recycled row's Holder
 * from its tag, then branches on the item's runtime type to set the title, icon, text style and
 * trailing check image. For company areas, updateSelection compares the row's id with the
 * selectedId given at construction to mark the chosen row. The list passed in is held by reference
 * and read directly by getItem and getCount.
 */
package com.valtevel.woworker.ui.wall;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.StoryOption;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import common.strings.codec.StringDecryptor;

import java.util.ArrayList;

public class AdapterPopup extends ArrayAdapter<Object> {
	private final LayoutInflater inflater;
	private final ArrayList<Object> items;
	private final int layoutResId;
	/**
	 * One AQuery per adapter; before each image() call, id() points it at the row's circle image.
	 */
	private final AQuery imageLoader;
	/**
	 * Compared with every CompanyArea row's id in updateSelection, so it must not be null while
	 * such rows are shown.
	 */
	private final String selectedId;
	/**
	 * Read only by PopupOption rows, where it decides whether their left image is shown.
	 */
	private final boolean showImage;

	public AdapterPopup(Context context, int layoutResId, ArrayList<Object> items, String selectedId, boolean showImage) {
		// The list is not handed to ArrayAdapter, so getItem and getCount below read items
		// instead.
		super(context, layoutResId);
		this.items = items;
		this.layoutResId = layoutResId;
		inflater = LayoutInflater.from(context);
		imageLoader = new AQuery(context);
		this.selectedId = selectedId;
		this.showImage = showImage;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);

		Holder holder;
		// A new row is inflated and its Holder stored as the tag, while a recycled row reuses the
		// Holder from its tag, so view lookups happen once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
			holder = new Holder(convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Title used when the item is none of the four handled types.
		String name = StringDecryptor.decrypt(-6526588286149879382L);

		if (item instanceof CompanyArea) {
			CompanyArea auxItem = (CompanyArea) getItem(position);

			name = auxItem.getName();
			// Any id outside these six is treated as having a URL icon. Ids are compared as
			// strings, so "-7" matches, but a null id takes the URL branch.
			if(!String.valueOf(-7).equals(auxItem.getId())
					&& !String.valueOf(-2).equals(auxItem.getId())
					&& !String.valueOf(-5).equals(auxItem.getId())
					&& !String.valueOf(-8).equals(auxItem.getId())
					&& !String.valueOf(-9).equals(auxItem.getId())
					&& !String.valueOf(-10).equals(auxItem.getId())){
				imageLoader.id(holder.circleImage);
				imageLoader.image(UrlUtils.rewriteImageUrl(auxItem.getIcon(), StringDecryptor.decrypt(-6526588316214650454l)));
				// Clears a tint that a recycled row may still carry from a special-area icon.
				holder.circleImage.setColorFilter(null);
				
			}else{
				// The icon of these special areas is a drawable resource id; otherwise it is a url
				try{
					imageLoader.id(holder.circleImage);
					imageLoader.image(Integer.parseInt(auxItem.getIcon()));
					// Only this path tints the circle image, using the app's primary colour.
					holder.circleImage.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
				}catch(NumberFormatException e){
					imageLoader.id(holder.circleImage);
					// The two true flags ask AQuery to use both its memory cache and its file
					// cache.
					imageLoader.image(UrlUtils.rewriteImageUrl(auxItem.getIcon(), StringDecryptor.decrypt(-6526588290444846678l)), true, true);
				}
				
			}

			updateSelection(auxItem.getId(), holder);

		} else if (item instanceof ExternalContent) {
			ExternalContent auxItem = (ExternalContent) getItem(position);
			name = auxItem.getName();

			imageLoader.id(holder.circleImage);
			imageLoader.image(UrlUtils.rewriteImageUrl(auxItem.getIcon(), StringDecryptor.decrypt(-6526588341984454230l)));
			holder.circleImage.setColorFilter(null);
			// External content rows never show the selection check.
			holder.check.setVisibility(View.GONE);
		} else if(item instanceof StoryOption){
			StoryOption auxItem = (StoryOption) getItem(position);
			
			name = auxItem.getTitle();

			holder.name.setTextSize(14);
			holder.name.setTextColor(getContext().getResources().getColor(R.color.text_normal));
			holder.circleImage.setVisibility(View.GONE);
			holder.check.setVisibility(View.GONE);
		}else if(item instanceof PopupOption){
			PopupOption auxItem = (PopupOption) getItem(position);

			name = auxItem.getTitle();

			holder.circleImage.setVisibility(View.GONE);

			holder.name.setTextSize(14);

			int color;

			// The color may be a resource id or a raw color value
			try{
				color = getContext().getResources().getColor(auxItem.getColor());
			}catch(Resources.NotFoundException e){
				// For example, a value that is not a colour resource id raises NotFoundException
				// and is then used directly as the colour int.
				color = auxItem.getColor();
			}

			holder.name.setTextColor(color);

			if(showImage){
				holder.image.setVisibility(View.VISIBLE);
				holder.image.setImageDrawable(getContext().getResources().getDrawable(auxItem.getImage()));
				holder.image.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

				holder.image.setVisibility(View.VISIBLE);

				// A size of -1 keeps the layout's own image size. Any other value, such as 24,
				// sets both width and height to 24dp in pixels, and requestLayout re-measures the
				// view.
				if(auxItem.getSize() != -1){
					holder.image.getLayoutParams().width = AppUtils.dpToPx(auxItem.getSize());
					holder.image.getLayoutParams().height = AppUtils.dpToPx(auxItem.getSize());

					holder.image.requestLayout();
				}
			}else{
				holder.image.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(((PopupOption) item).getInfo())){
				holder.check.setVisibility(View.VISIBLE);
				// A 40dp square with 10dp of padding on every side leaves a 20dp area for the info
				// icon.
				holder.check.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(40), AppUtils.dpToPx(40)));
				holder.check.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(10));

				holder.check.setImageDrawable(getContext().getResources().getDrawable(R.drawable.share_info));
				holder.check.setColorFilter(getContext().getResources().getColor(R.color.tabs_text), PorterDuff.Mode.SRC_ATOP);

				// Tapping the icon shows the item's info text in a long toast.
				holder.check.setOnClickListener(view -> Toast.makeText(getContext(), ((PopupOption) item).getInfo(), Toast.LENGTH_LONG).show());
			}else{
				holder.check.setVisibility(View.GONE);
			}
		}

		holder.name.setText(name);

		//If first, hide divider
		if(position == 0){
			holder.divider.setVisibility(View.GONE);
		}

		return convertView;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEmpty() {
		// Reports non-empty even when getCount returns 0.
		return false;
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		return (items != null) ? items.size() : 0;
	}

	private void updateSelection(String id, Holder holder){
		// On the selected row the title turns bold (style 1 is Typeface.BOLD) and the check is
		// tinted with the primary colour. Every other row hides the check.
		if (selectedId.equals(id)) {
			holder.name.setTypeface(holder.name.getTypeface(), 1);
			holder.check.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
			holder.check.setVisibility(View.VISIBLE);
		}else{
			holder.check.setVisibility(View.GONE);
		}
	}
	public class Holder {
		@BindView(R.id.divider) View divider;
		@BindView(R.id.logo_circle) CircleImageView circleImage;
		@BindView(R.id.logo) ImageView image;
		@BindView(R.id.title) TextViewCF name;
		@BindView(R.id.check) ImageView check;
		public Holder(View view) {
			// ButterKnife finds AdapterPopup$Holder_ViewBinding for this class and fills the
			// annotated fields from the row view.
			ButterKnife.bind(this, view);
		}
	}
}
