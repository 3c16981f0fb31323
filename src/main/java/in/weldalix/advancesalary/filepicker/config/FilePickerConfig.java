package in.weldalix.advancesalary.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What FilePickerActivity offers, passed to it under "CONFIGS". Everything is off by default, so
 * a caller shows only the kinds it turns on; suffixes (without the dot) narrow the files shown.
 */
public class FilePickerConfig implements Parcelable {

    public static final Creator<FilePickerConfig> CREATOR = new Creator<FilePickerConfig>() {
        @Override
        public FilePickerConfig createFromParcel(Parcel in) {
            return new FilePickerConfig(in);
        }

        @Override
        public FilePickerConfig[] newArray(int size) {
            return new FilePickerConfig[size];
        }
    };

    private boolean checkPermission;
    private boolean skipZeroSizeFiles;
    private int maxSelection = 1;
    private boolean showImages;
    private boolean showVideos;
    private boolean showAudios;
    private boolean showFiles;
    private boolean showHiddenFiles;
    private boolean singleChoiceMode;
    private boolean imageCapture;
    private boolean videoCapture;
    private String[] suffixes = new String[0];

    private FilePickerConfig() {
    }

    /**
     * Reads must follow the order of writeToParcel.
     */
    protected FilePickerConfig(Parcel in) {
        checkPermission = in.readByte() != 0;
        skipZeroSizeFiles = in.readByte() != 0;
        maxSelection = in.readInt();
        showImages = in.readByte() != 0;
        showVideos = in.readByte() != 0;
        showAudios = in.readByte() != 0;
        showFiles = in.readByte() != 0;
        showHiddenFiles = in.readByte() != 0;
        singleChoiceMode = in.readByte() != 0;
        imageCapture = in.readByte() != 0;
        videoCapture = in.readByte() != 0;
        suffixes = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (checkPermission ? 1 : 0));
        dest.writeByte((byte) (skipZeroSizeFiles ? 1 : 0));
        dest.writeInt(maxSelection);
        dest.writeByte((byte) (showImages ? 1 : 0));
        dest.writeByte((byte) (showVideos ? 1 : 0));
        dest.writeByte((byte) (showAudios ? 1 : 0));
        dest.writeByte((byte) (showFiles ? 1 : 0));
        dest.writeByte((byte) (showHiddenFiles ? 1 : 0));
        dest.writeByte((byte) (singleChoiceMode ? 1 : 0));
        dest.writeByte((byte) (imageCapture ? 1 : 0));
        dest.writeByte((byte) (videoCapture ? 1 : 0));
        dest.writeStringArray(suffixes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public boolean isSkipZeroSizeFiles() {
        return skipZeroSizeFiles;
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public boolean isShowAudios() {
        return showAudios;
    }

    public boolean isShowFiles() {
        return showFiles;
    }

    public boolean isShowHiddenFiles() {
        return showHiddenFiles;
    }

    public boolean isSingleChoiceMode() {
        return singleChoiceMode;
    }

    public boolean isImageCaptureEnabled() {
        return imageCapture;
    }

    public boolean isVideoCaptureEnabled() {
        return videoCapture;
    }

    public String[] getSuffixes() {
        return suffixes;
    }

    public static class FilePickerConfigBuilder {
        private final FilePickerConfig config = new FilePickerConfig();

        public FilePickerConfigBuilder setCheckPermission(boolean checkPermission) {
            config.checkPermission = checkPermission;
            return this;
        }

        public FilePickerConfigBuilder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            config.skipZeroSizeFiles = skipZeroSizeFiles;
            return this;
        }

        public FilePickerConfigBuilder setMaxSelection(int maxSelection) {
            config.maxSelection = maxSelection;
            return this;
        }

        public FilePickerConfigBuilder setShowImages(boolean showImages) {
            config.showImages = showImages;
            return this;
        }

        public FilePickerConfigBuilder setShowVideos(boolean showVideos) {
            config.showVideos = showVideos;
            return this;
        }

        public FilePickerConfigBuilder setShowAudios(boolean showAudios) {
            config.showAudios = showAudios;
            return this;
        }

        public FilePickerConfigBuilder setShowFiles(boolean showFiles) {
            config.showFiles = showFiles;
            return this;
        }

        public FilePickerConfigBuilder setShowHiddenFiles(boolean showHiddenFiles) {
            config.showHiddenFiles = showHiddenFiles;
            return this;
        }

        public FilePickerConfigBuilder setSingleChoiceMode(boolean singleChoiceMode) {
            config.singleChoiceMode = singleChoiceMode;
            return this;
        }

        public FilePickerConfigBuilder setSuffixes(String... suffixes) {
            config.suffixes = suffixes;
            return this;
        }

        public FilePickerConfigBuilder enableImageCapture(boolean imageCapture) {
            config.imageCapture = imageCapture;
            return this;
        }

        public FilePickerConfigBuilder enableVideoCapture(boolean videoCapture) {
            config.videoCapture = videoCapture;
            return this;
        }

        public FilePickerConfig build() {
            return config;
        }
    }
}
