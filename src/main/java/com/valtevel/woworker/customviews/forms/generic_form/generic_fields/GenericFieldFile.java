/*
 * Form field view that displays one attached file rather than collecting input. setField stores
 * the field, shows its name, loads an icon picked by the file extension and wires the delete icon
 * to the host's removal callback. Every answer value comes from the stored field: getFieldAnswer
 * copies its id, name and image path. isValid is always true, and hasAnswer is true once setField
 * has run.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.customviews.forms.generic_form.GenericFieldView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionListener;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionView;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

import strings.obfuscation.decoder.StringDecryptor;

public class GenericFieldFile extends LinearLayout implements GenericFieldView {

    private final Holder holder;
    private final GenericSectionListener host;
    private final GenericSectionView section;
    private GenericField genericField;

    public GenericFieldFile(Context context, GenericSectionListener host, GenericSectionView section) {
        super(context);
        this.host = host;
        this.section = section;
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526406591853389398L));
        View view = inflater.inflate(R.layout.generic_field_file, this);
        holder = new Holder(view);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean hasAnswer() {
        return genericField != null;
    }

    @Override
    public void setRemovable(boolean isRemovable) {
        if (isRemovable) {
            holder.fileDelete.setVisibility(VISIBLE);
        } else {
            holder.fileDelete.setVisibility(GONE);
        }
    }

    @Override
    public void setField(GenericField field) {
        this.genericField = field;
        holder.fileDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onRemoveField(section, GenericFieldFile.this);
            }
        });

        // The extension is the text after the last occurrence of the separator in getImage(),
        // lower-cased. For example, with the separator last at index 8 of a 12-character string,
        // the final 3 characters are used. With no separator, lastIndexOf gives -1, the +1 makes
        // it 0, and the whole string is taken. getImage() must be non-null.
        String extension =
                field.getImage().substring(field.getImage().lastIndexOf(StringDecryptor.decrypt(-6526406660572866134L)) + 1).toLowerCase();
        // The icon source is built by WorkerUtils.replaceOrDefault from the extension; if Glide
        // cannot load it, the generic document drawable is shown instead.
        GlideUtils.forContext(getContext())
                .load(WorkerUtils.replaceOrDefault(StringDecryptor.decrypt(-6526406669162800726L), extension))
                .error(getContext().getResources().getDrawable(R.drawable.wallcell_icon_document))
                .into(holder.fileIcon);

        holder.fileName.setText(field.getName());
    }

    /**
     * No-op: the file content is fixed by setField, so there is nothing to clear or pick.
     */
    @Override
    public void clearAnswer() {

    }

    @Override
    public ArrayList<GenericFieldAnswer> getFieldAnswers() {
        // Returns null; the single answer comes from getFieldAnswer.
        return null;
    }

    @Override
    public GenericField getField() {
        return genericField;
    }

    @Override
    public GenericFieldAnswer getFieldAnswer() {
        // Requires setField to have run, since every value is read from genericField.
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(genericField.getId());
        answer.setValue(genericField.getName());
        answer.setFilename(genericField.getImage());

        return answer;
    }

    @Override
    public String getError() {
        return null;
    }

    /**
     * No-op: a stored answer does not change what this view shows.
     */
    @Override
    public void setAnswer(GenericFieldAnswer answer) {

    }

    @Override
    public View getView() {
        return this;
    }

    public class Holder {
        @BindView(R.id.file_icon)
        ImageView fileIcon;
        @BindView(R.id.file_name)
        TextView fileName;
        @BindView(R.id.file_delete)
        ImageView fileDelete;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
