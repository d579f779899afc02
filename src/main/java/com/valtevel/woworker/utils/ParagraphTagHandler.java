/*
 * Extends Html parsing with a case-sensitive tag handler. When one tag closes it appends a fixed
 * string, and when a second tag opens it appends another fixed string.
 */
package com.valtevel.woworker.utils;

import android.text.Editable;
import android.text.Html;

import strings.crypto.runtime.StringDecryptor;

import org.xml.sax.XMLReader;

public class ParagraphTagHandler implements Html.TagHandler {

	@Override
	public void handleTag(boolean opening, String tag, Editable text, XMLReader xmlReader) {
		if(tag.equals(StringDecryptor.decrypt(-6526280010577241686L)) && !opening) {
			text.append(StringDecryptor.decrypt(-6526280023462143574L));
		}
		if(tag.equals(StringDecryptor.decrypt(-6526280032052078166L)) && opening) {
			text.append(StringDecryptor.decrypt(-6526280044936980054L));
		}
	}
}
