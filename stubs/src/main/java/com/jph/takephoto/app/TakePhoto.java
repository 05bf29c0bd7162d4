/*
 * Small working stand-in for TakePhoto's TakePhoto (com.jph.takephoto), written from the app's
 * callers. Picks through the system gallery and camera apps and reports to the activity.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhoto {

    /** Request codes, kept clear of the ones the app's forms use. */
    static final int REQUEST_GALLERY = 0x7701;
    static final int REQUEST_CAPTURE = 0x7702;

    private final TakePhotoActivity activity;
    /** Where the camera picture goes, from the Uri given to onPickFromCapture. */
    private File captureFile;

    TakePhoto(TakePhotoActivity activity) {
        this.activity = activity;
    }

    /** Accepted; the stand-in hands back the picture uncompressed. */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    /** Accepted; the system picker is used in every case. */
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    /** Opens the camera app; the picture is saved at the path of outPutUri. */
    public void onPickFromCapture(Uri outPutUri) {
        captureFile = outPutUri == null || outPutUri.getPath() == null ? null : new File(outPutUri.getPath());
        // No EXTRA_OUTPUT, so no file Uri leaves the app; the camera returns a thumbnail.
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    /** Opens the system picker for one image. */
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            activity.takeFail(TResult.of(null), e.toString());
        }
    }

    /** Handles the results of its own requests and ignores any other. */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAPTURE) return;
        if (resultCode == Activity.RESULT_CANCELED) {
            activity.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            activity.takeFail(TResult.of(null), "resultCode " + resultCode);
            return;
        }
        try {
            File file = requestCode == REQUEST_GALLERY ? copyPicked(data) : saveCaptured(data);
            activity.takeSuccess(TResult.of(new TImage(file.getPath())));
        } catch (IOException e) {
            activity.takeFail(TResult.of(null), e.toString());
        }
    }

    /** Copies the picked content into a file of the cache dir. */
    private File copyPicked(Intent data) throws IOException {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) throw new IOException("no picture picked");
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /** Writes the camera's thumbnail as a JPEG to the capture path, or to the cache dir. */
    private File saveCaptured(Intent data) throws IOException {
        Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null) throw new IOException("no picture taken");
        String name = captureFile == null ? "takephoto_" + System.currentTimeMillis() + ".jpg" : captureFile.getName();
        if (captureFile != null) {
            try {
                writeJpeg(bitmap, captureFile);
                return captureFile;
            } catch (IOException | SecurityException e) {
                // External storage is not writable here; the cache dir is.
            }
        }
        File file = new File(activity.getCacheDir(), name);
        writeJpeg(bitmap, file);
        return file;
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
