package ixvelio.app.remove.network.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One object the scan found in a photo: its [id], the [box] around it (left, top, right and
 * bottom, in pixels of the scanned image) and its [area]. The app cuts a mask picture for it from
 * the photo ({@link #maskImageBase64}) and keeps whether the user has it selected.
 * Written in Java so Kotlin callers may use either {@code isSelected()} or the property form.
 */
public final class DetectObjectModel {
    @SerializedName("id")
    private String id;
    @SerializedName("box")
    private List<Float> box;
    @SerializedName("area")
    private float area;
    @SerializedName("label")
    private String label;

    /** The object's mask cut from the photo, as base64 PNG; set by the app after the scan. */
    public transient String maskImageBase64;
    private transient boolean selected;

    public DetectObjectModel() {
    }

    public DetectObjectModel(String id, List<Float> box, float area, String label) {
        this.id = id;
        this.box = box;
        this.area = area;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    /** The id the masks are keyed by; the server gives every object one. */
    public String getRequiredMaskId() {
        if (id == null) {
            throw new IllegalStateException("Detected object without an id");
        }
        return id;
    }

    public List<Float> getBox() {
        return box;
    }

    public float getArea() {
        return area;
    }

    public String getLabel() {
        return label;
    }

    public String getMaskImageBase64() {
        return maskImageBase64;
    }

    public void setMaskImageBase64(String maskImageBase64) {
        this.maskImageBase64 = maskImageBase64;
    }

    /** The object's mask picture (base64 PNG), the same as {@link #getMaskImageBase64()}. */
    public String getMask() {
        return maskImageBase64;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
