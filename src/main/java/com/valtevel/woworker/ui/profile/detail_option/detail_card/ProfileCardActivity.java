/*
 * Shows the user's first profile card full-screen, with a barcode or QR code drawn from the
 * presenter's code value. onCreate binds the views and works out cardWidth, then builds
 * ProfileCardPresenter2 from the launching intent and calls refresh. The activity implements
 * ProfileCardScreen: one of three alignment methods lays out the card, showEmptyState and
 * showCardData fill it in, and showCard blurs a cached screenshot into the window background and
 * slides the card up. The close button, back and a downward fling all run closeWithAnimation,
 * which slides the card back down and finishes.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_card;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.ProfileCardContent;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.BitmapBlur;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;

public class ProfileCardActivity extends BaseActivity implements ProfileCardScreen {

  /**
   * Created in onCreate from the launching intent; showCardData later reads the value to encode
   * from getCodeValue().
   */
  private ProfileCardPresenter2 cardHelper;

  @BindView(R.id.container) RelativeLayout container;
  @BindView(R.id.close) ImageView close;

  // Empty state
  @BindView(R.id.empty_card) TextViewCF emptyCard;

  @BindView(R.id.shadow) FrameLayout shadow;
  @BindView(R.id.card_layout) RelativeLayout cardLayout;
  @BindView(R.id.card_container) CardView cardContainer;
  @BindView(R.id.card) RelativeLayout card;
  @BindView(R.id.image_card) ImageView imageCard;
  @BindView(R.id.image_user) CircleImageView imageUser;
  @BindView(R.id.card_info_container) LinearLayout cardInfoContainer;
  @BindView(R.id.card_name) TextView cardName;
  @BindView(R.id.card_code) TextView cardCode;
  @BindView(R.id.card_date) TextView cardDate;
  @BindView(R.id.image_code_container) RelativeLayout imageCodeContainer;
  @BindView(R.id.image_code) ImageView imageCode;

  /**
   * Computed before the presenter is created and refreshed, because every size set by the show
   * methods is a fraction of it.
   */
  private int cardWidth;

  /**
   * Loaded from the app cache under the key "screenshot"; the cached file itself is deleted in
   * onDestroy.
   */
  private Bitmap screenshot;

  /**
   * Fed from both dispatchTouchEvent and onTouchEvent; its FlingListener turns a downward fling
   * into a close.
   */
  private android.view.GestureDetector gestureDetector;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_profile_card);
    // Default background, kept if showCard finds no cached screenshot.
    getWindow().setBackgroundDrawableResource(R.color.colorWhite);

    ButterKnife.bind(this);

    gestureDetector = new android.view.GestureDetector(new FlingListener());

    // Leaves a 50dp total side gap. For example, a 1080px-wide screen where 50dp is 150px gives a
    // card 930px wide.
    cardWidth = DisplayUtils.getScreenWidth(this) - AppUtils.dpToPx(50);

    cardHelper = new ProfileCardPresenter2(this, getIntent());
    cardHelper.refresh();

    // Tints the close icon with the shared primary colour, keeping the icon's alpha.
    close.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        closeWithAnimation();
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // Removes the screenshot file that setScreenshotBackground read, so it is not reused on a
    // later launch.
    AppUtils.removeCachedFile(this, "screenshot");
  }

  @Override public void onBackPressed() {
    closeWithAnimation();
  }

  /**
   * Only reached for touches that no child view consumed.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  /**
   * Fades the code out over 200ms. After 200ms it slides cardLayout from 0 down to the container's
   * height over 400ms. finish is posted 300ms after the slide starts, so the activity closes
   * before the slide's last 100ms.
   */
  private void closeWithAnimation() {
    imageCodeContainer.animate().alpha(0.0f).setDuration(200);

    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        ObjectAnimator animation = ObjectAnimator.ofFloat(cardLayout, "translationY", 0f, container.getHeight());
        animation.setDuration(400);

        animation.addListener(new Animator.AnimatorListener() {
          @Override public void onAnimationStart(Animator animation) {
            new Handler().postDelayed(new Runnable() {
              @Override public void run() {
                finish();
                // Called right after finish so the fade pair replaces the default exit transition.
                overridePendingTransition(R.anim.fade_in_card, R.anim.fade_out_card);
              }
            }, 300);
          }

          @Override public void onAnimationEnd(Animator animation) {}

          @Override public void onAnimationCancel(Animator animation) {}

          @Override public void onAnimationRepeat(Animator animation) {}
        });

        animation.start();
      }
    }, 200);
  }

  /**
   * Draws a CODE_39 barcode 120dp tall and calculateBarcodeWidth(code) wide, then stretches it
   * horizontally by AppUtils.dpToPx(1). For "1234" the width is 194; if dpToPx(1) returns 3, the
   * final bitmap is 582px wide. Returns null when encoding throws WriterException.
   */
  private Bitmap createBarcode(String code) {
    int width = calculateBarcodeWidth(code);
    int height = AppUtils.dpToPx(120);

    Bitmap bitmap = null;
    BarcodeEncoder encoder = new BarcodeEncoder();

    try {
      bitmap = encoder.encodeBitmap(code, BarcodeFormat.CODE_39, width, height);
      // With filter set to false the stretch samples without smoothing, so bar edges stay hard.
      bitmap = Bitmap.createScaledBitmap(bitmap, width * AppUtils.dpToPx(1), height, false);
    } catch (WriterException e) {
      e.printStackTrace();
    }

    return bitmap;
  }

  /**
   * Square QR code at two thirds of cardWidth, e.g. 620x620 for a 930px card. Returns null if
   * encoding fails.
   */
  private Bitmap createQrCode(String code) {
    int width = (int) (cardWidth / 1.5);
    int height = (int) (cardWidth / 1.5);

    Bitmap bitmap = null;
    BarcodeEncoder encoder = new BarcodeEncoder();

    try {
      bitmap = encoder.encodeBitmap(code, BarcodeFormat.QR_CODE, width, height);
    } catch (WriterException e) {
      e.printStackTrace();
    }

    return bitmap;
  }

  /**
   * Sets the card and its container to cardWidth by a height that WorkerUtils.scaleValue derives
   * from cardWidth, 856 and 540, then sizes the shadow. Reads getCards().get(0), so the profile
   * must hold at least one card.
   */
  private void applyCardSize(UserProfile myProfile) {
    int height = WorkerUtils.scaleValue(cardWidth, 856, 540);

    cardContainer.getLayoutParams().width = cardWidth;
    cardContainer.getLayoutParams().height = height;

    card.getLayoutParams().width = cardWidth;
    card.getLayoutParams().height = height;

    applyShadowSize(height);

    // Code type 0 is the barcode case, as in showCardData. It gets a full-width, 120dp strip with
    // 30dp top padding; other types keep the layout's sizing.
    if (myProfile.getCards().get(0).getCodeType() == 0) {
      imageCode.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
      imageCode.getLayoutParams().height = AppUtils.dpToPx(120);
      imageCode.setPadding(0, AppUtils.dpToPx(30), 0, 0);
    }
  }

  /**
   * Makes the shadow 50dp wider and 55dp taller than the card, clears its margins, and pushes the
   * card container 18dp down inside it.
   */
  private void applyShadowSize(int cardHeight) {
    shadow.getLayoutParams().width = cardWidth + AppUtils.dpToPx(50);
    shadow.getLayoutParams().height = cardHeight + AppUtils.dpToPx(55);

    RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadow.getLayoutParams();
    shadowParams.setMargins(0, 0, 0, 0);
    shadow.setLayoutParams(shadowParams);

    RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) cardContainer.getLayoutParams();
    cardParams.setMargins(0, AppUtils.dpToPx(18), 0, 0);
    cardContainer.setLayoutParams(cardParams);
  }

  /**
   * Waits 400ms, then over 400ms moves cardLayout from the container's height up to 0, overshoots
   * 10px and settles at 0. It makes the card visible when the motion starts and fades the code
   * container in once it ends.
   */
  private void animateCardIn() {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        ObjectAnimator animation = ObjectAnimator.ofFloat(cardLayout, "translationY", container.getHeight(), 0f, 10f, 0f);
        animation.setDuration(400);

        animation.addListener(new Animator.AnimatorListener() {
          @Override public void onAnimationStart(Animator animation) {
            cardLayout.setVisibility(View.VISIBLE);
          }

          @Override public void onAnimationEnd(Animator animation) {
            imageCodeContainer.animate().alpha(1.0f).setDuration(400);
          }

          @Override public void onAnimationCancel(Animator animation) {}

          @Override public void onAnimationRepeat(Animator animation) {}
        });

        animation.start();
      }
    }, 400);
  }

  /**
   * Blurs the cached screenshot into the window background. Falls back to white when nothing is
   * cached.
   */
  private void setScreenshotBackground() {
    screenshot = AppUtils.loadImageFromCache(this, "screenshot");

    if (screenshot != null) {
      Bitmap blurred = BitmapBlur.blur(this, screenshot);
      getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), blurred));
    } else {
      getWindow().setBackgroundDrawableResource(R.color.colorWhite);
    }
  }

  // UI
  // Pixel width used when rendering the CODE_39 barcode for the given text
  public int calculateBarcodeWidth(String code) {
    // Treats each character as a 24px unit plus a 2px gap, with two extra units for the start and
    // stop characters and 40px of margin. For "1234": (4+2)*24 + (4+1)*2 = 154, plus 40 gives 194.
    int size = 2;
    int quietZone = 24;

    int stringLenght = code.length();

    int total = (stringLenght + 2) * quietZone + (stringLenght + 1) * size;

    total = Math.round(total);
    total += 40;

    return total;
  }

  /**
   * Puts the photo top-right and the name block bottom-right, right-aligned. With a 930px card:
   * photo 232px square, 93px from the top and 46px from the edge; name block 620x155, 93px from
   * the bottom.
   */
  @Override public void showCardRightAligned(UserProfile myProfile) {
    applyCardSize(myProfile);

    // User image
    RelativeLayout.LayoutParams imageUserParams = new RelativeLayout.LayoutParams(cardWidth / 4, cardWidth / 4);
    imageUserParams.setMargins(0, cardWidth / 10, cardWidth / 20, 0);
    imageUserParams.addRule(RelativeLayout.ALIGN_PARENT_END);

    imageUser.setLayoutParams(imageUserParams);

    // Card Info
    int width = (int) (cardWidth / 1.5);
    RelativeLayout.LayoutParams cardInfoParams = new RelativeLayout.LayoutParams(width, cardWidth / 6);
    cardInfoParams.setMargins(0, 0, cardWidth / 20, cardWidth / 10);
    cardInfoParams.addRule(RelativeLayout.ALIGN_PARENT_END);
    cardInfoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    cardInfoContainer.setLayoutParams(cardInfoParams);
    cardInfoContainer.setGravity(Gravity.END);
    cardName.setGravity(Gravity.END);
    cardCode.setGravity(Gravity.END);
  }

  /**
   * Same sizes as the other layouts, but the photo and name block are centred horizontally with no
   * side margins and the text is centred.
   */
  @Override public void showCardCentered(UserProfile myProfile) {
    applyCardSize(myProfile);

    // User image
    RelativeLayout.LayoutParams imageUserParams = new RelativeLayout.LayoutParams(cardWidth / 4, cardWidth / 4);
    imageUserParams.setMargins(0, cardWidth / 10, 0, 0);
    imageUserParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

    imageUser.setLayoutParams(imageUserParams);

    // Card Info
    int width = (int) (cardWidth / 1.5);
    RelativeLayout.LayoutParams cardInfoParams = new RelativeLayout.LayoutParams(width, cardWidth / 6);
    cardInfoParams.setMargins(0, 0, 0, cardWidth / 10);
    cardInfoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    cardInfoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    cardInfoContainer.setLayoutParams(cardInfoParams);
    cardInfoContainer.setGravity(Gravity.CENTER);
    cardName.setGravity(Gravity.CENTER);
    cardCode.setGravity(Gravity.CENTER);
  }

  /**
   * Uses no horizontal alignment rule, so both blocks sit at the left with a cardWidth/20 margin.
   * No text gravity is set here; the layout's own gravity is kept.
   */
  @Override public void showCardLeftAligned(UserProfile myProfile) {
    applyCardSize(myProfile);

    // User image
    RelativeLayout.LayoutParams imageUserParams = new RelativeLayout.LayoutParams(cardWidth / 4, cardWidth / 4);
    imageUserParams.setMargins(cardWidth / 20, cardWidth / 10, 0, 0);

    imageUser.setLayoutParams(imageUserParams);

    // Card Info
    int width = (int) (cardWidth / 1.5);
    RelativeLayout.LayoutParams cardInfoParams = new RelativeLayout.LayoutParams(width, cardWidth / 6);
    cardInfoParams.setMargins(cardWidth / 20, 0, 0, cardWidth / 10);
    cardInfoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    cardInfoContainer.setLayoutParams(cardInfoParams);
  }

  /**
   * true hides the card and code and shows the empty message. false shows the code container but
   * leaves cardLayout hidden; animateCardIn makes it visible when the slide starts.
   */
  @Override public void showEmptyState(boolean emptyCard) {
    if (emptyCard) {
      this.emptyCard.setVisibility(View.VISIBLE);
      cardLayout.setVisibility(View.GONE);
      imageCodeContainer.setVisibility(View.GONE);
    } else {
      this.emptyCard.setVisibility(View.GONE);
      imageCodeContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Fills the first card. Loads its background and the user photo, switches to white text when the
   * flag is 1, and builds the name from first and last names. Stamps the current time and renders
   * the code value as a barcode for type 0, otherwise as a QR code.
   */
  @Override public void showCardData(UserProfile myProfile) {
    GlideUtils.forFragmentActivity(this).load(myProfile.getCards().get(0).getImageUrl()).into(imageCard);
    GlideUtils.forFragmentActivity(this).load(myProfile.getImage()).into(imageUser);

    if (myProfile.getCards().get(0).getWhiteText() == 1) {
      cardName.setTextColor(Color.WHITE);
      cardCode.setTextColor(Color.WHITE);
    }

    String name = myProfile.getName();

    if (!TextUtils.isEmpty(myProfile.getLastName())) {
      name += " " + myProfile.getLastName();
    }

    cardName.setText(name);

    // The code line shows only when the visibility flag is 1 and there is at least one content
    // entry.
    if (myProfile.getCards().get(0).getCodeContentVisible() == 1 && myProfile.getCards().get(0).getCodeContents().size() > 0) {
      cardCode.setVisibility(View.VISIBLE);

      String text = "";

      if (myProfile.getCards().get(0).getCodeContents().size() == 1) {
        text = myProfile.getCards().get(0).getCodeContents().get(0).getValue();
      } else {
        // Joins several values with " - ", e.g. "A" and "B" give "A - B - ".
        for (ProfileCardContent content : myProfile.getCards().get(0).getCodeContents()) {
          text += content.getValue() + " - ";
        }

        if (!TextUtils.isEmpty(text)) {
          // Drops the three characters of the trailing separator, turning "A - B - " into "A - B".
          text = text.substring(0, text.length() - 3);
        }
      }

      cardCode.setText(text);
    } else {
      cardCode.setVisibility(View.GONE);
    }

    // The date shown is the moment of display, not a value from the profile.
    Date today = Calendar.getInstance().getTime();

    cardDate.setText(DateUtils.formatDate(today, "dd/MM/yyyy HH:mm"));

    if (myProfile.getCards().get(0).getCodeType() == 0) {
      Bitmap barcode = createBarcode(cardHelper.getCodeValue());

      if (barcode != null) {
        GlideUtils.forFragmentActivity(this).load(barcode).into(imageCode);
      }
    } else {
      Bitmap qrCode = createQrCode(cardHelper.getCodeValue());

      if (qrCode != null) {
        GlideUtils.forFragmentActivity(this).load(qrCode).into(imageCode);
      }
    }
  }

  /**
   * Lets the detector see every touch before the child views do, so a fling over the card still
   * closes the screen. The event is consumed only when the detector reports it handled.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
      return true;
    }

    return super.dispatchTouchEvent(ev);
  }

  //
  // SCREEN
  //
  @Override public void errorService(HappyException exception) {
    // Error handling itself lives in BaseActivity.handleException.
    handleException(exception);
  }

  @Override public void finishLoading() {
    dismissProgress();
  }

  /**
   * container.getHeight() is the slide distance, so the reveal needs a laid-out window. If the
   * decor view has no width yet, it waits for the first global layout and removes the listener so
   * the reveal runs once.
   */
  @Override public void showCard() {
    final View root = getWindow().getDecorView().getRootView();

    if (root.getWidth() > 0) {
      setScreenshotBackground();
      animateCardIn();
    } else {
      root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          setScreenshotBackground();
          animateCardIn();
        }
      });
    }
  }

  //
  // LOADING VIEW
  //
  @Override public Context getContext() {
    // Returns the application context; callers that need the activity use getActivity.
    return getApplicationContext();
  }

  @Override public Activity getActivity() {
    return this;
  }

  @Override public void showLoading(String message) {
    setProgressMessage(message);
    showProgress();
  }

  @Override public void showMessage(final String title, final String message) {
    DialogHelper.showMessageDialog(this, title, message);
  }

  //
  // INNER CLASSES
  //
  private class FlingListener extends android.view.GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    /**
     * Closes only on a downward fling: the finger must move more than 120px down and travel faster
     * than 200px per second vertically. Upward and sideways flings are left to the rest of the
     * touch handling.
     */
    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      if ((e2.getY() - e1.getY()) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
        closeWithAnimation();

        return true;
      }

      return false;
    }
  }
}
