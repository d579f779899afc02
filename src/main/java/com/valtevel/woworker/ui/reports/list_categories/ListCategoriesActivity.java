package com.valtevel.woworker.ui.reports.list_categories;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.model.TicketTypesResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.ticket.AbsenceFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * The request categories of the company (/api/ticket/get_categories), each with the count of
 * its pending tickets; a category opens its tickets.
 */
public class ListCategoriesActivity extends BaseActivity implements AbsenceFetcher.AbsenceCallback {

    private static final String CACHE_PREFIX = "ticket_categories_";
    private static final int TICKETS_CODE = 436;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private CategoriesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_categories);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setupActionBar();

        String cached = preferences.queryValue(CACHE_PREFIX + session.getId());
        if (!TextUtils.isEmpty(cached)) {
            try {
                TicketTypesResponse response = ResponseParser.parseTicketTypes(cached);
                if (response.getStatus() == 1) {
                    showCategories(response.getTicketTypes());
                }
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }
        requestCategories(cached);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + LanguageManager.getString("TICKETS_REQUESTS") + "</font>"));
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        int color = ContextCompat.getColor(this, R.color.profile_incidences_1);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
    }

    private void requestCategories(String cached) {
        String body = RequestBodyBuilder.buildTwoFieldBody7(session.getSessionId(),
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        if (TextUtils.isEmpty(cached)) {
            setProgressMessage(LanguageManager.getString("LOADING"));
            showProgress();
        }
        Bundle bundle = new Bundle();
        bundle.putString("cache", cached);
        bundle.putString("user_id", session.getId());
        AbsenceFetcher.fetchAbsence(body, bundle, this);
    }

    private void showCategories(ArrayList<TypeTicket> categories) {
        if (categories.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new CategoriesAdapter(categories);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(categories);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void openCategory(TypeTicket category) {
        Intent intent = new Intent(this, com.valtevel.woworker.ui.reports.list_tickets.TabsTicketsActivity.class);
        intent.putExtra("type_ticket", category);
        startActivityForResult(intent, TICKETS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TICKETS_CODE) {
            // pending counts may have changed
            requestCategories(preferences.queryValue(CACHE_PREFIX + session.getId()));
        }
    }

    @Override
    public void onAbsenceLoaded(TicketTypesResponse ticketTypes, Bundle ticketBundle, String body) {
        dismissProgress();
        if (body != null && !body.equals(ticketBundle.getString("cache"))) {
            preferences.putValue(CACHE_PREFIX + ticketBundle.getString("user_id"), body);
            showCategories(ticketTypes.getTicketTypes());
        }
    }

    @Override
    public void failureCall(HappyException error) {
        dismissProgress();
        handleException(error);
    }

    private class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ItemHolder> {

        private ArrayList<TypeTicket> categories;

        CategoriesAdapter(ArrayList<TypeTicket> categories) {
            this.categories = categories;
        }

        void setData(ArrayList<TypeTicket> categories) {
            this.categories = categories;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_category, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCategory((TypeTicket) v.getTag());
                }
            });
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            TypeTicket category = categories.get(position);
            holder.itemView.setTag(category);
            holder.name.setText(category.getName());
            holder.description.setText(category.getDescription());
            holder.description.setVisibility(TextUtils.isEmpty(category.getDescription()) ? View.GONE : View.VISIBLE);
            GlideUtils.forActivity(ListCategoriesActivity.this).load(category.getIcon()).into(holder.icon);
            holder.icon.setColorFilter(getResources().getColor(R.color.profile_incidences_1), PorterDuff.Mode.SRC_ATOP);

            int pending = category.getCategoryCreatedPending() + category.getCategoryManagedPending();
            holder.count.setText(String.valueOf(pending));
            holder.count.setVisibility(pending > 0 ? View.VISIBLE : View.GONE);
            holder.count.getBackground().setColorFilter(getResources().getColor(R.color.profile_incidences_1), PorterDuff.Mode.SRC_ATOP);
            holder.next.setColorFilter(getResources().getColor(R.color.black30), PorterDuff.Mode.SRC_ATOP);
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;
            final TextView description;
            final TextView count;
            final ImageView next;

            ItemHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.icon);
                name = view.findViewById(R.id.name);
                description = view.findViewById(R.id.description);
                count = view.findViewById(R.id.tv_count);
                next = view.findViewById(R.id.next);
            }
        }
    }
}
