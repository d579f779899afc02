/*
 * Shows one image full screen: the launching intent supplies a URL, the bitmap already held in
 * AQuery's cache for it is drawn in a SnappyImageViewer, and closing the viewer finishes the
 * activity through a shared-element return transition.
 */
package com.valtevel.woworker.ui.wall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.view.ViewCompat;

import com.clubdecampo.k7.R;
import com.nshmura.snappyimageviewer.SnappyImageViewer;

import com.androidquery.AQuery;

import util.text.decoder.StringDecryptor;

public class ImageViewerActivity extends AppCompatActivity {

	static {
		// Decoded up front; the results are not used.
		StringDecryptor.decrypt(-6526550348703753814L);
		StringDecryptor.decrypt(-6526550447488001622L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_viewer);
		AQuery imageloader = new AQuery(this);
		Intent intent = getIntent();
		String url = intent.getStringExtra(StringDecryptor.decrypt(-6526550155430225494L));

        SnappyImageViewer imageView = (SnappyImageViewer) findViewById(R.id.snappy_image_viewer);
        // Only a bitmap already in AQuery's cache for this URL is drawn; nothing is downloaded
        // here.
        imageView.setImageBitmap(imageloader.getCachedImage(url));
        imageView.addOnClosedListener(new SnappyImageViewer.OnClosedListener() {
            @Override
            public void onClosed() {
                // Window transitions exist only from API 21; below that,
                // ActivityCompat.finishAfterTransition simply finishes.
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setSharedElementReturnTransition(new Fade(Fade.IN));
                }
                androidx.core.app.ActivityCompat.finishAfterTransition(ImageViewerActivity.this);
            }
        });
        // Names the inner image view so it can pair with the launching screen's shared element.
        ViewCompat.setTransitionName(imageView.getImageView(), StringDecryptor.decrypt(-6526550254214473302L));
	}

}
