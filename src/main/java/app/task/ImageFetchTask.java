package app.task;

import android.widget.ImageView;

final class ImageFetchTask implements Runnable {
    final ImageLoader loader;
    final String url;
    final ImageView imageView;

    ImageFetchTask(ImageLoader loader, String url, ImageView imageView) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        loader.fetch(url, imageView);
    }
}
