/*
 * Collects twelve layer properties in Object fields that hold either part and value objects or
 * plain Integer and String values, and turns them into a LayerState or a Settings. Variant 4,
 * initDefaults and setFloatValues fill the object form; the setters fill the plain form.
 * toLayerState casts every field to a part or value type and toSettings casts to Integer and
 * String. Each converter therefore expects the fields to be in its form, or null, when it runs.
 */
package app.holder;

import factory.PartFactory;

import layerpart.LayerPart;

import layerstate.AlternatePart;
import layerstate.DefaultPart;
import layerstate.EdgePart;
import layerstate.FixedValue;
import layerstate.LayerState;
import layerstate.LayerValue;

import settings.Settings;

public final class LayerSettings {
    /**
     * Typed Object so one field can carry either form; nothing checks which form a field holds
     * until a converter casts it.
     */
    public Object code;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object opacity;
    public Object scale;
    public Object rotation;
    public Object offset;
    public Object blur;
    public Object hue;
    public Object saturation;
    public Object brightness;

    // Only variant 4 starts out with default parts and zero values
    public LayerSettings(int variant) {
        // Any other variant, like the no-argument constructor, leaves all twelve fields null.
        switch (variant) {
            case 4:
                this.code = new DefaultPart();
                this.primary = new DefaultPart();
                this.secondary = new DefaultPart();
                this.tertiary = new DefaultPart();
                this.opacity = new FixedValue(0.0F);
                this.scale = new FixedValue(0.0F);
                this.rotation = new FixedValue(0.0F);
                this.offset = new FixedValue(0.0F);
                // The last four fields use EdgePart, which toLayerState requires; initDefaults and
                // setFloatValues never touch them.
                this.blur = new EdgePart(0);
                this.hue = new EdgePart(0);
                this.saturation = new EdgePart(0);
                this.brightness = new EdgePart(0);
                return;
            default:
                return;
        }
    }

    // Only touches the known part types; has no other effect
    public static void discard(LayerPart part) {
        if (part instanceof DefaultPart) {
            ((DefaultPart) part).getClass();
        } else if (part instanceof AlternatePart) {
            ((AlternatePart) part).getClass();
        }
    }

    public Settings toSettings() {
        // Requires code to be an Integer or null and the other eleven fields to be Strings or
        // null. For example, after new LayerSettings(4) the DefaultPart in code makes this cast
        // throw ClassCastException.
        return new Settings((Integer) this.code, (String) this.primary, (String) this.secondary, (String) this.tertiary,
                (String) this.opacity, (String) this.scale, (String) this.rotation, (String) this.offset,
                (String) this.blur, (String) this.hue, (String) this.saturation, (String) this.brightness);
    }

    public LayerState toLayerState() {
        // Every LayerState field listed below is overwritten, so a field left null here is null
        // there too.
        LayerState layerState = new LayerState(0);
        layerState.code = (LayerPart) this.code;
        layerState.primary = (LayerPart) this.primary;
        layerState.secondary = (LayerPart) this.secondary;
        layerState.tertiary = (LayerPart) this.tertiary;
        layerState.opacity = (LayerValue) this.opacity;
        layerState.scale = (LayerValue) this.scale;
        layerState.rotation = (LayerValue) this.rotation;
        layerState.offset = (LayerValue) this.offset;
        layerState.blur = (EdgePart) this.blur;
        layerState.hue = (EdgePart) this.hue;
        layerState.saturation = (EdgePart) this.saturation;
        layerState.brightness = (EdgePart) this.brightness;
        return layerState;
    }

    /**
     * Each of the four fields gets its own FixedValue holding the same number; setFloatValues(1f),
     * for example, makes opacity, scale, rotation and offset each hold a FixedValue of 1.0.
     */
    public void setFloatValues(float value) {
        this.opacity = new FixedValue(value);
        this.scale = new FixedValue(value);
        this.rotation = new FixedValue(value);
        this.offset = new FixedValue(value);
    }

    public void initDefaults(float defaultFloatValue) {
        // One part object serves code, primary, secondary and tertiary, so all four fields refer
        // to the same instance.
        LayerPart strategy = PartFactory.createPart(0);
        this.code = strategy;
        discard(strategy);
        this.primary = strategy;
        discard(strategy);
        this.secondary = strategy;
        discard(strategy);
        this.tertiary = strategy;
        discard(strategy);
        this.setFloatValues(defaultFloatValue);
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public void setHue(String hue) {
        this.hue = hue;
    }

    public void setSaturation(String saturation) {
        this.saturation = saturation;
    }

    public void setTertiary(String tertiary) {
        this.tertiary = tertiary;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setBlur(String blur) {
        this.blur = blur;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public LayerSettings() {}
}
