/*
 * Shows one survey as a RecyclerView list. Position 0 is a header with the survey's author, date,
 * title, HTML body, an anonymity and share control, an additional-info panel and at most one media
 * block, and each later position is one of the survey's responses. View types 1 and 2 select the
 * header or the response layout, and onBindViewHolder fills both from the shared survey field,
 * which setSurvey replaces before refreshing the whole list. User actions go to the
 * SurveyPresenter, and the activity serves as a Context and, by cast, as AppCompatActivity and
 * BaseActivity.
 */
package com.valtevel.woworker.ui.survey.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.SurveyResponse;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.customviews.GroupStory;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.TextViewEllipsable;
import com.valtevel.woworker.customviews.event_view.DateEventSmallView;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.customviews.survey.AnonymousView;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;

class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ShareListener {

    /**
     * Receives every click and link action from the rows, and also supplies attachment previews
     * and the user session.
     */
    private final SurveyPresenter presenter;
    private final Activity activity;
    /**
     * Passed unchanged to AnonymousView when the header is bound.
     */
    private boolean anonymous;
    /**
     * Source for every row. It must be non-null with a non-null response list, since getItemCount
     * reads it directly.
     */
    private Survey survey;

    public SurveyAdapter(SurveyPresenter presenter, Activity activity, Survey survey, boolean anonymous) {
        this.presenter = presenter;

        this.activity = activity;
        this.survey = survey;
        this.anonymous = anonymous;
    }

    /**
     * Swaps in a new survey and redraws all rows, header included, so both the response count and
     * the header content follow the new survey.
     */
    public void setSurvey(Survey survey) {
        this.survey = survey;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One header plus one row per response. For example, 3 responses give 4 items at positions
        // 0 to 3.
        return survey.getResponses().size() + 1;
    }

    /**
     * Called by the MediaPost share preview built in bindImages, which gets this adapter as its
     * ShareListener. The call is forwarded to the presenter.
     */
    @Override
    public void onShare(String url, String android) {
        presenter.openLink(url, android);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches on the holder's class. getItemViewType gives the header type only at position
        // 0.
        if (viewHolder instanceof SurveyAdapter.HeaderHolder) {
            final HeaderHolder holder = (HeaderHolder) viewHolder;
            holder.userImage.setVisibility(View.GONE);
            holder.userName.setText(survey.getName());
            holder.date.setText(DateUtils.formatRelativeTime(survey.getDateUtc()));
            holder.title.setText(survey.getTitle());
            holder.title.setTextColor(WorkerUtils.primaryColor);
            // The body is parsed as HTML, then plain URLs are turned into links. With
            // LinkMovementMethod those links are clickable while the text stays selectable.
            holder.body.setText(WorkerUtils.linkifyUrls(Html.fromHtml(survey.getText())));
            holder.body.setLinkTextColor(WorkerUtils.primaryColor);
            holder.body.setHighlightColor(WorkerUtils.highlightColor);
            holder.body.setTextIsSelectable(true);
            holder.body.setMovementMethod(LinkMovementMethod.getInstance());
            // The second listener expects the share URL in the clicked view's tag.
            AnonymousView anonymousView = new AnonymousView(activity, survey, anonymous, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onAnonymousClick();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    presenter.shareUrl(url);
                }
            });
            // Cleared first because bound holders are reused. Without this, each rebind would
            // stack another AnonymousView.
            holder.containerBelowBody.removeAllViews();
            holder.containerBelowBody.addView(anonymousView);

