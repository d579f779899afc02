package com.valtevel.woworker.ui.wall;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.CommentRequest;
import com.valtevel.woworker.utils.api.requests2.ReactionsLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Lets the user pick one of the company's reactions (/api/reaction_list) for a post.
 * Opened for the comment box of a post detail (origin 110), it returns the reaction picked
 * (RESULT_OK, "result"; a reaction with id "-1" when the current one is removed). Opened from a
 * post (walls, post detail), it sends the reaction to the post as a comment and returns the
 * comment created (result 107, "comment").
 */
public class AddReactionActivity extends BaseActivity implements ReactionsLoader.Callback, CommentRequest.Listener {

    public static final String EXTRA_POST = "post";
    public static final String EXTRA_PUBLIC = "isPublic";
    public static final String EXTRA_ORIGIN = "origin";
    public static final String EXTRA_REACTION = "reaction";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_COMMENT = "comment";

    // Request code of the post detail's comment box: the reaction is only picked, not sent
    public static final int ORIGIN_COMMENT_BOX = 110;
    // Id of the reaction returned when the current one is removed
    public static final String NO_REACTION_ID = "-1";

    private TextViewCF title;
    private TextViewCF msgPublic;
    private RecyclerView recyclerView;
    private LinearLayout removeReaction;
    private ImageView removeIcon;
    private ImageView close;
    private ProgressBar loading;

    private Story story;
    private int origin;
    private Reaction currentReaction;
    private String cachedReactions;
    private final ArrayList<Reaction> reactions = new ArrayList<>();
    private ReactionAdapter adapter;
    private boolean sending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().dimAmount = 0.75f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reaction);

        title = findViewById(R.id.title);
        msgPublic = findViewById(R.id.msg_public);
        recyclerView = findViewById(R.id.recycler_view);
        removeReaction = findViewById(R.id.remove_reaction);
        removeIcon = findViewById(R.id.remove_reaction_icon);
        close = findViewById(R.id.close);
        loading = findViewById(R.id.loading);

        story = (Story) getIntent().getSerializableExtra(EXTRA_POST);
        origin = getIntent().getIntExtra(EXTRA_ORIGIN, 0);
        currentReaction = (Reaction) getIntent().getSerializableExtra(EXTRA_REACTION);
        boolean isPublic = getIntent().getBooleanExtra(EXTRA_PUBLIC, false);

        String screenTitle = getIntent().getStringExtra(EXTRA_TITLE);
        title.setText(!TextUtils.isEmpty(screenTitle) ? screenTitle : LanguageManager.getString("SELECT_REACTION"));
        title.setTextColor(WorkerUtils.primaryColor);

        // A reaction sent to a public post can be seen by anyone
        msgPublic.setVisibility(isPublic && origin != ORIGIN_COMMENT_BOX ? View.VISIBLE : View.GONE);

        removeIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        if (origin == ORIGIN_COMMENT_BOX && currentReaction != null) {
            removeReaction.setVisibility(View.VISIBLE);
            removeReaction.setOnClickListener(v -> {
                Reaction none = new Reaction();
                none.setId(NO_REACTION_ID);
                returnReaction(none);
            });
        } else {
            removeReaction.setVisibility(View.GONE);
        }

        close.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        close.setOnClickListener(v -> closeScreen());

        adapter = new ReactionAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

        // The reactions last received, then the server's current list
        if (session != null && session.getCompany() != null) {
            cachedReactions = preferences.queryValue(TextBuilder.joinWithVersion(session.getCompany().getId(), session.getId()));
        }
        if (cachedReactions != null) {
            try {
                showReactions(ResponseParser.parseReactions(cachedReactions));
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }
        loadReactions();
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    private void closeScreen() {
        hideKeyboard();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void loadReactions() {
        if (reactions.isEmpty()) {
            loading.setVisibility(View.VISIBLE);
        }
        ReactionsLoader.loadReactions(RequestBodyBuilder.buildTwoFieldBody5(session.getSessionId(),
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this)), this);
    }

    private void showReactions(ArrayList<Reaction> list) {
        reactions.clear();
        if (list != null) {
            reactions.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    private void onReactionPicked(Reaction reaction) {
        if (origin == ORIGIN_COMMENT_BOX) {
            returnReaction(reaction);
        } else if (!sending) {
            sendReaction(reaction);
        }
    }

    private void returnReaction(Reaction reaction) {
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT, reaction);
        setResult(RESULT_OK, result);
        closeScreen();
    }

    // The reaction goes to the post as a comment without text
    private void sendReaction(Reaction reaction) {
        if (story == null) {
            return;
        }
        sending = true;
        String body = RequestBodyBuilder.buildPostBody(session.getSessionId(), null, story.getId(),
                reaction.getId(), null, null, null, story.isEvent(), story.getIdEventDate(),
                null, null, AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        loading.setVisibility(View.VISIBLE);
        CommentRequest.requestComments(body, this);
    }

    @Override
    public void onReactionsLoaded(ArrayList<Reaction> list, String json) {
        if (isActivityAlive()) {
            loading.setVisibility(sending ? View.VISIBLE : View.GONE);
            if (json != null && !json.equals(cachedReactions)) {
                cachedReactions = json;
                if (session != null && session.getCompany() != null) {
                    preferences.putValue(TextBuilder.joinWithVersion(session.getCompany().getId(), session.getId()), json);
                }
                showReactions(list);
            } else if (reactions.isEmpty()) {
                showReactions(list);
            }
        }
    }

    @Override
    public void onError4(HappyException e) {
        if (isActivityAlive()) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentsLoaded(Comment comment, String response) {
        if (isActivityAlive()) {
            loading.setVisibility(View.GONE);
            Intent result = new Intent();
            result.putExtra(EXTRA_COMMENT, comment);
            setResult(107, result);
            closeScreen();
        }
    }

    @Override
    public void onError(HappyException e) {
        if (isActivityAlive()) {
            sending = false;
            loading.setVisibility(View.GONE);
            handleException(e);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        onError(e);
    }

    private class ReactionAdapter extends RecyclerView.Adapter<ReactionAdapter.Holder> {

        private final AQuery imageLoader = new AQuery(AddReactionActivity.this);

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextViewCF name;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.reaction_image);
                name = itemView.findViewById(R.id.reaction_name);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reaction, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Reaction reaction = reactions.get(position);
            holder.name.setText(reaction.getName());
            imageLoader.id(holder.image).image(reaction.getImage(), true, true);
            boolean selected = currentReaction != null && reaction.getId() != null && reaction.getId().equals(currentReaction.getId());
            holder.name.setTextColor(selected ? WorkerUtils.primaryColor : getResources().getColor(R.color.text_normal));
            holder.itemView.setOnClickListener(v -> onReactionPicked(reaction));
        }

        @Override
        public int getItemCount() {
            return reactions.size();
        }
    }
}
