/*
 * Shrinks a bitmap to half its width and height, then runs the RenderScript intrinsic blur at
 * radius 25 over the smaller copy and returns the blurred result at that reduced size.
 */
package com.valtevel.woworker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {

    public static Bitmap blur(Context context, Bitmap inputBitmap) {
        float blurRadius = 25f;
        // The scaled size is the original divided by 2 and rounded, so 1080x1920 becomes 540x960
        // and an odd width of 1081 gives 541.
        float scaleFactor = 2;
        Bitmap scaledInputBitmap = Bitmap.createScaledBitmap(inputBitmap,
                Math.round(inputBitmap.getWidth() * (1 / scaleFactor)),
                Math.round(inputBitmap.getHeight() * (1 / scaleFactor)),
                false);
        // The output is a copy of the scaled bitmap, so the returned image is half size rather
        // than the size of the input.
        Bitmap outputBitmap = Bitmap.createBitmap(scaledInputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, scaledInputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // 25 is the largest radius the intrinsic accepts; blurring the half-size image makes the
        // blur look about twice as wide once it is scaled back up.
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The blurred pixels exist only in the allocation until they are copied back here; without
        // this step the returned bitmap would hold unblurred pixels.
        tmpOut.copyTo(outputBitmap);

        return outputBitmap;
    }

}
