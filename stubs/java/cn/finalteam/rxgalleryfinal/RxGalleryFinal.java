// Stand-in for the RxGalleryFinal library (cn.finalteam.rxgalleryfinal.RxGalleryFinal), which no
// public registry serves. Written from the callers in ChatActivity and PersonalSpaceActivity.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The image picker. There is no one here to choose, so openGallery picks the image files (jpg and
 * png, by name) of one folder, up to maxSize, and hands them to the subscriber on the main looper.
 * The folder is the system property {@code gallery.dir}, by default the app's external pictures
 * folder. A folder without images is like a pick that was cancelled: no result is sent.
 */
public class RxGalleryFinal {
    private final Context context;
    private boolean image;
    private boolean multiple;
    private int maxSize = 1;
    private ImageLoaderType imageLoaderType;
    private RxBusResultSubscriber<? extends ImageMultipleResultEvent> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        image = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal maxSize(int size) {
        maxSize = size;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        imageLoaderType = type;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultSubscriber<? extends ImageMultipleResultEvent> resultSubscriber) {
        subscriber = resultSubscriber;
        return this;
    }

    public void openGallery() {
        final List<MediaBean> picked = pick();
        if (picked.isEmpty() || subscriber == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        final RxBusResultSubscriber<ImageMultipleResultEvent> target =
                (RxBusResultSubscriber<ImageMultipleResultEvent>) subscriber;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onNext(new ImageMultipleResultEvent(picked));
            }
        });
    }

    private List<MediaBean> pick() {
        List<MediaBean> picked = new ArrayList<>();
        File folder = galleryFolder();
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return picked;
        }
        Arrays.sort(files);
        int limit = multiple ? maxSize : 1;
        for (File file : files) {
            if (picked.size() >= limit) {
                break;
            }
            String name = file.getName().toLowerCase(Locale.ENGLISH);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                picked.add(new MediaBean(file.getAbsolutePath()));
            }
        }
        return picked;
    }

    private File galleryFolder() {
        String dir = System.getProperty("gallery.dir");
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
}
