package com.welbemex.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ImageTools {

  // Convert RES id table to an images array and return a single image
  public static Bitmap mergeDrawables(Resources resources, ArrayList<Integer> drawableIds) {
    Log.d("ImageTools", "[mergeImages] Called");
    // Load and merge Drawables
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 2;
    if (drawableIds.size() > 0) {
      //Load first image and create new result bitmap with same size
      Bitmap base_img = BitmapFactory.decodeResource(resources, drawableIds.get(0), options);
      Bitmap result = Bitmap.createBitmap(base_img.getWidth(), base_img.getHeight(), base_img.getConfig());
      //Create new canvas to draw on result bitmap
      Canvas canvas = new Canvas(result);
      // Draw each image on canvas
      for (int i = 0; i<drawableIds.size(); i++) {
          Log.d("ImageTools", "[mergeImages] decodeResource called : i="+String.valueOf(i)+" - drawableId="+String.valueOf(drawableIds.get(i)));
          Bitmap img = BitmapFactory.decodeResource(resources, drawableIds.get(i), options);
          canvas.drawBitmap(img, 0f, 0f, null);
      }
      return result;
    }
    return null;
  }

  public static Bitmap mergeBitmaps(ArrayList<Bitmap> images) {
    Log.d("ImageTools", "[mergeImages] Called");
    if (images.size() > 0) {
      //Create new result bitmap with the size of the first image
      Bitmap result = Bitmap.createBitmap(images.get(0).getWidth(), images.get(0).getHeight(), images.get(0).getConfig());
      //Create new canvas to draw on result bitmap
      Canvas canvas = new Canvas(result);
      // Draw each image on canvas
      for (int i = 0; i<images.size(); i++) {
        canvas.drawBitmap(images.get(i), 0f, 0f, null);
      }
      return result;
    }
    return null;
  }

  public static void fillImage(Activity activity, int imageId, ImageView imageView) {
    Log.d("ImageTools", "[fillImage] Called");
    // Check if Activity is valid, if not GLIDE wont work !
    if (activity != null && !activity.isFinishing()) {
      GlideUtils.getRequestManager(activity)
              .loadResource(imageId)
              .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
              .into(imageView);
    }
  }

  public static void fillImageResized(Activity activity, int imageId, ImageView imageView, int targetWidth, int targetHeight) {
    Log.d("ImageTools", "[fillImage] Called");
    // Check if Activity is valid, if not GLIDE wont work !
    if (activity != null && !activity.isFinishing()) {
      GlideUtils.getRequestManager(activity)
              .loadResource(imageId)
              .apply(new RequestOptions()
                      .format(DecodeFormat.PREFER_RGB_565)
                      .override(targetWidth, targetHeight))
              .into(imageView);
    }
  }
}
