/*
 * Edit text whose text and hint can be given in layout XML as lookup keys: when an attribute value
 * starts with the checked prefix, the remainder is resolved through LanguageManager and shown
 * instead. readAttributes stores the raw values in a TextAttributes, so applyAttributes can repeat
 * the same lookups later.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.valtevel.woworker.utils.LanguageManager;

import g.b.a.a_2;

public class EditTextCF extends AppCompatEditText {

	//region Attributes

	private String fontName;
	private TextAttributes textAttributes;

	//endregion

	//region Constructors & Init

	public EditTextCF(Context context) {
		super(context);
	}

	public EditTextCF(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.readAttributes(attrs);
	}

	//endregion

	//region private methods

	private void readAttributes(AttributeSet attrs){
		// textAttributes is assigned only on this path, so applyAttributes needs the two-argument
		// constructor outside edit mode.
		if (!isInEditMode()) {
			// getAttributeValue returns the raw XML string, or null when the attribute is absent;
			// substring(1) drops the first character before the lookup.
			String text = attrs.getAttributeValue(a_2.a(-6526399569581860438L), a_2.a(-6526399754265454166L));
			if (text != null && text.startsWith(a_2.a(-6526399775740290646L))) {
				setText(LanguageManager.getString(text.substring(1)));
			}

			String hint = attrs.getAttributeValue(a_2.a(-6526399784330225238L), a_2.a(-6526399969013818966L));
			if (hint != null && hint.startsWith(a_2.a(-6526399990488655446L))) {
				setHint(LanguageManager.getString(hint.substring(1)));
			}

			textAttributes = new TextAttributes(text, hint);
		}
		// Adds 5 pixels of extra spacing with a multiplier of 1, including in edit mode.
		setLineSpacing(5, 1);
	}

	//endregion

	//region public methods

	public void applyAttributes() {
		TextAttributes ta = this.textAttributes;
		if (ta.getText() != null && ta.getText() != null && ta.getText().startsWith(a_2.a(-6526399552401991254L))) {
			setText(LanguageManager.getString(ta.getText().substring(1)));
		}

		if (ta.getHint() != null && ta.getHint() != null && ta.getHint().startsWith(a_2.a(-6526399560991925846L))) {
			setHint(LanguageManager.getString(ta.getHint().substring(1)));
		}
	}

	//endregion

	//region Getters & Setters

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	//endregion

}
