/*
 * Shows a form field whose answer is a product picked on a separate list screen, with an optional
 * quantity box. Tapping the view registers it with the section listener and starts
 * GenericListProductsActivity for a result, passing the field definition. setAnswer takes an
 * answer that carries the picked product as its original field. It stores that product as
 * selectedField, shows its image, name and quantity, and keeps the answer. getFieldAnswer returns
 * that same answer with its count refreshed from the box. isValid checks the count against the
 * product's limits and records the message that getError returns.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericFieldView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionListener;
import com.valtevel.woworker.ui.forms.GenericListProductsActivity;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import stringcrypt.runtime.decoder.StringDecryptor;

import java.util.ArrayList;

public class GenericFieldProduct extends LinearLayout implements GenericFieldView {

    /**
     * The five views come from the generated binding class, which matches the annotated ids in the
     * inflated layout.
     */
    public class Holder {
        @BindView(R.id.product_image_card)
        CardView  productImageCard;
        @BindView(R.id.product_image)
        ImageView productImage;
        @BindView(R.id.product_text)
        TextView  productText;
        @BindView(R.id.product_quantity)
        EditText  productQuantity;
        @BindView(R.id.icon_delete)
        ImageView iconDelete;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private final GenericSectionListener formListener;
    private final GenericSectionView     section;
    private final Holder holder;
    /**
     * The product picked for this field, taken in setAnswer from the answer's original field.
     * While it is null, hasAnswer reports no answer.
     */
    private GenericField                                selectedField;
    /**
     * The field definition set by setField. Its id goes into the answer, and its minimum becomes
     * the quantity hint.
     */
    private GenericField                                field;
    /**
     * Kept from setAnswer and returned, with its count updated, by getFieldAnswer. It is null
     * until setAnswer runs.
     */
    private GenericFieldAnswer                          answer;
    /**
     * Starts as a fixed default. isValid overwrites it with the most recent minimum or maximum
     * message.
     */
    private String                                      error = StringDecryptor.decrypt(-6526404899636274774L);

    public GenericFieldProduct(Context context, GenericSectionListener formListener, GenericSectionView section) {
        super(context);
        this.formListener = formListener;
        this.section = section;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526404903931242070L));
        // Passing this layout as the root attaches the inflated views to it, and the holder binds
        // against the returned view, which is this layout.
        View view = inflater.inflate(R.layout.generic_field_product, this);
        holder = new Holder(view);
    }

    @Override
    public boolean isValid() {
        boolean valid = true;

        // An empty quantity skips both range checks. A non-empty one is parsed as an int and
        // checked against inclusive bounds. Each failure both stores the message and shows it as a
        // short toast. Example with min 2 and max 10: "1" fails the minimum check, "11" fails the
        // maximum check, and "2" and "10" pass.
        if (!TextUtils.isEmpty(holder.productQuantity.getText().toString())) {
            if (Integer.parseInt(holder.productQuantity.getText().toString()) < selectedField.getMin()) {
                valid = false;
                error = LanguageManager.getString(StringDecryptor.decrypt(-6526405084319868502L)) + StringDecryptor.decrypt(-6526405170219214422L) + selectedField.getMin() + StringDecryptor.decrypt(-6526405178809149014L) + selectedField.getName();
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(holder.productQuantity.getText().toString()) > selectedField.getMax()){
                valid = false;
                error = LanguageManager.getString(StringDecryptor.decrypt(-6526405187399083606L)) + StringDecryptor.decrypt(-6526405273298429526L) + selectedField.getMax() + StringDecryptor.decrypt(-6526405281888364118L) + selectedField.getName();
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }

        // Whatever the range checks decided, the result is false when no product has been picked.
        if (selectedField == null) {
            valid = false;
        }

        return valid;
    }

    @Override
    public boolean hasAnswer() {
        return selectedField != null;
    }

    @Override
    public void setRemovable(boolean removable) {
        if (removable) {
            holder.iconDelete.setVisibility(View.VISIBLE);
        } else {
            holder.iconDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        // Before a pick, the text shows a localized prompt followed by the field name in lower
        // case, centred and in the form's color. setAnswer later replaces it with the product
        // name, left-aligned and in the normal text color.
        holder.productText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526404972650718806L)) + StringDecryptor.decrypt(-6526405002715489878L) + field.getName().toLowerCase());
        holder.productText.setTextColor(formListener.getViewColor());
        holder.productText.setGravity(Gravity.CENTER);
        // A tap anywhere on this layout opens the picker through clearAnswer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAnswer();
            }
        });

        WorkerUtils.styleEditTextWithHighlight(holder.productQuantity, formListener.getViewColor());
        // The hint shows the field's minimum as a number, so a minimum of 1 shows "1".
        holder.productQuantity.setHint(String.valueOf(field.getMin()));
        holder.iconDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                formListener.onRemoveField(section, GenericFieldProduct.this);
            }
        });
    }

    @Override
    public void clearAnswer() {
        // This view is registered with the listener before the picker starts. The field definition
        // travels in the intent as an extra.
        formListener.setSelectedField(this);
        Intent intent = new Intent(getContext(), GenericListProductsActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526405011305424470L), field);
        // request code for the product picker result
        ((BaseActivity) getContext()).startActivityForResult(intent, 430);
    }

    @Override
    public ArrayList<GenericFieldAnswer> getFieldAnswers() {
        return null;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public GenericFieldAnswer getFieldAnswer() {
        // The count is refreshed only when there is a stored answer, a product has been picked,
        // its minimum is not -1 and the box holds text. Otherwise the stored answer comes back
        // unchanged, or null before setAnswer. Example: min 0 and text "5" set the count to 5.
        // With min -1 the count stays at the 0 that setAnswer wrote.
        if (answer != null && selectedField != null && selectedField.getMin() != -1
                && !TextUtils.isEmpty(holder.productQuantity.getText().toString())) {
            answer.setCount(Integer.parseInt(holder.productQuantity.getText().toString()));
        }
        return answer;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // The rest of the view is rebuilt from the product carried as the answer's original field.
        selectedField = answer.getOriginalField();
        // The card and the image are shown only when the product has an image. The URL is
        // rewritten by UrlUtils before GlideUtils loads it into the image view. With no image,
        // their visibility stays as before.
        if (!TextUtils.isEmpty(selectedField.getImage())) {
            holder.productImageCard.setVisibility(View.VISIBLE);
            holder.productImage.setVisibility(View.VISIBLE);

            GlideUtils.forContext(getContext())
                .load(UrlUtils.rewriteImageUrl(selectedField.getImage(), StringDecryptor.decrypt(-6526405058550064726L)))
                .into(holder.productImage);
        }
        holder.productText.setText(selectedField.getName());
        holder.productText.setTextColor(getResources().getColor(R.color.text_normal));
        holder.productText.setGravity(Gravity.LEFT);
        // A minimum of -1 marks a product without a quantity: the box is left as it was. Otherwise
        // the box shows the larger of the stored count and the minimum. For min 3, a count of 0
        // shows "3" and a count of 5 shows "5".
        if (selectedField.getMin() != -1) {
            holder.productQuantity.setVisibility(View.VISIBLE);
            holder.productQuantity.setText(String.valueOf(answer.getCount() > selectedField.getMin() ? answer.getCount() : selectedField.getMin()));
            // On losing focus, the box runs the same range checks as isValid. They only show a
            // toast; the text and error are left as they are. Each setAnswer replaces the previous
            // focus listener.
            holder.productQuantity.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus) {
                        if(!TextUtils.isEmpty(holder.productQuantity.getText().toString())) {
                            if (Integer.parseInt(holder.productQuantity.getText().toString()) < selectedField.getMin()) {
                                Toast.makeText(getContext(), LanguageManager.getString(StringDecryptor.decrypt(-6526406385694959190L)) + StringDecryptor.decrypt(-6526406471594305110L) + selectedField.getMin() + StringDecryptor.decrypt(-6526406480184239702L) + selectedField.getName(), Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(holder.productQuantity.getText().toString()) > selectedField.getMax()) {
                                Toast.makeText(getContext(), LanguageManager.getString(StringDecryptor.decrypt(-6526406488774174294L)) + StringDecryptor.decrypt(-6526406574673520214L) + selectedField.getMax() + StringDecryptor.decrypt(-6526406583263454806L) + selectedField.getName(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
        // The incoming answer is filled in place with this field's id, the product's id as the
        // option and the product itself, then kept. setField must have run first, because field is
        // read here.
        answer.setFieldId(field.getId());
        answer.setOptionId(selectedField.getId());
        answer.setOriginalField(selectedField);
        if (selectedField.getMin() != -1) {
            // The count is read back from the box that was just filled, so it equals the number
            // shown.
            answer.setCount(Integer.parseInt(holder.productQuantity.getText().toString()));
        } else {
            answer.setCount(0);
        }
        this.answer = answer;
    }

    @Override
    public View getView() {
        return this;
    }
}
