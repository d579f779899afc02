/*
 * Shows a profile's competences as a RecyclerView list, one row per Competence. Each row has a
 * name, a validation-count text, an optional check button and a bar whose filled share grows with
 * the number of validations. The presenter supplies the list, the session whose config decides
 * whether the check button appears, two click listeners, and whether the profile is the viewer's
 * own. Each bound row and its check button carry the Competence as a view tag, so the listeners
 * can recover the clicked item. The fill and its faded track both take their colour from the
 * competence name.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Competence;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AvatarColorProvider;
import com.valtevel.woworker.utils.LanguageManager;

import lib.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class ProfileCompetencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private UserSession userData;
    private ArrayList<Competence> data;
    private View.OnClickListener listenerAction;
    private View.OnClickListener listenerValidations;
    private AvatarColorProvider colorExtractor;
    private boolean myProfile;

    /**
     * Builds the filled part of the bar. Its width is zero and its weight is the fraction passed
     * in, so the container's weight distribution sets its size.
     */
    private LinearLayout createPercentageLayoutColor(Competence competence, float percentage){
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percentage);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        GradientDrawable childBackground = new GradientDrawable();
        // The provider's string must be a format Color.parseColor accepts, or this throws
        // IllegalArgumentException.
        childBackground.setColor(Color.parseColor(getRandomColor(competence.getName())));

        //Case when exists a rest of percentage
        if (percentage < 1.f){
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. Below
            // 1 only the left corners are rounded, so the fill ends in a square edge. At exactly 1
            // every corner is rounded to match the track.
            childBackground.setCornerRadii(new float[] {50, 50,0,0,0,0,50,50});
        } else { //Case when last percentage is used exactly
            childBackground.setCornerRadii(new float[] {50, 50,50,50,50,50,50,50});
        }

        linearLayout.setBackground(childBackground);

        return linearLayout;
    }
    /**
     * Passes the competence name to AvatarColorProvider. Both the fill and the track call this, so
     * they get their colours from the same name.
     */
    private String getRandomColor(String name){
        return colorExtractor.getAvatarColor(context, name);
    }

    /**
     * The list is stored by reference, not copied. When yourProfile is true, the check button
     * stays hidden on every row.
     */
    public ProfileCompetencesAdapter(Context context, UserSession userSession, ArrayList<Competence> data, View.OnClickListener listenerAction,
                                     View.OnClickListener listenerValidations, boolean yourProfile) {
        this.context = context;
        this.userData = userSession;
        this.data = data;
        this.listenerAction = listenerAction;
        this.listenerValidations = listenerValidations;
        colorExtractor = new AvatarColorProvider();
        this.myProfile = yourProfile;
    }

    /**
     * Holds one inflated row. Its tag accessors read and write the root view's tag, which
     * onBindViewHolder sets to the row's Competence.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public Object getTag(){
            return view.getTag();
        }

        public void setTag(Object tag){
            view.setTag(tag);
        }

        @BindView(R.id.skillName)
        TextViewCF skillName;

        @BindView(R.id.skillValidations)
        TextViewCF skillValidations;

        @BindView(R.id.actionSkill)
        ImageView actionSkill;

        @BindView(R.id.percentage_container)
        LinearLayout percentageContainer;

        public AppViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // Fills the @BindView fields through the binding class; they stay null until this
            // call.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_skill_list, parent, false);
        // The listener is attached once per created view, not on each bind. The item it acts on
        // comes from the tag set at bind time.
        v.setOnClickListener(listenerValidations);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        final Competence competence = data.get(position);

        // Views are recycled, so both tags are reset on every bind. The row tag serves
        // listenerValidations and the button tag serves listenerAction.
        appViewHolder.setTag(competence);
        appViewHolder.actionSkill.setTag(competence);

        appViewHolder.skillName.setText(competence.getName());

        // With one or more validations, the text joins localized strings around the count. An
        // empty or null list shows a separate localized string.
        if (competence.getValidations() != null && competence.getValidations().size() > 0){
            ArrayList validations = competence.getValidations();
            appViewHolder.skillValidations.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526492203436500566L))
                    + StringDecryptor.decrypt(-6526492259271075414L) + validations.size()
                    + StringDecryptor.decrypt(-6526492267861010006L)
                    + LanguageManager.getString(StringDecryptor.decrypt(-6526492276450944598L)));
        } else {
            appViewHolder.skillValidations.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526492362350290518L)));
        }

        // The button appears only when the config enables interaction and the profile belongs to
        // someone else. Its image shows whether the competence is validated. INVISIBLE rather than
        // GONE keeps the row's layout unchanged.
        if (userData.getConfig().isInteractiveEnabled()){
            appViewHolder.actionSkill.setVisibility(View.VISIBLE);

            if (!myProfile){
                appViewHolder.actionSkill.setVisibility(View.VISIBLE);
                if (competence.isValidated()){
                    appViewHolder.actionSkill.setImageResource(R.drawable.check_selected);
                }else{
                    appViewHolder.actionSkill.setImageResource(R.drawable.check);
                }
                appViewHolder.actionSkill.setOnClickListener(listenerAction);
            } else {
                appViewHolder.actionSkill.setVisibility(View.INVISIBLE);
            }
        } else {
            appViewHolder.actionSkill.setVisibility(View.INVISIBLE);
        }

        // The fill fraction is the validation count divided by ten, capped at 1. For example, 3
        // validations give 0.3, and 12 give 1.0.
        float perc = (float)competence.getValidations().size()/10;
        if (perc > 1.f){
            perc = 1.f;
        }
        // A recycled row still holds the previous fill, so it is removed before the new one is
        // added.
        appViewHolder.percentageContainer.removeAllViews();
        appViewHolder.percentageContainer.addView(createPercentageLayoutColor(competence, perc));

        // The track behind the fill uses the same hue at alpha 25 of 255, with every corner
        // rounded.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorUtils.setAlphaComponent(Color.parseColor(getRandomColor(competence.getName())), 25));
        gradientDrawable.setCornerRadii(new float[] {50, 50,50,50,50,50,50,50});

        appViewHolder.percentageContainer.setBackground(gradientDrawable);
    }

    @Override
    public int getItemCount() {return data.size();}

    /**
     * Replaces the list reference and redraws every row. The presenter calls this after a reload
     * or a later load.
     */
    public void setData(ArrayList<Competence> competences){
        this.data = competences;
        notifyDataSetChanged();
    }
}
