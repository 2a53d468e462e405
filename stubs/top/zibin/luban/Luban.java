/*
 * Stand-in for the Luban image compression library (top.zibin.luban), which no package registry
 * serves. Each loaded picture larger than the ignore size is decoded at a power-of-two reduction
 * that brings its longer side under 1280 pixels and written as a JPEG into the target folder;
 * smaller pictures and those the filter turns down are handed back as they are.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Luban {

    private static final int LONG_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreKb = 100;
        private CompressionPredicate filter;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        /** Pictures of at most this many kilobytes stay as they are. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses on a worker thread and reports each picture to the listener. */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            for (File file : files) {
                if (listener != null) main.post(listener::onStart);
                new Thread(() -> {
                    try {
                        File out = compress(file);
                        if (listener != null) main.post(() -> listener.onSuccess(out));
                    } catch (IOException | RuntimeException e) {
                        if (listener != null) main.post(() -> listener.onError(e));
                    }
                }, "luban").start();
            }
        }

        /** Compresses on the calling thread. */
        public List<File> get() throws IOException {
            List<File> out = new ArrayList<>();
            for (File file : files) out.add(compress(file));
            return out;
        }

        private File compress(File file) throws IOException {
            if (filter != null && !filter.apply(file.getPath())) return file;
            if (file.length() <= ignoreKb * 1024L) return file;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not a picture: " + file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            while (longSide / options.inSampleSize > LONG_SIDE) options.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) throw new IOException("cannot decode " + file);
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
