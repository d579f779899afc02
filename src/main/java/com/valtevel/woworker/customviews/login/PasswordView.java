/*
 * Password field whose right-hand compound drawable works as a show/hide toggle. Both constructors
 * start in the hidden state and attach one touch listener. Each release over the icon flips
 * passwordHidden, swaps the transformation method and replaces the icon with one tinted for the
 * new state.
 */
package com.valtevel.woworker.customviews.login;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.utils.WorkerUtils;

public class PasswordView
  extends EditTextCF
{
  private boolean passwordHidden;
  
  public PasswordView(Context context)
  {
    super(context);
    this.passwordHidden = true;
    setupVisibilityToggle();
  }
  
  public PasswordView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.passwordHidden = true;
    setupVisibilityToggle();
  }
  
  private void setupVisibilityToggle()
  {
    setOnTouchListener(new View.OnTouchListener()
    {
      // Action 1 is ACTION_UP, and index 2 of getCompoundDrawables is the right drawable; it must
      // be non-null, because its width sets the hit area.
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        // Toggle only when the touch is released over the right compound drawable
        if ((event.getAction() == 1) && (event.getRawX() >= PasswordView.this.getRight() - PasswordView.this.getCompoundDrawables()[2].getBounds().width()))
        {
          if (PasswordView.this.passwordHidden)
          {
            // A null transformation shows plain text, and the new icon copies the old bounds so it
            // takes the same space.
            PasswordView.this.setTransformationMethod(null);
            Drawable drawable = PasswordView.this.getContext().getResources().getDrawable(R.drawable.visibility);
            drawable.setBounds(PasswordView.this.getCompoundDrawables()[2].getBounds());
            int color = WorkerUtils.primaryColor;
            // A primaryColor of 0 falls back to colorAccent, so any nonzero primary color tints
            // the icon directly.
            drawable.setColorFilter(color == 0 ? PasswordView.this.getResources().getColor(R.color.colorAccent) : color, PorterDuff.Mode.SRC_ATOP);
            EditText editText = PasswordView.this;
            // Indices 0, 1 and 3 keep the left, top and bottom drawables, so only the right one is
            // replaced.
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0], PasswordView.this.getCompoundDrawables()[1], drawable, PasswordView.this.getCompoundDrawables()[3]);
            PasswordView.this.passwordHidden = false;
          }
          else
          {
            Drawable drawable = PasswordView.this.getContext().getResources().getDrawable(R.drawable.visibility_off);
            drawable.setBounds(PasswordView.this.getCompoundDrawables()[2].getBounds());
            // The icon for the hidden state is always tinted black30, whatever primaryColor holds.
            drawable.setColorFilter(PasswordView.this.getResources().getColor(R.color.black30), PorterDuff.Mode.SRC_ATOP);
            EditText editText = PasswordView.this;
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0], PasswordView.this.getCompoundDrawables()[1], drawable, PasswordView.this.getCompoundDrawables()[3]);
            PasswordView.this.setTransformationMethod(PasswordTransformationMethod.getInstance());
            PasswordView.this.passwordHidden = true;
          }
        }
        // Returning false leaves the touch unconsumed, so normal EditText handling such as cursor
        // placement still runs.
        return false;
      }
    });
  }
}
