package com.valtevel.woworker.customviews.forms.generic_form;

import android.content.Context;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldDate;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldDateTime;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldFile;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldImage;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldMultiline;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldPassword;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldProduct;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldRadioButtons;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldSingleLine;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldVideo;

import java.util.HashMap;

/**
 * Maps the type codes 0 to 9 to their field view classes.
 */
public class GenericFieldFactory {
    private HashMap<Integer, GenericFieldView> fieldsByType;
    private Context context;

    /**
     * Every factory builds one instance of each type. addFieldView makes a new factory per call,
     * so each returned view is a fresh object.
     */
    public GenericFieldFactory(Context context, GenericSectionListener listener, GenericSectionView sectionView){
        this.context = context;
        registerFieldTypes(listener, sectionView);
    }

    /**
     * Este método se encarga de inicializar un HashMap con una combinación key-value, donde la key es el valor
     * con el que se identifica el tipo de campo GenericField y el value es el objeto (que implementa GenericFieldView)
     * que corresponde a dicho tipo.
     *
     * @param listener Listener para comunicación de los componentes.
     * @param view Vista de sección donde se aloja el campo, es parte del contrato de inicializado de GenericFieldView.
     */
    private void registerFieldTypes(GenericSectionListener listener, GenericSectionView view){
        fieldsByType = new HashMap<>();
        fieldsByType.put(0, new GenericFieldSingleLine(context, listener, view));
        fieldsByType.put(1, new GenericFieldMultiline(context, listener, view));
        fieldsByType.put(2, new GenericFieldImage(context, listener, view));
        fieldsByType.put(3, new GenericFieldVideo(context, listener, view));
        fieldsByType.put(4, new GenericFieldFile(context, listener, view));
        fieldsByType.put(5, new GenericFieldProduct(context, listener, view));
        fieldsByType.put(6, new GenericFieldDateTime(context, listener, view));
        fieldsByType.put(7, new GenericFieldDate(context, listener, view));
        fieldsByType.put(8, new GenericFieldPassword(context, listener, view));
        fieldsByType.put(9, new GenericFieldRadioButtons(context, listener, view));
    }

    /**
     * Este método se encarga de regresar una instancia de vista de GenericField de acuerdo
     * al tipo de campo @{@link GenericField}
     * @param form Datos Genericos del campo
     * @return View de campo GenericFieldView
     */
    public GenericFieldView createFieldView(GenericField form){
        // An unregistered type returns null, and callers must handle it. addFieldView then adds
        // nothing to the section.
        GenericFieldView fieldView = fieldsByType.get(form.getType());
        if(fieldView != null){
            fieldView.setField(form);
        }

        return fieldView;
    }
}
