package com.valtevel.woworker.ui.wall.documentary_area;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.DocumentCategory;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.content.WallContentCallback;
import com.valtevel.woworker.ui.wall.documentary_area.add_document.AddDocumentActivity;
import com.valtevel.woworker.ui.wall.documentary_area.documents.DocumentsPresenter;
import com.valtevel.woworker.ui.wall.documentary_area.images.ImageGalleryPresenter;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.remote.ExtrasFetcher;

/**
 * The documentary area of a category (/api/document/advanced_documents): a list of documents and
 * folders (DocumentsPresenter) or, for a gallery category, a grid of images (ImageGalleryPresenter).
 * Shown as a wall tab (DocumentaryAreaFragmentFactory) or, for a folder, in DocumentaryAreaActivity.
 * Users who may create content in the category add documents with AddDocumentActivity.
 */
public class DocumentaryAreaFragment extends BaseFragment implements WallContentCallback, DocumentaryRefreshListener,
        ExtrasFetcher.ExtrasListener {

    public static final String ARG_CATEGORY = "category";
    public static final String ARG_COMPANY_AREA = "company_area";
    public static final String ARG_IN_WALL = "in_wall";
    public static final String ARG_EXTERNAL_ID = "external_id";

    private static final int REQUEST_ADD_DOCUMENT = 130;

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TextViewCF emptyText;
    private FloatingActionButton addDocument;

    private Category category;
    private CompanyArea companyArea;
    private String externalId;
    private boolean inWall;
    private CategoryListener presenter;
    private DocumentItemListener contentPresenter;

    public static DocumentaryAreaFragment newInstance(Category category, CompanyArea companyArea, boolean inWall) {
        return newInstance(category, companyArea, inWall, null);
    }

    // A folder of the category (its external id), or the category itself when the id is empty
    public static DocumentaryAreaFragment newInstance(Category category, CompanyArea companyArea, boolean inWall, String externalId) {
        DocumentaryAreaFragment fragment = new DocumentaryAreaFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putSerializable(ARG_COMPANY_AREA, companyArea);
        args.putBoolean(ARG_IN_WALL, inWall);
        args.putString(ARG_EXTERNAL_ID, externalId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_documentary_area, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyText = view.findViewById(R.id.empty_text);
        addDocument = view.findViewById(R.id.add_document);

        category = (Category) getArguments().getSerializable(ARG_CATEGORY);
        companyArea = (CompanyArea) getArguments().getSerializable(ARG_COMPANY_AREA);
        inWall = getArguments().getBoolean(ARG_IN_WALL, true);
        externalId = getArguments().getString(ARG_EXTERNAL_ID);
        if (!TextUtils.isEmpty(externalId)) {
            // The folder's documents (and the ones added to it) carry its external id
            category.setExternalId(externalId);
        }

        Activity activity = getActivity();
        if (category.getGallery() == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            contentPresenter = new ImageGalleryPresenter(activity, session, category, companyArea, recyclerView, this);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            contentPresenter = new DocumentsPresenter(activity, session, category, companyArea, recyclerView, this);
        }
        // The category is shown on top of a folder opened on its own screen (a tap goes back to the
        // category) and of a sub-category in the wall (a tap opens its parent category)
        if (!inWall) {
            contentPresenter.setHeaderClickListener(v -> getActivity().finish());
        } else if (!TextUtils.isEmpty(category.getParentId())) {
            contentPresenter.setHeaderClickListener(v -> openParentCategory());
        } else {
            contentPresenter.setHeaderClickListener(null);
        }

        swipeRefresh.setColorSchemeColors(WorkerUtils.primaryColor);
        swipeRefresh.setOnRefreshListener(this::loadDocuments);

        emptyText.setText(LanguageManager.getString("EMPTY_DOCUMENTS"));
        emptyText.setVisibility(View.GONE);

        if (canAddDocuments()) {
            addDocument.setVisibility(View.VISIBLE);
            addDocument.setBackgroundTintList(ColorStateList.valueOf(WorkerUtils.primaryColor));
            addDocument.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), AddDocumentActivity.class);
                intent.putExtra("category", category);
                startActivityForResult(intent, REQUEST_ADD_DOCUMENT);
            });
        } else {
            addDocument.setVisibility(View.GONE);
        }

        showCachedDocuments();
        loadDocuments();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_DOCUMENT && resultCode == Activity.RESULT_OK) {
            loadDocuments();
        }
    }

    private void openParentCategory() {
        Category parent = session.getCompany().getCategoryById(category.getParentId());
        if (parent != null && presenter != null) {
            presenter.onCategorySelected(parent);
        }
    }

    private boolean canAddDocuments() {
        return session != null && session.getConfig().isInteractiveEnabled()
                && category.isInteractiveEnabled() && category.isCreateEnabled()
                && (companyArea == null || companyArea.isInteractiveEnabled());
    }

    private String cacheKey() {
        return TextBuilder.concatPairPlain(category.getId() + (TextUtils.isEmpty(externalId) ? "" : "_" + externalId), session.getId());
    }

    private void showCachedDocuments() {
        if (session == null) {
            return;
        }
        String json = preferences.queryValue(cacheKey());
        if (!TextUtils.isEmpty(json)) {
            try {
                DocumentCategory cached = ResponseParser.parseDocumentCategory(json);
                if (cached != null && cached.getCategory() != null) {
                    showDocuments(cached);
                }
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadDocuments() {
        if (session == null) {
            return;
        }
        swipeRefresh.setRefreshing(true);
        String body = RequestBodyBuilder.buildDocumentsBody(session.getSessionId(), category.getId(), externalId,
                AppUtils.getVersionCode(getActivity()), AppUtils.getSavedUserId(getActivity()));
        ExtrasFetcher.loadExtras(body, new Bundle(), this);
    }

    private void showDocuments(DocumentCategory documentCategory) {
        if (documentCategory.getCategory() == null) {
            return;
        }
        contentPresenter.onDocumentsLoaded(documentCategory);
        emptyText.setVisibility(documentCategory.getDocuments().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onExtrasLoaded(DocumentCategory documentCategory, Bundle bundle, String json) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        if (documentCategory != null && documentCategory.getCategory() != null) {
            preferences.putValue(cacheKey(), json);
            showDocuments(documentCategory);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        ((BaseActivity) getActivity()).handleException(error);
    }

    // A document was deleted: the list is loaded again
    @Override
    public void refresh() {
        if (isAdded()) {
            loadDocuments();
        }
    }

    @Override
    public void setPresenter(CategoryListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void reload() {
        if (isAdded()) {
            loadDocuments();
        }
    }

    // Posts are not shown here
    @Override
    public void addStory(Story story) {
    }
}
