package com.valtevel.woworker.customviews.forms.generic_form;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;

/**
 * Implemented by GenericContainerView. onAddField receives a null answer from the add button and a
 * saved answer when restoring a form.
 */
public interface GenericSectionListener {

    /**
     * Este metodo es el encargado de ejecutar la lógica para el botón de agregar un
     * campo en la vista de sección
     * @param sectionView
     * @param field
     */
    void onAddField(GenericSectionView sectionView, GenericField field, GenericFieldAnswer fieldAnswer);

    /**
     * Este metodo es el encargado de ejecutar la logica para el botón de remover una
     * instancia de vista de GenericField
     * @param sectionView vista de sección
     * @param genericFieldView Vista de campo GenericFieldView
     */
    void onRemoveField(GenericSectionView sectionView, GenericFieldView genericFieldView);

    /**
     * Este metodo es un getter para el color con el que se renderizaran los componentes con acento.
     * @return color
     */
    int getViewColor();

    /**
     * Este método guarda la vista de campo seleccionada.
     */
    void setSelectedField(GenericFieldView gfv);
}
