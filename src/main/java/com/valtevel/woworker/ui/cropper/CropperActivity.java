package com.valtevel.woworker.ui.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.customviews.cropper.ProfileFrameView;
import com.valtevel.woworker.customviews.touch_image.TouchImageView;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.AwardsRepository;

/**
 * Crops an image to a given aspect ratio, with an optional profile frame overlay. The result is
 * stored as a cached bitmap.
 */
public class CropperActivity extends BaseActivity implements CropperView {
    @BindView(R.id.cropper_container)
    RelativeLayout cropperContainer;

    @BindView(R.id.cropper)
    RelativeLayout cropper;

    @BindView(R.id.image)
    TouchImageView image;

    @BindView(R.id.frame)
    ImageView frame;

    @BindView(R.id.cropper_guides)
    FrameLayout cropperGuides;

    @BindView(R.id.scroll_frames)
    HorizontalScrollView scrollFrames;

    @BindView(R.id.container_frames)
    LinearLayout containerFrames;

    @BindView(R.id.error)
    TextView error;


    /**
     * Configura el contenedor principal para que reenvíe los eventos de toque
     * al {@link TouchImageView}.
     */
    private void setupTouchForwarding() {
        // Returning true consumes every touch on the container, so panning and zooming work even
        // when a gesture starts outside the image bounds.
        cropperContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                image.dispatchTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Este método permite iniciar la Activity desde cualquier otra Activity sin tener
     * que conocer los extras que necesita.
     *
     * @param activity The Activity that wants this Activity to be launched
     * @param imageUri Uri de la imagen a mostrar.
     * @param width    (int) Ancho usado para la proporción del recorte.
     * @param height   (int) Altura usada para la proporción del recorte.
     * @param loadFrames (bool) Mostrar marcos de perfil o no.
     */
    public static void launchFromActivity(Activity activity, Uri imageUri, int width, int height, boolean loadFrames) {
        // The caller's onActivityResult must match request code 426. The crop is reported with
        // result code 144.
        Intent launcher = new Intent(activity, CropperActivity.class);
        launcher.putExtra(g.b.a.a_2.a(-6526603743737177686L), imageUri);
        launcher.putExtra(g.b.a.a_2.a(-6526603760917046870L), width);
        launcher.putExtra(g.b.a.a_2.a(-6526603816751621718L), height);
        launcher.putExtra(g.b.a.a_2.a(-6526603872586196566L), loadFrames);
        activity.startActivityForResult(launcher, 426);
    }

    /**
     * Este método permite iniciar la Activity desde cualquier parte de la app sin tener
     * que conocer los extras que necesita.
     *
     * @param context  (Context) El Context desde donde se va a llamar la Activity.
     * @param fragment El Fragment que necesita recibir el resultado en onActivityResult
     * @param imageUri Uri de la imagen a mostrar.
     * @param width    (int) Ancho usado para la proporción del recorte.
     * @param height   (int) Altura usada para la proporción del recorte.
     * @param loadFrames (bool) Mostrar marcos de perfil o no.
     */
    public static void launchFromContext(Context context, BaseFragment fragment, Uri imageUri, int width, int height, boolean loadFrames) {
        // Started from the fragment so that the fragment's onActivityResult receives code 426.
        Intent launcher = new Intent(context, CropperActivity.class);
        launcher.putExtra(g.b.a.a_2.a(-6526603919830836822L), imageUri);
        launcher.putExtra(g.b.a.a_2.a(-6526603937010706006L), width);
        launcher.putExtra(g.b.a.a_2.a(-6526603992845280854L), height);
        launcher.putExtra(g.b.a.a_2.a(-6526604048679855702L), loadFrames);
        fragment.startActivityForResult(launcher, 426);
    }

    @Override
    public void showFrameList() {
        scrollFrames.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Context getContext() {
        // Returns the application context, so the model's database helper built from it is not
        // tied to this activity.
        return getApplicationContext();
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void loadImage(Uri path) {
        GlideUtils.forFragmentActivity(this)
                .load(path)
                .listener(
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the guides are hidden and the error text shows the request
                        // model and Glide's message.
                        error.setVisibility(View.VISIBLE);
                        cropperGuides.setVisibility(View.GONE);
                        error.setText(model.toString() + g.b.a.a_2.a(-6526604259133253206L) + e.getMessage());
                        // Returning false lets Glide carry on with its default handling of the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        error.setVisibility(View.GONE);
                        cropperGuides.setVisibility(View.VISIBLE);
                        return false;
                    }
                }
        )
                .apply(new RequestOptions()
                .placeholder(R.drawable.image_placeholder))
                .into(image);
    }

    @Override
    public void addFrameView(ProfileFrameView frameView) {
        containerFrames.addView(frameView);
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessageDialog(this, title, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropper);
        ButterKnife.bind(this);
        // Views must be bound before the presenter is created, because its constructor already
        // calls loadImage and setImageSize.
        new CropperPresenter(this, getIntent());
        // The drawing cache is enabled here so onOptionsItemSelected can read the crop area as a
        // bitmap.
        cropper.setDrawingCacheEnabled(true);
        cropper.buildDrawingCache();
        setupTouchForwarding();
        setToolbarTitle2(g.b.a.a_2.a(-6526604095924495958L));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_type) {
            // The guides are hidden before the drawing cache is read, so they stay out of the
            // saved bitmap.
            cropperGuides.setVisibility(View.INVISIBLE);
            AwardsRepository saver = new AwardsRepository(this);
            saver.cacheBitmap(g.b.a.a_2.a(-6526604138874168918L), cropper.getDrawingCache());
            Intent data = new Intent();
            data.putExtra(g.b.a.a_2.a(-6526604173233907286L), g.b.a.a_2.a(-6526604224773514838L));
            // Callers must check for 144, because RESULT_OK is not used.
            setResult(144, data);
            finish();
        }
        // super is still called after finish, so the base class sees every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        MenuItem done = menu.findItem(R.id.menu_type);
        SpannableString title = new SpannableString(LanguageManager.getString(g.b.a.a_2.a(-6526604100219463254L)));
        // Tints the whole title with the primary color; no span flags are set.
        title.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, title.length(), 0);
        done.setTitle(title);
        return result;
    }

    @Override
    public ImageView getFrameView() {
        return frame;
    }

    @Override
    public void setImageSize(int width, int height) {
        // El recorte ocupa el 95% del ancho de pantalla
        int screenWidth = (95 * DisplayUtils.getScreenWidth(this)) / 100;
        // With a 1080 px screen the crop width is 95 * 1080 / 100 = 1026. Multiplying first keeps
        // integer division from truncating 95 / 100 to 0. The height follows from the requested
        // width and height ratio.
        int screenHeight = WorkerUtils.scaleValue(screenWidth, width, height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        cropper.setLayoutParams(params);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
