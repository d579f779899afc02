package com.valtevel.woworker.ui.forms;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

/**
 * Picker of a product field of a form (extra "form_field"): its options with image and
 * description, searchable by name; the chosen one goes back under "form_field" with result 146.
 */
public class GenericListProductsActivity extends BaseActivity {

    private static final int PRODUCT_RESULT = 146;

    private ClearableEditText searchText;
    private RecyclerView recyclerView;
    private TextView emptyView;

    private GenericField field;
    private ProductsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_list_products);
        searchText = findViewById(R.id.search_text);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);

        field = (GenericField) getIntent().getSerializableExtra("form_field");
        setupActionBar();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductsAdapter(field != null ? field.getOptions() : new ArrayList<GenericField>());
        recyclerView.setAdapter(adapter);
        updateEmptyState();

        WorkerUtils.styleEditTextWithHighlight(searchText, getResources().getColor(R.color.profile_incidences_1));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        searchText.setListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                filter("");
            }
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        String title = field != null && field.getName() != null ? field.getName() : "";
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + TextUtils.htmlEncode(title) + "</font>"));
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        int color = ContextCompat.getColor(this, R.color.profile_incidences_1);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
    }

    private void filter(String query) {
        String normalized = WorkerUtils.removeAccents(query.trim()).toLowerCase();
        ArrayList<GenericField> shown = new ArrayList<>();
        if (field != null) {
            for (GenericField option : field.getOptions()) {
                String name = WorkerUtils.removeAccents(option.getName()).toLowerCase();
                if (normalized.isEmpty() || name.contains(normalized)) {
                    shown.add(option);
                }
            }
        }
        adapter.setData(shown);
        updateEmptyState();
    }

    private void updateEmptyState() {
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void selectProduct(GenericField product) {
        Intent data = new Intent();
        data.putExtra("form_field", product);
        setResult(PRODUCT_RESULT, data);
        finish();
    }

    private class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ItemHolder> {

        private ArrayList<GenericField> products;

        ProductsAdapter(ArrayList<GenericField> products) {
            this.products = products;
        }

        void setData(ArrayList<GenericField> products) {
            this.products = products;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_generic_product, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectProduct((GenericField) v.getTag());
                }
            });
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            GenericField product = products.get(position);
            holder.itemView.setTag(product);
            holder.name.setText(product.getName());
            holder.description.setText(product.getDescription());
            holder.description.setVisibility(TextUtils.isEmpty(product.getDescription()) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(product.getImage())) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                GlideUtils.forActivity(GenericListProductsActivity.this)
                        .load(UrlUtils.rewriteImageUrl(product.getImage(), "small"))
                        .into(holder.image);
            }
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;
            final TextView description;

            ItemHolder(View view) {
                super(view);
                image = view.findViewById(R.id.product_image);
                name = view.findViewById(R.id.product_name);
                description = view.findViewById(R.id.product_description);
            }
        }
    }
}
