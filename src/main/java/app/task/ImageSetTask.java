package app.task;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageSetTask implements Runnable {
    final ImageView imageView;
    final Bitmap bitmap;

    ImageSetTask(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
