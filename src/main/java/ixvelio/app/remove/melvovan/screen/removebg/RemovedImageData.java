package ixvelio.app.remove.melvovan.screen.removebg;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * The result of removing an image's background, handed between screens under the "data" extra:
 * the original image and its mask, the cut-out object and its mask, the full-size result, the
 * detected object's label and where the object sits in the original.
 */
public final class RemovedImageData implements Parcelable {

    /** Reads what {@link #writeToParcel} writes, in the same order. */
    public static final Parcelable.Creator<RemovedImageData> CREATOR = new Parcelable.Creator<RemovedImageData>() {
        @Override
        public RemovedImageData createFromParcel(Parcel in) {
            ClassLoader uriLoader = Uri.class.getClassLoader();
            ClassLoader rectLoader = Rect.class.getClassLoader();
            return new RemovedImageData(in.readParcelable(uriLoader), in.readParcelable(uriLoader),
                    in.readParcelable(uriLoader), in.readParcelable(uriLoader), in.readParcelable(uriLoader),
                    in.readString(), in.readParcelable(rectLoader), in.readParcelable(rectLoader));
        }

        @Override
        public RemovedImageData[] newArray(int size) {
            return new RemovedImageData[size];
        }
    };

    private final Uri originUri;
    private final Uri maskUri;
    private final Uri objecturi;
    private final Uri objectMaskUri;
    private final Uri removedUri;
    private final String label;
    private final Rect originBox;
    private final Rect objectBox;

    public RemovedImageData(Uri originUri, Uri maskUri, Uri objecturi, Uri objectMaskUri, Uri removedUri,
                            String label, Rect originBox, Rect objectBox) {
        this.originUri = originUri;
        this.maskUri = maskUri;
        this.objecturi = objecturi;
        this.objectMaskUri = objectMaskUri;
        this.removedUri = removedUri;
        this.label = label;
        this.originBox = originBox;
        this.objectBox = objectBox;
    }

    /** The image the background was removed from. */
    public Uri getOriginUri() {
        return originUri;
    }

    /** The mask of the object, at the original image's size. */
    public Uri getMaskUri() {
        return maskUri;
    }

    /** The cut-out object, cropped to its box. */
    public Uri getObjecturi() {
        return objecturi;
    }

    /** The mask of the cut-out object, cropped to its box. */
    public Uri getObjectMaskUri() {
        return objectMaskUri;
    }

    /** The original image with its background removed, at full size. */
    public Uri getRemovedUri() {
        return removedUri;
    }

    /** The label the server gave the detected object, when it gave one. */
    public String getLabel() {
        return label;
    }

    /** The bounds of the original image. */
    public Rect getOriginBox() {
        return originBox;
    }

    /** Where the object sits in the original image. */
    public Rect getObjectBox() {
        return objectBox;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(originUri, flags);
        out.writeParcelable(maskUri, flags);
        out.writeParcelable(objecturi, flags);
        out.writeParcelable(objectMaskUri, flags);
        out.writeParcelable(removedUri, flags);
        out.writeString(label);
        out.writeParcelable(originBox, flags);
        out.writeParcelable(objectBox, flags);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RemovedImageData)) return false;
        RemovedImageData that = (RemovedImageData) other;
        return Objects.equals(originUri, that.originUri)
                && Objects.equals(maskUri, that.maskUri)
                && Objects.equals(objecturi, that.objecturi)
                && Objects.equals(objectMaskUri, that.objectMaskUri)
                && Objects.equals(removedUri, that.removedUri)
                && Objects.equals(label, that.label)
                && Objects.equals(originBox, that.originBox)
                && Objects.equals(objectBox, that.objectBox);
    }

    @Override
    public int hashCode() {
        return Objects.hash(originUri, maskUri, objecturi, objectMaskUri, removedUri, label, originBox, objectBox);
    }

    @Override
    public String toString() {
        return "RemovedImageData(originUri=" + originUri + ", maskUri=" + maskUri + ", objecturi=" + objecturi
                + ", objectMaskUri=" + objectMaskUri + ", removedUri=" + removedUri + ", label=" + label
                + ", originBox=" + originBox + ", objectBox=" + objectBox + ")";
    }
}
