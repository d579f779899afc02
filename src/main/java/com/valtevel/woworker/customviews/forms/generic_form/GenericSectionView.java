/*
 * One form section: a title, a container of field rows and an add button that calls
 * `listener.onAddField` with no answer. Rows come from a `GenericFieldFactory` built per call, and
 * `updateAddButton` hides the button once the row count equals the field's maximum. The listener
 * must be given at construction, because the button colour is read from it while the view is
 * inflated.
 */
package com.valtevel.woworker.customviews.forms.generic_form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.utils.LanguageManager;

public class GenericSectionView extends LinearLayout {
    @BindView(R.id.section_title)
    TextView sectionTitle;
    @BindView(R.id.section_container)
    LinearLayout sectionContainer;
    @BindView(R.id.add_button)
    TextView addButton;

    private GenericField field;
    private GenericSectionListener listener;

    public GenericSectionView(Context context, GenericField field, GenericSectionListener listener) {
        super(context);
        this.field = field;
        this.listener = listener;
        initView();
    }

    private void initView(){
        // Needs a non-null field name, since it is lower-cased for the button label.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(g.b.a.a_2.a(-6526402971195958870L));
        View v = inflater.inflate(R.layout.generic_section_view, this);
        ButterKnife.bind(v);
        sectionTitle.setText(field.getName());
        addButton.setText(g.b.a.a_2.a(-6526403039915435606L) + LanguageManager.getString(g.b.a.a_2.a(-6526403052800337494L)) +

                g.b.a.a_2.a(-6526403069980206678L) + field.getName().toLowerCase());
        addButton.setTextColor(listener.getViewColor());

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddField(GenericSectionView.this, field, null);
            }
        });
    }

    private void setAddButtonVisible(boolean visible){
        if(visible){
            addButton.setVisibility(VISIBLE);
        }else{
            addButton.setVisibility(GONE);
        }
    }

    /**
     * Counts only children that implement `GenericFieldView`, so other children never affect the
     * add button.
     */
    private int getNumFieldsInSection(){
        int counter = 0;
        for(int i =0; i < sectionContainer.getChildCount(); i++){
            View v = sectionContainer.getChildAt(i);
            if(v instanceof GenericFieldView){
                counter++;
            }
        }

        return counter;
    }

    /**
     * A new factory is built on each call, so every row is a separate view instance. A type the
     * factory does not map returns null and adds nothing.
     */
    public GenericFieldView addFieldView(GenericField form, GenericSectionListener listener, GenericSectionView section, boolean isRemovable){
        GenericFieldFactory factory = new GenericFieldFactory(getContext(), listener, section);
        GenericFieldView fv = factory.createFieldView(form);

        if(fv != null){
            fv.setRemovable(isRemovable);
            sectionContainer.addView(fv.getView());
        }
        return fv;
    }

    /**
     * Only equality hides the button. For example, max 3 with 3 rows hides it and 2 rows shows it.
     * With max 0, an empty section hides the button, while any row count leaves the visibility
     * unchanged.
     */
    public void updateAddButton(){
        if(getNumFieldsInSection() == field.getMax()){
            setAddButtonVisible(false);
        }else {
            if(field.getMax() > 0) {
                setAddButtonVisible(true);
            }
        }
    }

    /**
     * Matches by identity, so only the given row instance is removed.
     */
    public void removeFieldView(GenericFieldView fieldView){
        for(int i =0; i < sectionContainer.getChildCount();i++){
            View v = sectionContainer.getChildAt(i);
            if(v instanceof GenericFieldView){
                if(v == fieldView){
                    sectionContainer.removeViewAt(i);
                }
            }
        }
    }

    public GenericField getGenericField(){
        return field;
    }

}
