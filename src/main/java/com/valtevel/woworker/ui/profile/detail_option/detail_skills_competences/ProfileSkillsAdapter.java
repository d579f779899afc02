/*
 * Feeds a RecyclerView with one row per skill plus one trailing empty footer row. Binding fills
 * each row with the skill's name, a validation-count text, an optional action icon and a coloured
 * bar whose weight grows with the number of validations. When a row is attached to the window for
 * the first time at a new furthest position, its bar is hidden and then animated from zero to its
 * bound weight. The `lastPosition` field is shared between attach calls, so rows scrolled back
 * into view show their bar at once. `setData` swaps the whole list and refreshes every row.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AvatarColorProvider;
import com.valtevel.woworker.utils.LanguageManager;

import static runtime.strings.decoder.StringDecryptor.decrypt;

import java.util.ArrayList;

public class ProfileSkillsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types: a skill row, or the single footer placed after the last skill.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private UserSession userData;
    private ArrayList<Skill> data;
    private View.OnClickListener listenerAction;
    private View.OnClickListener listenerValidations;
    private AvatarColorProvider colorExtractor;
    /**
     * Highest adapter position whose bar has been animated; -1 means no row has been animated yet.
     */
    private int lastPosition = -1;
    private boolean myProfile;

    public ProfileSkillsAdapter(Context context, UserSession session, ArrayList<Skill> data, View.OnClickListener listenerAction, View.OnClickListener listenerValidations, boolean myProfile) {
        this.context = context;
        this.userData = session;
        this.data = data;
        this.listenerAction = listenerAction;
        this.listenerValidations = listenerValidations;
        this.colorExtractor = new AvatarColorProvider();
        this.myProfile = myProfile;
    }

    @Override
    public int getItemViewType(int position) {
        // Position `data.size()` is one past the last skill, so only that slot becomes the footer.
        // With 3 skills, positions 0 to 2 are items and 3 is the footer.
        if (data.size() == position)
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_skill_list, parent, false);
            // Tapping anywhere on the row goes to the validations listener, while the action icon
            // gets its own listener during binding.
            view.setOnClickListener(listenerValidations);
            return new AppViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_empty, parent, false);
            return new FooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AppViewHolder) {
            AppViewHolder holder = (AppViewHolder) viewHolder;
            Skill skill = data.get(i);
            // The skill is stored as a tag on both the row view and the action icon, so each
            // shared listener can tell which skill was tapped.
            holder.setTag(skill);
            holder.actionSkill.setTag(skill);

            holder.skillName.setText(skill.getName());

            // A null list and an empty list both take the else branch and show the single
            // localized text without a count.
            if (skill.getValidations() != null && skill.getValidations().size() > 0) {
                ArrayList validations = skill.getValidations();
                String text = LanguageManager.getString(decrypt(-6526491761054869078L)) + decrypt(-6526491816889443926L) + String.valueOf(validations.size()) + decrypt(-6526491825479378518L) + LanguageManager.getString(decrypt(-6526491834069313110L));
                holder.skillValidations.setText(text);
            } else {
                String text = LanguageManager.getString(decrypt(-6526491919968659030L));
                holder.skillValidations.setText(text);
            }

            // With interactive mode off the icon is made INVISIBLE, not GONE, so it keeps its
            // space and the row layout does not shift.
            if (userData.getConfig().isInteractiveEnabled()) {
                holder.actionSkill.setVisibility(View.VISIBLE);
                // On another user's profile the icon shows whether this skill is validated (1) or
                // not; on one's own profile it becomes a delete icon. Both cases use the same
                // action listener.
                if (!myProfile) {
                    if (skill.getValidated() == 1) {
                        holder.actionSkill.setImageResource(R.drawable.check_selected);
                    } else {
                        holder.actionSkill.setImageResource(R.drawable.check);
                    }
                    holder.actionSkill.setOnClickListener(listenerAction);
                } else {
                    holder.actionSkill.setImageResource(R.drawable.wow_icon_delete);
                    holder.actionSkill.setOnClickListener(listenerAction);
                }
            } else {
                holder.actionSkill.setVisibility(View.INVISIBLE);
            }

            // Ten or more validations fill the bar completely
            float weight = skill.getValidations() != null ? skill.getValidations().size() / 10F : 0F;
            // Caps the weight at a full bar. For example, 14 validations give 1.4, which is
            // clamped to 1, while 3 give 0.3.
            if (weight > 1)
                weight = 1;
            // Recycled holders still contain the previous skill's bar, so it is removed before the
            // new one is added. This also keeps the new bar at child index 0, which
            // onViewAttachedToWindow reads.
            holder.percentageContainer.removeAllViews();
            holder.percentageContainer.addView(createPercentageLayoutColor(skill, weight));

            GradientDrawable gradientDrawable = new GradientDrawable();
            // The track behind the bar uses the same colour as the bar but with alpha 25 out of
            // 255, so it shows as a faint tint.
            gradientDrawable.setColor(ColorUtils.setAlphaComponent(Color.parseColor(getRandomColor(skill.getName())), 25));
            gradientDrawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
            holder.percentageContainer.setBackground(gradientDrawable);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still yields one row.
        return data.size() + 1;
    }

    /**
     * Delegates to the colour provider with this adapter's context and the skill name. The bar and
     * its track both call this, so they get their colour from the same input.
     */
    private String getRandomColor(String userName) {
        return colorExtractor.getAvatarColor(context, userName);
    }

    // Exposes a view's LinearLayout weight as an animatable property
    public class ViewWeightAnimationWrapper {
        private View view;

        /**
         * The getter and setter below cast the layout params to LinearLayout.LayoutParams, so any
         * other params type is rejected here, when the wrapper is built.
         */
        public ViewWeightAnimationWrapper(View view) {
            if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                this.view = view;
            } else {
                throw new IllegalArgumentException(decrypt(-6526492607163426390L));
            }
        }

        public float getWeight() {
            return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
        }

        /**
         * Does nothing while the view is detached. Otherwise it writes the weight and requests a
         * layout on the parent, since changing the params field alone does not trigger a
         * re-measure.
         */
        public void setWeight(float weight) {
            if (view.getParent() != null) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = weight;
                view.getParent().requestLayout();
            }
        }
    }

    /**
     * Builds the filled part of the bar: zero width with `progress` as its weight, so it takes
     * that share of the container's width.
     */
    private LinearLayout createPercentageLayoutColor(Skill skill, float progress) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, progress));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(getRandomColor(skill.getName())));
        // Corner radii come in pairs for top-left, top-right, bottom-right and bottom-left. A
        // partial bar rounds only its left side so it meets the track with a square edge, and a
        // full bar rounds all four corners.
        if (progress < 1) {
            gradientDrawable.setCornerRadii(new float[]{50, 50, 0, 0, 0, 0, 50, 50});
        } else {
            gradientDrawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
        }
        layout.setBackground(gradientDrawable);
        return layout;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof AppViewHolder) {
            AppViewHolder viewHolder = ((AppViewHolder) holder);
            // Relies on onBindViewHolder having already put the bar at child 0 of the container.
            final LinearLayout layout = (LinearLayout) viewHolder.percentageContainer.getChildAt(0);
            layout.setVisibility(View.INVISIBLE);
            // Only a position beyond any animated so far is animated. Smaller positions, such as
            // rows revealed by scrolling back up, skip straight to the visible branch.
            if (holder.getPosition() > lastPosition) {
                // After a 200 ms delay the bar becomes visible and the wrapper's weight is
                // animated from 0 up to the weight set at bind time, over 400 ms with
                // deceleration.
                layout.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.setVisibility(View.VISIBLE);
                        ObjectAnimator anim = ObjectAnimator.ofFloat(new ViewWeightAnimationWrapper(layout), decrypt(-6526492023047874134L), 0f, ((LinearLayout.LayoutParams) layout.getLayoutParams()).weight);
                        anim.setDuration(400);
                        anim.setInterpolator(new DecelerateInterpolator());
                        anim.start();
                    }
                }, 200);
                lastPosition = holder.getPosition();
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * ButterKnife fills the annotated fields from the item view in the constructor. The tag
     * methods read and write the row's root view, not any child.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.skillName)
        TextViewCF skillName;
        @BindView(R.id.skillValidations)
        TextViewCF skillValidations;
        @BindView(R.id.actionSkill)
        ImageView actionSkill;
        @BindView(R.id.percentage_container)
        LinearLayout percentageContainer;

        private final View view;

        public AppViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }

        public Object getTag() {
            return view.getTag();
        }

        public void setTag(Object tag) {
            view.setTag(tag);
        }
    }

    /**
     * The footer only inflates an empty layout and has no bound fields.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the new list by reference and redraws every row. `lastPosition` is not reset, so rows
     * at or below it will not animate again.
     */
    public void setData(ArrayList<Skill> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