            bindAdditionalInfo(holder);
            bindImages(holder);
        } else if (viewHolder instanceof SurveyAdapter.ResponseHolder) {
            ResponseHolder holder = (ResponseHolder) viewHolder;
            // Response rows start at position 1, so position i maps to response i - 1. For
            // example, position 1 shows the first response.
            SurveyResponse surveyResponse = survey.getResponses().get(i - 1);
            // Stored on the row view so the click listener set in onCreateViewHolder can read back
            // whichever response is currently bound.
            holder.setTag(surveyResponse);

            // With a name, the row shows it with a relative date. Without one, the row shows a
            // localized text with the absolute dd/MM/yyyy HH:mm date put in, and the date view is
            // hidden.
            if (!TextUtils.isEmpty(surveyResponse.getName())) {
                holder.name.setText(surveyResponse.getName());
                holder.date.setText(DateUtils.formatRelativeTime(surveyResponse.getDate()));
                holder.date.setVisibility(View.VISIBLE);
            } else {
                String text = LanguageManager.getString("SURVEY_ANSWER_EMPTY");
                String date = DateUtils.formatDate(surveyResponse.getDate(), "dd/MM/yyyy HH:mm");
                text = WorkerUtils.replaceOrDefault(text, date);
                holder.name.setText(text);
                holder.date.setVisibility(View.GONE);
            }
            holder.icon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Fills imagesLayout with a single MediaPost chosen by priority: images first, then videos,
     * then the first external media link, then the first URL token found in the survey text. Once
     * an earlier source applies, the later ones are ignored. Each branch clears the layout before
     * adding its view.
     */
    private void bindImages(final HeaderHolder holder) {
        ArrayList<String> urls = WorkerUtils.extractTokens(survey.getText());
        if (survey.getImages() != null && survey.getImages().size() > 0) {
            holder.imagesLayout.removeAllViews();
            MediaPost mp = new MediaPost(activity);
            // Uses the sized image list when it is non-empty, otherwise falls back to the plain
            // image URLs.
            if (survey.getImagesSizes().size() > 0) {
                mp.showImages(survey.getImagesSizes(), false);
            } else {
                mp.showImages(survey.getImages(), false);
            }
            mp.setIsDownloadDisabled(1);
            holder.imagesLayout.addView(mp);
        } else if (survey.getVideos() != null && survey.getVideos().size() > 0) {
            holder.imagesLayout.removeAllViews();
            MediaPost mp = new MediaPost(activity);
            mp.showVideo(survey.getVideos(), false, false);
            holder.imagesLayout.addView(mp);
        } else if (survey.getExternalMedia().size() > 0) {

            // Only the first external media entry is previewed and opened on click.
            NewsItem objPreview = presenter.getAttachment(survey.getExternalMedia().get(0));

            holder.imagesLayout.removeAllViews();
            MediaPost mp = new MediaPost(activity);
            // The activity must be an AppCompatActivity or this cast throws. Its lifecycle is
            // handed to the preview.
            mp.setLifecycle(((AppCompatActivity) activity).getLifecycle());
            mp.showShare(objPreview, survey.getExternalMedia().get(0), this, false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onImageClick(survey.getExternalMedia().get(0));


                }
            });
            holder.imagesLayout.addView(mp);

        } else if (urls.size() > 0) {
            NewsItem objPreview = presenter.getAttachment(urls.get(0));

            holder.imagesLayout.removeAllViews();
            MediaPost mp = new MediaPost(activity);
            mp.setLifecycle(((AppCompatActivity) activity).getLifecycle());
            mp.showShare(objPreview, urls.get(0), this, false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matching URLs go through UniversalLink redirection with the presenter's user
                    // session. Any other URL opens through an ACTION_VIEW intent.
                    String universalLink = urls.get(0);
                    // Links to the app's own domain are handled inside the app
                    if (universalLink.contains("links.example")) {
                        UniversalLink link = new UniversalLink("", universalLink);
                        link.redirection(activity, presenter.getUserData());
                    } else {
                        Intent browserIntent = null;
                        try {
                            browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(urls.get(0)));

                            // If no app can handle the URL, the ActivityNotFoundException is
                            // caught and only printed, so the tap does nothing.
                            activity.startActivity(browserIntent);
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }

                }
            });
            holder.imagesLayout.addView(mp);
        }
    }

    /**
     * Hides the whole panel when the survey is finished or has neither a URL nor a document URL.
     * Otherwise it shows only the buttons whose URL is set. For example, an open survey with only
     * a document URL shows the document button and hides the URL button.
     */
    private void bindAdditionalInfo(final HeaderHolder holder) {
        if ((TextUtils.isEmpty(survey.getUrl()) && TextUtils.isEmpty(survey.getDocumentUrl())) || survey.isFinished()) {
            holder.additionalInfo.setVisibility(View.GONE);
        } else {
            holder.additionalInfo.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(survey.getUrl())) {
                holder.layoutUrl.setVisibility(View.VISIBLE);
                // Tints the button background with the additional_info_button color, which needs
                // the layout to have a background drawable. The click shows a localized info
                // dialog with the alert icon and casts the activity to BaseActivity.
                holder.layoutUrl.getBackground().setColorFilter(activity.getResources().getColor(R.color.additional_info_button), PorterDuff.Mode.SRC_ATOP);
                holder.layoutUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelper.showImageDialog((BaseActivity) activity, LanguageManager.getString("ADDITIONAL_INFO"),
                                LanguageManager.getString("ADDITIONAL_INFORMATION_SURVEY"),
                                String.valueOf(R.drawable.wall_icon_alert_url), LanguageManager.getString("THANK_YOU"), WorkerUtils.primaryColor, null);
                    }
                });
                holder.url.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.layoutUrl.setVisibility(View.GONE);
            }

            // Same handling and the same dialog as the URL button, but driven by the document URL.
            if (!TextUtils.isEmpty(survey.getDocumentUrl())) {
                holder.layoutDocument.setVisibility(View.VISIBLE);
                holder.layoutDocument.getBackground().setColorFilter(activity.getResources().getColor(R.color.additional_info_button), PorterDuff.Mode.SRC_ATOP);
                holder.layoutDocument.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelper.showImageDialog((BaseActivity) activity, LanguageManager.getString("ADDITIONAL_INFO"),
                                LanguageManager.getString("ADDITIONAL_INFORMATION_SURVEY"),
                                String.valueOf(R.drawable.wall_icon_alert_url), LanguageManager.getString("THANK_YOU"), WorkerUtils.primaryColor, null);
                    }
                });
                holder.document.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.layoutDocument.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 1 builds a header holder and type 2 a response holder. These are the two values
        // getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case 1:
                View header = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.option_wall, viewGroup, false);
                // Replaces the inflated layout params so the header fills the width and wraps its
                // height.
                header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder = new HeaderHolder(header);
                break;
            case 2:
                View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.survey_response, viewGroup, false);
                // One listener per created view. It reads the SurveyResponse stored as the tag
                // during binding, so a recycled row reports the response it currently shows.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SurveyResponse sr = (SurveyResponse) view.getTag();
                        presenter.onResponseClick(sr);
                    }
                });
                holder = new ResponseHolder(item);
                break;
        }
        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only header rows host media, so only they are checked for a player.
        if (holder instanceof SurveyAdapter.HeaderHolder) {
            final HeaderHolder viewHolder = (HeaderHolder) holder;
            // The YouTube player is added under this fixed id; release it when the header is recycled
            View yt = viewHolder.imagesLayout.findViewById(9440567);
            if(yt != null) {
                ((YouTubePlayerView)yt).release();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 1), and every other position is a response (type 2).
        if (position == 0) {
            return 1;

        } else {
            return 2;
        }
    }

    /**
     * Holds the header row's views. ButterKnife fills them through the generated
     * SurveyAdapter$HeaderHolder_ViewBinding.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.userImage)
        public ImageView userImage;

        @BindView(R.id.statusImage)
        public ImageView statusImage;

        @BindView(R.id.userName)
        public TextViewCF userName;

        @BindView(R.id.date)
        public TextViewCF date;

        @BindView(butterknife.R.id.title)
        public TextViewEllipsable title;

        @BindView(R.id.body)
        public TextViewEllipsable body;

        @BindView(R.id.editDate)
        public TextViewCF editDate;

        @BindView(R.id.imagesLayout)
        public RelativeLayout imagesLayout;

        @BindView(R.id.itemLayout)
        public LinearLayout itemLayout;

        @BindView(R.id.reactionsLayout)
        public RelativeLayout reactionsLayout;

        @BindView(R.id.group_story)
        public GroupStory groupStory;

        /**
         * Fields without the public modifier are still reachable by the binding class and the
         * adapter, because they share the package.
         */
        @BindView(R.id.date_event)
        DateEventSmallView dateEventView;

        @BindView(R.id.status_event)
        TextViewCF statusEvent;

        @BindView(R.id.container_below_body)
        public LinearLayout containerBelowBody;

        @BindView(R.id.additional_info)
        LinearLayout additionalInfo;

        @BindView(R.id.layout_url)
        LinearLayout layoutUrl;

        @BindView(R.id.url)
        ImageView url;

        @BindView(R.id.layout_document)
        LinearLayout layoutDocument;

        @BindView(R.id.document)
        ImageView document;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds one response row and keeps its root view so the adapter can attach the bound
     * SurveyResponse as a tag.
     */
    public static class ResponseHolder extends RecyclerView.ViewHolder {

        private final View view;

        @BindView(R.id.name_response)
        TextView name;

        @BindView(R.id.date_response)
        TextView date;

        @BindView(butterknife.R.id.icon)
        ImageView icon;

        public ResponseHolder(View v) {
            super(v);
            this.view = v;
            // Binding runs after the view is stored, on that same view.
            ButterKnife.bind(this, view);
        }

        public void setTag(Object tag) {
            view.setTag(tag);
        }
    }

}
