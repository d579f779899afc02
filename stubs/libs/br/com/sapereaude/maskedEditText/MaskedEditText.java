// Stand-in for ru.egslava:MaskedEditText (package br.com.sapereaude.maskedEditText; no registry serves it): the IBAN form's text field.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app only declares and binds this field; it behaves as a plain text field. */
public class MaskedEditText extends AppCompatEditText {

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
