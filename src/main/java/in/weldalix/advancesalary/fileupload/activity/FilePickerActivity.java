package in.weldalix.advancesalary.fileupload.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.MediaPickerActivity;
import in.weldalix.advancesalary.data.model.ParcelableRecord;
import in.weldalix.advancesalary.filepicker.config.FilePickerConfig;
import in.weldalix.advancesalary.fileupload.view.GridDividerItemDecoration;
import in.weldalix.advancesalary.utilities.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Lets the user pick files from the device storage, or capture a photo, as the "CONFIGS"
 * FilePickerConfig allows. The picked paths go back in "MEDIA_FILES", a list of ParcelableRecord
 * with the path in code. The "open_camera" extra (1234) starts the photo capture straight away.
 * Once singleChoiceMode is set or maxSelection files are picked, the result is returned.
 */
public class FilePickerActivity extends BaseActivity {

    private static final String[] VIDEO_SUFFIXES = {"mp4", "3gp", "mkv", "webm"};
    private static final String[] AUDIO_SUFFIXES = {"mp3", "aac", "wav", "m4a", "ogg", "amr"};

    private FilePickerConfig config;
    private final ArrayList<String> captureTiles = new ArrayList<>();
    private final ArrayList<File> files = new ArrayList<>();
    private final ArrayList<ParcelableRecord> selectedFiles = new ArrayList<>();
    private FileAdapter adapter;
    private boolean openCamera;
    private String captureType;
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        config = getIntent().getParcelableExtra("CONFIGS");
        openCamera = getIntent().getIntExtra("open_camera", 0) == 1234;
        if (savedInstanceState != null) {
            captureType = savedInstanceState.getString("capture_type");
            String capturePath = savedInstanceState.getString("capture_file");
            if (capturePath != null) captureFile = new File(capturePath);
        }

        if (config.isImageCaptureEnabled()) captureTiles.add("image");
        if (config.isVideoCaptureEnabled()) captureTiles.add("video");

        RecyclerView fileList = findViewById(R.id.recycler_files);
        fileList.setLayoutManager(new GridLayoutManager(this, 3));
        fileList.addItemDecoration(new GridDividerItemDecoration(this));
        adapter = new FileAdapter();
        fileList.setAdapter(adapter);

        if (openCamera) {
            if (savedInstanceState == null) startCapture("image");
        } else if (needsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 84);
        } else {
            loadFiles();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capture_type", captureType);
        if (captureFile != null) outState.putString("capture_file", captureFile.getAbsolutePath());
    }

    private boolean needsPermission(String permission) {
        return config.isCheckPermission()
                && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Walks the external storage on a background thread and shows the matching files, newest
     * first.
     */
    private void loadFiles() {
        new Thread(() -> {
            ArrayList<File> found = new ArrayList<>();
            collectFiles(Environment.getExternalStorageDirectory(), found);
            Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            runOnUiThread(() -> {
                files.clear();
                files.addAll(found);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    private void collectFiles(File dir, ArrayList<File> found) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isHidden() && !config.isShowHiddenFiles()) continue;
            if (child.isDirectory()) {
                collectFiles(child, found);
            } else if (isShown(child)) {
                found.add(child);
            }
        }
    }

    private boolean isShown(File file) {
        if (config.isSkipZeroSizeFiles() && file.length() == 0) return false;
        String name = file.getName().toLowerCase();
        if (AppUtils.isImageUrl(name)) return config.isShowImages();
        if (hasSuffix(name, VIDEO_SUFFIXES)) return config.isShowVideos();
        if (hasSuffix(name, AUDIO_SUFFIXES)) return config.isShowAudios();
        return config.isShowFiles() && (config.getSuffixes().length == 0 || hasSuffix(name, config.getSuffixes()));
    }

    private static boolean hasSuffix(String name, String[] suffixes) {
        for (String suffix : suffixes) {
            if (name.endsWith("." + suffix.toLowerCase())) return true;
        }
        return false;
    }

    /**
     * Captures a photo ("image") or a video into the app's external pictures folder, asking for
     * the camera first when the config checks permissions.
     */
    private void startCapture(String type) {
        captureType = type;
        if (needsPermission(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 85);
            return;
        }
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        boolean image = type.equals("image");
        captureFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                image ? "IMG" + name + ".jpg" : "VID" + name + ".mp4");
        Intent intent = new Intent(image ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, "in.weldalix.advancesalary.provider", captureFile));
        startActivityForResult(intent, 1111);
    }

    /**
     * Adds the file to the picks, or removes it when it is already picked, and returns the picks
     * once the config's limit is reached.
     */
    private void onFilePicked(File file) {
        ParcelableRecord record = new ParcelableRecord();
        record.setCode(file.getAbsolutePath());
        record.setTitle(file.getName());
        if (!selectedFiles.remove(record)) {
            selectedFiles.add(record);
        }
        if (config.isSingleChoiceMode() || selectedFiles.size() >= config.getMaxSelection()) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("MEDIA_FILES", selectedFiles);
            setResult(RESULT_OK, data);
            finish();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1111) return;
        if (resultCode == RESULT_OK && captureFile != null && captureFile.exists()) {
            if (captureType.equals("image")) {
                // Scaled and turned upright in place, as MediaPickerActivity does with a capture.
                MediaPickerActivity.fixImageOrientation(captureFile.getAbsolutePath(), this);
            }
            onFilePicked(captureFile);
        } else if (openCamera) {
            // A cancelled direct capture closes the picker with no result.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            if (openCamera || requestCode == 84) finish();
            return;
        }
        if (requestCode == 84) {
            loadFiles();
        } else if (requestCode == 85) {
            startCapture(captureType);
        }
    }

    /**
     * The capture tiles come first, then the files. Images show their picture, other files the
     * document icon, each with its name.
     */
    private class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

        @NonNull
        @Override
        public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_file_picker, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
            if (position < captureTiles.size()) {
                final String type = captureTiles.get(position);
                Glide.with(FilePickerActivity.this).clear(holder.image);
                holder.image.setImageDrawable(null);
                holder.name.setText(type.equals("image") ? "Camera" : "Video");
                holder.itemView.setAlpha(1f);
                holder.itemView.setOnClickListener(v -> startCapture(type));
                return;
            }
            final File file = files.get(position - captureTiles.size());
            holder.name.setText(file.getName());
            if (AppUtils.isImageUrl(file.getName())) {
                Glide.with(FilePickerActivity.this).load(file).into(holder.image);
            } else {
                Glide.with(FilePickerActivity.this).clear(holder.image);
                holder.image.setImageResource(R.drawable.ic_doc_thumbnail);
            }
            ParcelableRecord record = new ParcelableRecord();
            record.setCode(file.getAbsolutePath());
            holder.itemView.setAlpha(selectedFiles.contains(record) ? 0.5f : 1f);
            holder.itemView.setOnClickListener(v -> onFilePicked(file));
        }

        @Override
        public int getItemCount() {
            return captureTiles.size() + files.size();
        }

        class FileViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;
            private final TextView name;

            FileViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.img_file);
                name = itemView.findViewById(R.id.text_file_name);
            }
        }
    }
}
