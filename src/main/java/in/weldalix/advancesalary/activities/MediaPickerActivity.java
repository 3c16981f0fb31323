/*
 * Lets the caller capture a photo, video or audio clip, or pick one from the gallery, and returns
 * the file path in the "FilePath" extra. readIntentExtras picks the flow from the request code.
 * Storage permission is requested first (code 84), then camera and audio (code 85).
 * onRequestPermissionsResult resumes the chain wherever a check method stopped to ask.
 * createOutputUri prepares a timestamped target file and stores its file URI in the static
 * captureUri, which onActivityResult reads back. Images are scaled and rotated per EXIF and
 * written over the same path before the result is set.
 */
package in.weldalix.advancesalary.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.fileupload.utils.FileUtils;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.MessageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaPickerActivity extends BaseActivity {


    // declare class variables
    public Context activityContext;
    private String         mediaType;
    /**
     * 1111 means capture, 2222 means gallery pick; -1 when "request_code" is absent, in which case
     * no flow starts.
     */
    public int             requestType;
    /**
     * Static, so it is shared across instances of this activity; it links createOutputUri, which
     * sets it before the capture app runs, to onActivityResult, which reads it afterwards.
     */
    public static Uri      captureUri         = null;
    public static String   requestCodeKey     = "request_code";


    /**
     * Requested together under code 84; case 84 of onRequestPermissionsResult looks only at the
     * first result, READ_EXTERNAL_STORAGE.
     */
    public final  String[] storagePermissions =
        {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private void scanMediaFile(String photoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File   f               = new File(photoPath);
        Uri    contentUri      = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }


    /**
     * Fits the bitmap into a box given in dp and converted to pixels with the screen density:
     * 640x320 dp for landscape, 320x640 for portrait, 320x320 for square. Smaller images are
     * enlarged to fit the box as well.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, Context contex) {

        int originalWidth  = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        int newWidth  = -1;
        int newHeight = -1;

        if(originalHeight > originalWidth) {
            newHeight   = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 640, contex.getResources().getDisplayMetrics());
            newWidth    = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, contex.getResources().getDisplayMetrics());
        } else if (originalWidth > originalHeight)   {
            newWidth    = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 640, contex.getResources().getDisplayMetrics());
            newHeight   = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, contex.getResources().getDisplayMetrics());
        } else if(originalWidth == originalHeight) {
            newHeight   = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, contex.getResources().getDisplayMetrics());
            newWidth    = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, contex.getResources().getDisplayMetrics());
        }
        Bitmap scaledBitmap = null;


        // shrink the shorter side so the aspect ratio is kept
        if (originalWidth > originalHeight) {
            newHeight = (int) (originalHeight / (float)(originalWidth / (float) newWidth));
        } else if (originalHeight > originalWidth) {
        newWidth  = (int) (originalWidth  / (float)(originalHeight / (float) newHeight));
        }
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return scaledBitmap;
    }


    /**
     * Overwrites the file at quality 100, as PNG when the bitmap has an alpha channel and as JPEG
     * otherwise; any exception is swallowed, so callers get no sign of a failed write.
     */
    public static void saveBitmap(Bitmap bmp, File file) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            CompressFormat   compressFormat;
            if(bmp.hasAlpha()) {
                compressFormat = CompressFormat.PNG;
            } else {
                compressFormat = CompressFormat.JPEG;
            }
            bmp.compress(compressFormat, 100, outputStream);
        }catch (Exception e) {

        } finally {
            // If the stream constructor threw, outputStream is still null here; catching Throwable
            // absorbs the resulting NullPointerException as well as close errors.
            try { outputStream.close(); } catch(Throwable ignore) {}
        }
    }


    /**
     * Runs from onCreate; any request code other than 1111 or 2222 leaves the activity open with
     * nothing started.
     */
    private void readIntentExtras() {
        requestType = getIntent().getIntExtra(requestCodeKey, -1);
        mediaType = this.getIntent().getExtras().getString("multiType");
        switch (requestType) {
            case 1111:
                requestCapturePermissions();
                break;
            case 2222:
                launchGalleryPicker();
                break;
        }
    }


    /**
     * Rotates the whole bitmap with filtering into a new bitmap; for 90 and 270 degrees width and
     * height swap, so a 1280x960 input becomes 960x1280.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotationAngleDegree) {
        int  w            = bitmap.getWidth();
        int  h            = bitmap.getHeight();
        Matrix               mtx   = new Matrix();
        mtx.postRotate(rotationAngleDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }


    /**
     * The result of mkdirs is not checked, so a directory that cannot be created surfaces later
     * when the file is written.
     */
    public static void ensureDirectory(String directoryPath) {
        File fileDirectory = new File(directoryPath);

        if(!fileDirectory.exists()) {
            File file = new File(directoryPath);
            file.mkdirs();
        }
    }


    /**
     * Builds <external storage>/in.weldalix.advancesalary/{Images|Videos|Audio}/ with a prefix and
     * extension per type (1 .jpg, 2 .MP4, 3 .mp3). It returns null when the root cannot be created
     * or the type is unknown, and the capture intent then gets a null EXTRA_OUTPUT.
     */
    public Uri createOutputUri(int mediaType)  {
        // Cleared first, so a null return leaves no earlier capture's file to be reported.
        captureUri = null;
        File    sdCardDir   = android.os.Environment.getExternalStorageDirectory();
        String  imageDirectory = "in.weldalix.advancesalary";
        File    rootDir = new File(sdCardDir, imageDirectory);
        if(!rootDir.exists()) {
            if(!rootDir.mkdirs()) {
                return null;
            }
        }
        // Names have one-second resolution, so two captures within the same second get the same
        // file name.
        String  photoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File    file;
        if(mediaType == 1) {
            imageDirectory = rootDir + "/Images";
            ensureDirectory(imageDirectory);
            file = new File(imageDirectory, "IMG" + photoName + ".jpg");
        } else if (mediaType == 2){
            imageDirectory = rootDir + "/Videos";
            ensureDirectory(imageDirectory);
            file = new File(imageDirectory, "VID" + photoName + ".MP4");
        }else if (mediaType == 3){
              imageDirectory = rootDir + "/Audio";
              ensureDirectory(imageDirectory);
              file = new File(imageDirectory, "Aud" + photoName + ".mp3");
        }else {
              return null;
        }
        captureUri = Uri.fromFile(file);
        return FileProvider.getUriForFile(this, "in.weldalix.advancesalary.provider", file);
    }


    /**
     * Reads the DATA column of the first row for content URIs the resolver can query; when the
     * query returns no cursor it falls back to the URI's own path component.
     */
    public String getFilePathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor   cursor     = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        }
        return uri.getPath();
    }


    /**
     * Chooses the next step of the capture chain: ask for storage (84), or ask for audio and
     * camera (85), or launch directly; the permission callback continues from whichever request
     * was made.
     */
    public void requestCapturePermissions() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                storagePermissions, 84);
        } else {
            // Asked when audio or camera is missing. With both granted, capture starts straight
            // away.
            if ((androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) || (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                    85);
            } else {
                if (requestType == 1111) {
                    launchCaptureIntent();
                }
            }
        }
    }


    /**
     * Asks for storage under code 84 when needed; case 84 of the callback then starts the same
     * chooser, so both routes open one identical picker.
     */
    public void launchGalleryPicker() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 84);
        } else {
            if (requestType == 2222) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The action's data URI points at images, but setType replaces it with a type-only
                // filter built from mediaType.
                galleryIntent.setType(mediaType+"/*");
                startActivityForResult(Intent.createChooser(
                    galleryIntent, getResources().getString(R.string.select_picture)+ " "+mediaType), 2222);
            }
        }
    }


    /**
     * Decodes the file, scales it with scaleBitmap, reads the EXIF orientation of the original,
     * and writes the result over the same path. Because scaling always happens, even a correctly
     * oriented image is rewritten at reduced size. If decoding returns null, scaleBitmap throws
     * NullPointerException, which is caught, and the file is left untouched.
     */
    public static void fixImageOrientation(String imagePath, Context ctx) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            bitmap = scaleBitmap(bitmap, ctx);
            ExifInterface ei          = new ExifInterface(imagePath);
            int           orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Bitmap        rotatedBitmap = null;
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = rotateBitmap(bitmap, 90);
                    if (rotatedBitmap != null) {
                        saveBitmap(rotatedBitmap, new File(imagePath));
                    }
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateBitmap(bitmap, 180);
                    if (rotatedBitmap != null) {
                        saveBitmap(rotatedBitmap, new File(imagePath));
                    }
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotateBitmap(bitmap, 270);
                    if (rotatedBitmap != null) {
                        saveBitmap(rotatedBitmap, new File(imagePath));
                    }
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    saveBitmap(bitmap, new File(imagePath));
            }

            // recycle bitmaps after saved
            bitmap.recycle();
            if (rotatedBitmap != null) {
                rotatedBitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException |OutOfMemoryError e) {}
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // finish() does not end this method; the branches below still run, each gated by its own
        // request and result checks.
        if(resultCode == 0) {
            finish();
        }

        if (requestCode == 1111 && resultCode == RESULT_OK) {
            try {
                // The MIME type comes from the captured file's path, so the extension chosen in
                // createOutputUri decides the branch; ".jpg" leads to image processing, ".MP4" and
                // ".mp3" are returned as is.
                String mimeS = AppUtils.getMimeType(captureUri.getPath());
                if (captureUri.getPath() != null) {
                    if (mimeS.contains("audio") || mimeS.contains("video")){

                        Intent intent = new Intent();
                        intent.putExtra("FilePath", captureUri.getPath());
                        // The result code is the request code rather than RESULT_OK, so the caller
                        // must compare against 1111.
                        setResult(1111, intent);
                        finish();

                    } else if (mimeS.contains("image")) {


                    // The scan is requested before fixImageOrientation rewrites the file at the
                    // same path.
                    scanMediaFile(captureUri.getPath());
                    fixImageOrientation(captureUri.getPath(), this);
                    Intent intent = new Intent();

                    intent.putExtra("FilePath", captureUri.getPath());
                    setResult(1111, intent);
                    finish();

                  }
                }

            } catch (Exception exp) {
                // No file to report: the caller gets no result.
                finish();
            }
        } else if (requestCode == 2222 && data != null) {
            try {
                // captureUri keeps the returned data URI unless one of the branches below replaces
                // it with a resolved path.
                captureUri = data.getData();
                Uri path = data.getData();
                String finalPath = path.getPath();
                String imagePath = getFilePathFromUri(path);
                if (imagePath != null) {
                    // The copy in the app's cache is processed, so the user's own file is kept.
                    imagePath = FileUtils.compressImage(imagePath, this);
                    captureUri = Uri.parse(imagePath);
                    fixImageOrientation(imagePath, this);
                } else if(finalPath != null)  {
                    captureUri = Uri.parse(finalPath);
                    fixImageOrientation(finalPath, this);
                }
                Intent intent = new Intent();
                // URIs whose string contains the Google Photos package are reported as
                // "onlineContent" instead of a path; otherwise the path of captureUri is returned
                // under result code 2222.
                intent.putExtra("FilePath", captureUri.toString().contains("com.google.android.apps.photos") ? "onlineContent" : captureUri.getPath());
                setResult(2222, intent);
                finish();
            } catch (Exception exp) {
                // On failure the exception is only logged: no result is set and the activity is
                // not finished.
                MessageUtil.logDebug(exp.getClass().getName(), exp.getMessage() + exp.getMessage());
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_photo_capture);
        activityContext = this;
        readIntentExtras();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Continues the chains started by requestCapturePermissions and launchGalleryPicker, keyed by
     * the same codes 84 (storage) and 85 (camera and audio).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 85: {
                // Every permission asked must be granted: RECORD_AUDIO and CAMERA, or CAMERA when
                // requested alone from case 84.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    if (requestType == 1111) {
                        launchCaptureIntent();
                    } else {
                        // A grant under 85 only makes sense for capture, so any other request type
                        // closes the activity.
                        finish();
                    }
                }
                break;
            }

            case 84: {
                // A storage denial closes the activity; a grant moves on to the picker or to the
                // camera step.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestType == 2222) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        galleryIntent.setType(mediaType+"/*");
                        startActivityForResult(Intent.createChooser(
                            galleryIntent, getResources().getString(R.string.select_picture)+ " "+mediaType), 2222);
                    } else if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 85);
                    } else {
                        if (requestType == 1111) {
                            launchCaptureIntent();
                        }
                    }
                } else {
                    finish();
                }
                break;
            }
            default: // do nothing

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Picks the capture action from mediaType and points EXTRA_OUTPUT at a new file. An unknown
     * type returns without launching anything. Exceptions such as a null mediaType or no app
     * handling the action are printed, and the activity stays open.
     */
    public void launchCaptureIntent() {
        try {
            Intent cameraIntent;
            if (mediaType.equals("image")){
                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, createOutputUri(1));
            }
            else if (mediaType.equals("video")){
                cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, createOutputUri(2));

            }else if (mediaType.equals("audio")) {
                cameraIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, createOutputUri(3));
            }else {
               return;
            }

            startActivityForResult(cameraIntent, 1111);

        } catch(Exception exp) {
            exp.printStackTrace();
        }
    }
}
