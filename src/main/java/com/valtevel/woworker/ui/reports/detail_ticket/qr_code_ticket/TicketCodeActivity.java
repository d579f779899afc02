/*
 * Full-screen card that shows a ticket number and a QR code over a blurred screenshot background,
 * and closes on the close button, back press or a downward fling. onCreate binds the views and
 * sizes the code before creating TicketCodePresenter, which calls onReadyToShow and showTicketCode
 * from inside its constructor. onReadyToShow waits until the window is laid out, then sets the
 * background and fades the content in. dismissWithAnimation fades the content out and then
 * finishes. The cached screenshot file is deleted in onDestroy.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.qr_code_ticket;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.utils.BitmapBlur;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.AppUtils;

public class TicketCodeActivity extends BaseActivity implements TicketCodeView{

    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.info_container)
    RelativeLayout infoContainer;

    @BindView(R.id.request_number)
    TextView requestNumber;

    @BindView(R.id.code_info)
    TextView codeInfo;

    @BindView(R.id.image_code_container)
    RelativeLayout imageCodeContainer;

    @BindView(R.id.image_code)
    ImageView imageCode;

    private GestureDetector gestureDetector;
    /**
     * Screen width minus 20dp in pixels, fixed in onCreate; createQrBitmap derives the QR size
     * from it.
     */
    private int codeSize;
    private Bitmap background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_code);
        getWindow().setBackgroundDrawableResource(R.color.colorWhite);
        // Views must be bound before the presenter is created below, because its constructor
        // already writes to them.
        ButterKnife.bind(this);
        gestureDetector = new GestureDetector(new SwipeDismissListener());
        // Computed before the presenter runs, because showTicketCode uses it to size the QR
        // bitmap.
        codeSize = DisplayUtils.getScreenWidth(this) - AppUtils.dpToPx(20);

        // No reference is kept; the presenter does all of its work in the constructor.
        new TicketCodePresenter(this, getIntent());

        close.setColorFilter(getResources().getColor(R.color.profile_incidences_1), PorterDuff.Mode.SRC_ATOP);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWithAnimation();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before the child views do, so a fling over any part of the
        // card still dismisses it; a detected fling is consumed.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev))
            return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoading(String s) {
        setProgressMessage(s);
        showProgress();
    }

    @Override
    public void onReadyToShow() {
        final View decor = getWindow().getDecorView();
        final View root = decor.getRootView();
        // A root with zero width has not been laid out yet. In that case the work waits for the
        // first global layout, and the listener removes itself so it runs only once.
        if (root.getWidth() > 0) {
            applyScreenshotBackground();
            fadeInContent();
        } else {
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    applyScreenshotBackground();
                    fadeInContent();
                }
            });
        }
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessageDialog(this, title, message);
    }

    @Override
    public void showTicketCode(Ticket ticket, String ticketInformation) {
        requestNumber.setText(LanguageManager.getString("TICKET") + " " + ticket.getGuid());
        codeInfo.setText(LanguageManager.getString("TICKET_CODE_INFO"));
        Bitmap code = createQrBitmap(ticketInformation);
        // A failed encode leaves the image view empty instead of loading null.
        if(code != null)
            GlideUtils.forActivity(this).load(code).into(imageCode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private Bitmap createQrBitmap(String ticketInformation){
        // Example: with a 1080px-wide screen and dpToPx(20) returning 60, codeSize is 1020 and the
        // square code is 680px.
        int width = (int)( codeSize / 1.5);
        int height = (int)( codeSize / 1.5);

        Bitmap bitmap = null;
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
        try {
            // Returns null when encoding throws WriterException.
            bitmap = barcodeEncoder.encodeBitmap(ticketInformation, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    private class SwipeDismissListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent currentEvent, float velocityX, float velocityY) {

            float diffY = currentEvent.getY() - downEvent.getY();

            // Positive diffY means the finger moved down. Example: a fling from y=300 to y=450
            // gives 150, which passes if the vertical speed also exceeds 200 pixels per second.
            if (diffY > 120 && Math.abs(velocityY) > 200) {
                dismissWithAnimation();
                return true;
            }
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        dismissWithAnimation();
    }

    /**
     * The content fades out over 200ms, then 200ms plus 300ms of delays pass, so finish runs about
     * 500ms after the call with the card fade transition.
     */
    private void dismissWithAnimation(){
        infoContainer.animate().alpha(0F).setDuration(200);
        imageCodeContainer.animate().alpha(0F).setDuration(200);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.fade_in_card, R.anim.fade_out_card);
                    }
                }, 300);
            }
        }, 200);
    }

    private void fadeInContent() {
        // Waits 400ms before a 400ms fade to full opacity, so the content appears after the
        // background is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                infoContainer.animate().alpha(1F).setDuration(400);
                imageCodeContainer.animate().alpha(1F).setDuration(400);
            }
        }, 400);
    }

    // Uses a blurred copy of the stored screenshot as the window background
    private void applyScreenshotBackground() {
        background = AppUtils.loadImageFromCache(this, "screenshot");
        if (background != null) {
            Bitmap blurred = BitmapBlur.blur(this, background);
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), blurred));
        } else {
            // With no cached screenshot, the plain white background from onCreate is used.
            getWindow().setBackgroundDrawableResource(R.color.colorWhite);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deleting the file here ties the cached screenshot's lifetime to this screen.
        AppUtils.removeCachedFile(this, "screenshot");
    }
}
