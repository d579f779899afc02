package com.valtevel.woworker.customviews.forms.generic_form;

import android.view.View;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;

import java.util.ArrayList;

/**
 * View of a single form field. GenericSectionView counts and removes children by checking whether
 * they implement this interface, so getView() should return the implementing object itself. The
 * container reads getFieldAnswers() only for images and getFieldAnswer() otherwise. hasAnswer()
 * decides whether a view is validated, and isValid() and getError() are used only for products.
 */
public interface GenericFieldView {
    /** Metodo encargado de retornar el isntancia de vista disponible para renderizar la información
     * requerida por usuario
     *
     * @return view
     */
    View getView();

    /**
     * Este es el metodo encargado de determinar si la información ingresada por usuario es valida
     * NOTA: Es un auxiliar para el momento de validar el formulario.
     * @return "True" En caso de que se cumpla lo mínimo para ser considerado valido, caso contrario "False"
     */
    boolean isValid();

    /**
     * Este es el metodo encargado de retornar el mensaje de error para información invalida.
     * @return error
     */
    String getError();

    /**
     * Metodo encargado de retornar la información que el usuario ingresa en las diferentes
     * instancia de GenericFieldView.
     * @return "GenericFieldAnswer" Datos con la respuesta del usuario
     */
    GenericFieldAnswer getFieldAnswer();

    /**
     * Método encargado de retornar una lista con todas las @{@link GenericFieldAnswer} que contenga una misma @{@link GenericFieldView}
     * @return fieldAnswers
     */
    ArrayList<GenericFieldAnswer> getFieldAnswers();

    /**
     * Método encargado de asignar el campo a la vista.
     * @param field {GenericField}
     */
    void setField(GenericField field);

    /**
     * Este metodo se encarga de mostrar o bolquear el boton para remover esa vista GenericFieldView
     * @param removable true para borrar
     */
    void setRemovable(boolean removable);

    /**
     * Este método nos permite colocar en un campo en especifico la respuesta de un usuario (si es que existe)
     * @param fieldAnswer {GenericFieldAnswer} Respuesta que se anidara al campo.
     */
    void setAnswer(GenericFieldAnswer fieldAnswer);

    /**
     * Este método nos permite borrar la respuesta de un usuario
     */
    void clearAnswer();

    /**
     * Este método nos permite identificar si el campo tiene una respuesta
     */
    boolean hasAnswer();

    /**
     * Este método nos permite recuperar el campo
     * {@link GenericField}
     * @return field
     */
    GenericField getField();
}
