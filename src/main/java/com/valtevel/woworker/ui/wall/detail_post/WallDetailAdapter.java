/*
 * RecyclerView adapter for the post detail screen. Position 0 is the post itself, position 1 a
 * header with reaction counts, load-more and empty state, then one row per comment, and the last
 * position a vote footer. The row count and the comment lookup both go through detailData with the
 * isFiltered flag, so the two must agree. Each bind creates a fresh PostBinder or
 * CommentViewBinder around the holder, and all of them share one AQuery, the user session and the
 * listener. updateData swaps in new data and asks for a rebind.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.customviews.poll.PollVoteListener;
import com.valtevel.woworker.model.PostDetail;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.WorkerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class WallDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by updateData; click handlers read this field when tapped, so after an update they
     * act on the new post.
     */
    private PostDetail detailData;
    private final Activity activity;
    private final AQuery imageLoader;
    private final UserSession currentUser;
    private final WallDetailListener listener;
    private final PollVoteListener pollData;

    /**
     * Chooses which comment list PostDetail counts and returns from, for both getItemCount and
     * getComment.
     */
    private boolean isFiltered;

    public WallDetailAdapter(Activity activity, PostDetail detailData, UserSession currentUser, WallDetailListener listener, PollVoteListener pollData, boolean isFiltered) {
        this.detailData = detailData;
        this.activity = activity;
        this.imageLoader = new AQuery(activity);
        this.currentUser = currentUser;
        this.listener = listener;
        this.pollData = pollData;

        this.isFiltered = isFiltered;
    }

    public void updateData(PostDetail detailData, boolean isFiltered, boolean needSingleUpdate) {
        this.detailData = detailData;

        this.isFiltered = isFiltered;
        // Starting at 1 when needSingleUpdate is set leaves the post row at position 0 out of the
        // rebind.
        notifyItemRangeChanged(needSingleUpdate ? 1 : 0, getItemCount());
    }

    @Override
    public int getItemCount() {
        // The three extra rows are the post, the reactions header and the vote footer. Example: 4
        // comments give 7 rows, with the post at 0, the header at 1, comments at 2 to 5 and the
        // footer at 6.
        return detailData.getCommentCount(isFiltered) + 3;
    }

    // 160: post detail, 161: reactions header, 159: comment, 158: vote footer
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 160;
        else if (position == 1) return 161;
        else if (position > detailData.getCommentCount(isFiltered) + 1) return 158;
        else return 159;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is checked by index rather than by holder type, and its holder is cast to
        // ViewHolder.
        if (position == 0) {
            final ViewHolder detailHolder = ((ViewHolder) holder);
            PostBinder binder = new PostBinder(activity, detailHolder, imageLoader, listener, this.pollData, currentUser);

            // Category 6 binds as a survey, 7 as an idea, 10 as a story, and any other value as an
            // event.
            if (detailData.getPost().getCategoryType() == 6)
                binder.bindSurvey(detailData.getPost());
            else if (detailData.getPost().getCategoryType() == 7)
                binder.bindIdea(detailData.getPost());
            else if (detailData.getPost().getCategoryType() == 10)
                binder.bindStory(detailData.getPost());
            else binder.bindEvent(detailData.getPost());

        } else if (holder instanceof VoteHolder) {
            final VoteHolder voteHolder = ((VoteHolder) holder);

            // The vote button is tinted with the primary colour on every bind.
            voteHolder.vote.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            // Voting is offered only on posts that are not disabled, are valid, are not reviewed,
            // belong to category 6 or 7, and have getVoted() not equal to 1. Every other case
            // hides the footer.
            if (
                detailData.getPost().getDisabled() != 1
                && detailData.getPost().isValid()
                && !detailData.getPost().isReviewed()
                && (detailData.getPost().getCategoryType() == 6 || detailData.getPost().getCategoryType() == 7)
                && detailData.getPost().getVoted() != 1
            ) {
                CompanyArea companyArea = listener.getCompanyArea();

                // With no company area the button is shown; with one, both of its interactive
                // flags must be true.
                if (companyArea == null) {
                    voteHolder.container.setVisibility(View.VISIBLE);
                    voteHolder.vote.setVisibility(View.VISIBLE);
                    voteHolder.vote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onVoteClick(detailData.getPost());
                        }
                    });
                } else if (companyArea.isInteractiveComment() && companyArea.isInteractiveEnabled()) {
                    voteHolder.container.setVisibility(View.VISIBLE);
                    voteHolder.vote.setVisibility(View.VISIBLE);
                    voteHolder.vote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onVoteClick(detailData.getPost());
                        }
                    });
                } else {
                    voteHolder.container.setVisibility(View.GONE);
                    voteHolder.vote.setVisibility(View.GONE);
                    voteHolder.vote.setOnClickListener(null);
                }

            } else {
                voteHolder.container.setVisibility(View.GONE);
                voteHolder.vote.setVisibility(View.GONE);
                voteHolder.vote.setOnClickListener(null);
            }
        } else if (holder instanceof ReactionsHolder) {
            final ReactionsHolder reactions = ((ReactionsHolder) holder);

            reactions.titleCommentsReactions.setTextColor(WorkerUtils.primaryColor);
            // The title is shown when interaction is allowed, there is something to show
            // (commenting, voting or at least one comment), and the post is either not under
            // manual validation or already valid.
            if (
                listener.isInteractionAllowed()
                && (
                    listener.isCommentAllowed()
                    || listener.isVotingAllowed()
                    || this.detailData.getComments().size() > 0
                )
                && (
                    !detailData.getPost().isManualValidation()
                    || (
                        detailData.getPost().isManualValidation()
                        && detailData.getPost().isValid()
                    )
                )
            ) reactions.titleCommentsReactions.setVisibility(View.VISIBLE);
            else reactions.titleCommentsReactions.setVisibility(View.GONE);

            // Without reaction data, the counts row is built from the comments instead.
            if (this.detailData.getReactions() == null)
                reactions.layoutCountReactions.setComments(this.detailData.getComments(), this.isFiltered);
            else
                reactions.layoutCountReactions.setReactions(this.detailData.getReactions(), this.isFiltered);

            // The empty-state hint is shown only when there are no comments and the same
            // permission and validation rules hold, and also only when the post is not reviewed.
            if (this.detailData.getComments().size() == 0
                && listener.isInteractionAllowed()
                && (listener.isCommentAllowed() || listener.isVotingAllowed())
                && !detailData.getPost().isReviewed()
                && (
                    !detailData.getPost().isManualValidation()
                    || (
                        detailData.getPost().isManualValidation()
                        && detailData.getPost().isValid()
                    )
                )
            ) reactions.empty.setVisibility(View.VISIBLE);
            else reactions.empty.setVisibility(View.GONE);

            reactions.layoutCountReactions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reactions.layoutCountReactions.setReactionsText(listener.isReactionsVisible());
                }
            });


            // Load more appears while the server total is larger than the loaded list. A tap shows
            // the spinner, and the bind that follows hides it again.
            if (this.detailData.getTotalComments() > this.detailData.getComments().size()) {
                reactions.loadMore.setVisibility(View.VISIBLE);
                reactions.loadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reactions.progressLoadMore.setVisibility(View.VISIBLE);
                        listener.onLoadMoreComments();
                    }
                });
            } else {
                reactions.loadMore.setVisibility(View.GONE);
                reactions.loadMore.setOnClickListener(null);
            }

            reactions.progressLoadMore.setVisibility(View.GONE);
        } else {
            // The comment index is the position minus the two leading rows.
            final Comment comment = this.detailData.getComment(isFiltered, position - 2);

            CommentViewBinder commentViewBinder = new CommentViewBinder(activity, ((CommentHolder) holder), imageLoader, listener, this.currentUser, this.detailData.getPost());

            // A comment whose id equals a fixed string gets the tinted special layout instead of
            // the normal comment layout.
            if (g.b.a.a_2.a(-6526578283171046998L).equals(comment.getCommentId())) {
                commentViewBinder.bindSpecialComment(comment, this.detailData.getPost().getCategoryType());
            } else {
                commentViewBinder.bindComment(comment);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the four that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;

        if (viewType == 160) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_wall_detail, parent, false);
            holder = new ViewHolder(mView);
        } else if (viewType == 158) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_footer, parent, false);
            holder = new VoteHolder(view);
        } else if (viewType == 159) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            holder = new CommentHolder(mView);
        } else if (viewType == 161) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reactions, parent, false);
            holder = new ReactionsHolder(mView);
        }

        return holder;
    }

    // releases an embedded YouTube player when its row is recycled (a row off screen may come back unbound)
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof CommentHolder) {
            // The view with id 9440567 is looked up in imagesLayout and, if present, cast to
            // YouTubePlayerView and released, for both comment rows and the post row.
            View view = ((CommentHolder) holder).imagesLayout.findViewById(9440567);
            if (view != null) {
                YouTubePlayerView youTubePlayerView = (YouTubePlayerView) view;
                youTubePlayerView.release();
            }
        } if (holder instanceof ViewHolder) {
            View view = ((ViewHolder) holder).imagesLayout.findViewById(9440567);
            if (view != null) {
                YouTubePlayerView youTubePlayerView = (YouTubePlayerView) view;
                youTubePlayerView.release();
            }
        }
    }

}
