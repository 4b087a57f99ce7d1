package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The object tools behind {@link BackendServer}: finding the distinct objects of a photo (the
 * scan) and erasing what a mask covers by filling it in from its surroundings. Both work on the
 * pixels with plain arithmetic; nothing here knows what an object is, so a scan names each object
 * by its colour only.
 */
final class ObjectWork {

    /** The most objects one scan reports, largest first. */
    static final int MAX_OBJECTS = 12;

    /** Side of the copy a scan works on; the masks are scaled back to the full image. */
    private static final int SCAN_SIDE = 256;

    private ObjectWork() {
    }

    // Scan

    /** One object a scan found: its id, box (left, top, right, bottom), area, label and mask. */
    static final class Found {
        final String id;
        final int[] box;
        final int area;
        final String label;
        final boolean touchesBorder;
        /** Weights from 0 to 1 over the copy the scan worked on ({@link Scan#maskWidth} wide). */
        final float[] mask;

        Found(String id, int[] box, int area, String label, boolean touchesBorder, float[] mask) {
            this.id = id;
            this.box = box;
            this.area = area;
            this.label = label;
            this.touchesBorder = touchesBorder;
            this.mask = mask;
        }
    }

    /**
     * What one scan found: the size of the scanned picture, and of the smaller copy the masks
     * cover, kept small so a session's scan costs little memory.
     */
    static final class Scan {
        final int width;
        final int height;
        final int maskWidth;
        final int maskHeight;
        final List<Found> objects;

        Scan(int width, int height, int maskWidth, int maskHeight, List<Found> objects) {
            this.width = width;
            this.height = height;
            this.maskWidth = maskWidth;
            this.maskHeight = maskHeight;
            this.objects = objects;
        }

        /** An object's mask as a picture as large as the scanned one: white, weight as alpha. */
        BufferedImage maskPicture(Found found) {
            return ImageWork.whiteMask(ImageWork.scaleMask(found.mask, maskWidth, maskHeight, width, height), width, height);
        }

        /** The object with that id, or null. */
        Found object(String id) {
            for (Found found : objects) {
                if (found.id.equals(id)) {
                    return found;
                }
            }
            return null;
        }
    }

    /**
     * The distinct objects of a photo. The photo is cut into regions of like colour: neighbours
     * join a region while their colour stays close to each other and to the region's mean. Regions
     * larger than two fifths of the photo or reaching three of its edges are its background (sky,
     * floor, wall) and regions smaller than a three-hundredth of it are specks; the rest are the
     * objects, at most
     * {@link #MAX_OBJECTS}, largest first. Areas and boxes are in pixels of the full image.
     */
    static Scan scan(BufferedImage image) {
        BufferedImage small = ImageWork.fit(image, SCAN_SIDE);
        int width = small.getWidth();
        int height = small.getHeight();
        int total = width * height;
        // A median first, so noise, film grain and lines a pixel thin (wires) do not split a
        // surface into strips and specks
        int[] source = median(ImageWork.pixels(small), width, height);
        int[] region = new int[total];
        java.util.Arrays.fill(region, -1);
        List<int[]> members = new ArrayList<>();
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < total; start++) {
            if (region[start] >= 0 || ImageWork.alpha(source[start]) < 16) {
                continue;
            }
            int label = members.size();
            long sumRed = 0;
            long sumGreen = 0;
            long sumBlue = 0;
            int count = 0;
            int[] list = new int[16];
            region[start] = label;
            queue.add(start);
            while (!queue.isEmpty()) {
                int index = queue.poll();
                int p = source[index];
                sumRed += ImageWork.red(p);
                sumGreen += ImageWork.green(p);
                sumBlue += ImageWork.blue(p);
                if (count == list.length) {
                    list = java.util.Arrays.copyOf(list, count * 2);
                }
                list[count++] = index;
                int mean = ImageWork.argb(255, (int) (sumRed / count), (int) (sumGreen / count), (int) (sumBlue / count));
                int xPos = index % width;
                int yPos = index / width;
                int[] neighbours = {xPos > 0 ? index - 1 : -1, xPos < width - 1 ? index + 1 : -1,
                    yPos > 0 ? index - width : -1, yPos < height - 1 ? index + width : -1};
                for (int next : neighbours) {
                    if (next < 0 || region[next] >= 0 || ImageWork.alpha(source[next]) < 16) {
                        continue;
                    }
                    if (ImageWork.distance(source[next], p) < 14 && ImageWork.distance(source[next], mean) < 72) {
                        region[next] = label;
                        queue.add(next);
                    }
                }
            }
            members.add(java.util.Arrays.copyOf(list, count));
        }
        double toFull = image.getWidth() / (double) width;
        List<Found> found = new ArrayList<>();
        for (int label = 0; label < members.size(); label++) {
            int[] list = members.get(label);
            if (list.length * 300 < total || list.length * 5 > total * 2) {
                continue;
            }
            float[] smallMask = new float[total];
            int left = width;
            int top = height;
            int right = -1;
            int bottom = -1;
            long sumRed = 0;
            long sumGreen = 0;
            long sumBlue = 0;
            for (int index : list) {
                smallMask[index] = 1f;
                int xPos = index % width;
                int yPos = index / width;
                left = Math.min(left, xPos);
                top = Math.min(top, yPos);
                right = Math.max(right, xPos);
                bottom = Math.max(bottom, yPos);
                sumRed += ImageWork.red(source[index]);
                sumGreen += ImageWork.green(source[index]);
                sumBlue += ImageWork.blue(source[index]);
            }
            int sides = (left == 0 ? 1 : 0) + (top == 0 ? 1 : 0) + (right == width - 1 ? 1 : 0)
                + (bottom == height - 1 ? 1 : 0);
            if (sides >= 3) {
                // Reaching three edges of the photo is what sky, ground and walls do
                continue;
            }
            boolean touchesBorder = sides > 0;
            int mean = ImageWork.argb(255, (int) (sumRed / list.length), (int) (sumGreen / list.length),
                (int) (sumBlue / list.length));
            // Holes inside the region (an eye in a face, a window in a wall) belong to the object
            smallMask = closeHoles(smallMask, width, height);
            int[] box = {(int) Math.floor(left * toFull), (int) Math.floor(top * toFull),
                Math.min(image.getWidth(), (int) Math.ceil((right + 1) * toFull)),
                Math.min(image.getHeight(), (int) Math.ceil((bottom + 1) * toFull))};
            int covered = 0;
            for (float weight : smallMask) {
                if (weight >= 0.5f) {
                    covered++;
                }
            }
            int area = (int) Math.round(covered * toFull * toFull);
            found.add(new Found(null, box, area, colourName(mean), touchesBorder, smallMask));
        }
        found.sort(Comparator.comparingInt((Found f) -> f.area).reversed());
        List<Found> named = new ArrayList<>();
        for (Found f : found) {
            if (named.size() == MAX_OBJECTS) {
                break;
            }
            named.add(new Found("object_" + (named.size() + 1), f.box, f.area, f.label, f.touchesBorder, f.mask));
        }
        return new Scan(image.getWidth(), image.getHeight(), width, height, named);
    }

    /**
     * The ids of the objects a user most likely wants gone: those that stand free of the photo's
     * edges, at most three, largest first. Objects cut by an edge are often part of the scenery.
     */
    static List<String> suggested(Scan scan) {
        List<String> ids = new ArrayList<>();
        for (Found f : scan.objects) {
            if (!f.touchesBorder && ids.size() < 3) {
                ids.add(f.id);
            }
        }
        return ids;
    }

    /** A 3 by 3 median of each channel. */
    private static int[] median(int[] source, int width, int height) {
        int[] out = new int[source.length];
        int[][] window = new int[4][9];
        for (int yPos = 0; yPos < height; yPos++) {
            for (int xPos = 0; xPos < width; xPos++) {
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int p = source[Math.max(0, Math.min(height - 1, yPos + dy)) * width
                            + Math.max(0, Math.min(width - 1, xPos + dx))];
                        window[0][n] = ImageWork.alpha(p);
                        window[1][n] = ImageWork.red(p);
                        window[2][n] = ImageWork.green(p);
                        window[3][n] = ImageWork.blue(p);
                        n++;
                    }
                }
                for (int[] channel : window) {
                    java.util.Arrays.sort(channel);
                }
                out[yPos * width + xPos] = ImageWork.argb(window[0][4], window[1][4], window[2][4], window[3][4]);
            }
        }
        return out;
    }

    /** The mask with every hole it wholly surrounds filled: what the border cannot reach. */
    private static float[] closeHoles(float[] mask, int width, int height) {
        boolean[] outside = new boolean[mask.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int i = 0; i < mask.length; i++) {
            int xPos = i % width;
            int yPos = i / width;
            boolean edge = xPos == 0 || yPos == 0 || xPos == width - 1 || yPos == height - 1;
            if (edge && mask[i] < 0.5f) {
                outside[i] = true;
                queue.add(i);
            }
        }
        while (!queue.isEmpty()) {
            int index = queue.poll();
            int xPos = index % width;
            int yPos = index / width;
            int[] neighbours = {xPos > 0 ? index - 1 : -1, xPos < width - 1 ? index + 1 : -1,
                yPos > 0 ? index - width : -1, yPos < height - 1 ? index + width : -1};
            for (int next : neighbours) {
                if (next >= 0 && !outside[next] && mask[next] < 0.5f) {
                    outside[next] = true;
                    queue.add(next);
                }
            }
        }
        float[] out = new float[mask.length];
        for (int i = 0; i < mask.length; i++) {
            out[i] = outside[i] ? mask[i] : 1f;
        }
        return out;
    }

    /** A plain colour word for a mean colour, by hue, saturation and brightness. */
    static String colourName(int colour) {
        float[] hsb = Color.RGBtoHSB(ImageWork.red(colour), ImageWork.green(colour), ImageWork.blue(colour), null);
        if (hsb[2] < 0.18f) {
            return "black";
        }
        if (hsb[1] < 0.15f) {
            return hsb[2] > 0.85f ? "white" : "grey";
        }
        float hue = hsb[0] * 360f;
        if ((hue < 40f || hue >= 345f) && hsb[2] < 0.6f) {
            return "brown";
        }
        String[] names = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "pink", "red"};
        float[] upTo = {15f, 40f, 70f, 160f, 200f, 255f, 290f, 345f, 360f};
        for (int i = 0; i < upTo.length; i++) {
            if (hue < upTo[i]) {
                return names[i];
            }
        }
        return "red";
    }

    // Erase

    /** The result of {@link #erase}: the picture with the area filled, and the area it filled. */
    static final class Erased {
        final BufferedImage image;
        final float[] filled;

        Erased(BufferedImage image, float[] filled) {
            this.image = image;
            this.filled = filled;
        }
    }

    /**
     * Erases what the mask selects (weights from 0 to 1, as large as the image; half or more
     * counts): the selection is grown by a few pixels so the object's fringe goes too, then filled
     * from the pixels around it along rows and columns ({@link #alongLines}), with push-pull
     * interpolation (each coarser level averages the known pixels of the finer one and the fill is
     * read back from the coarsest level that knows the place) where no row or column reaches. The
     * seam is feathered into the untouched pixels. Returns null when the mask
     * selects nothing.
     */
    static Erased erase(BufferedImage image, float[] mask) {
        int width = image.getWidth();
        int height = image.getHeight();
        boolean[] hole = new boolean[width * height];
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int i = 0; i < hole.length; i++) {
            if (mask[i] >= 0.5f) {
                hole[i] = true;
                left = Math.min(left, i % width);
                top = Math.min(top, i / width);
                right = Math.max(right, i % width);
                bottom = Math.max(bottom, i / width);
            }
        }
        if (right < 0) {
            return null;
        }
        int grow = Math.max(2, Math.max(width, height) / 200);
        hole = dilate(hole, width, height, grow);
        // Only the hole and a margin as wide as the hole itself take part, so small erases of
        // large photos stay quick
        int margin = Math.max(right - left, bottom - top) / 2 + grow + 16;
        int x0 = Math.max(0, left - margin);
        int y0 = Math.max(0, top - margin);
        int x1 = Math.min(width, right + 1 + margin);
        int y1 = Math.min(height, bottom + 1 + margin);
        int cropWidth = x1 - x0;
        int cropHeight = y1 - y0;
        int[] full = ImageWork.pixels(image);
        float[][] colour = new float[4][cropWidth * cropHeight];
        float[] known = new float[cropWidth * cropHeight];
        boolean anyKnown = false;
        for (int yPos = 0; yPos < cropHeight; yPos++) {
            for (int xPos = 0; xPos < cropWidth; xPos++) {
                int i = (y0 + yPos) * width + x0 + xPos;
                int c = yPos * cropWidth + xPos;
                colour[0][c] = ImageWork.alpha(full[i]);
                colour[1][c] = ImageWork.red(full[i]);
                colour[2][c] = ImageWork.green(full[i]);
                colour[3][c] = ImageWork.blue(full[i]);
                known[c] = hole[i] ? 0f : 1f;
                anyKnown |= !hole[i];
            }
        }
        if (!anyKnown) {
            // The whole picture was selected: nothing is left to fill it from
            return null;
        }
        float[][] filled = alongLines(colour, known, cropWidth, cropHeight, pushPull(colour, known, cropWidth, cropHeight));
        // Feather: a soft copy of the grown hole decides how much of the fill shows
        float[] soft = new float[cropWidth * cropHeight];
        for (int yPos = 0; yPos < cropHeight; yPos++) {
            for (int xPos = 0; xPos < cropWidth; xPos++) {
                soft[yPos * cropWidth + xPos] = hole[(y0 + yPos) * width + x0 + xPos] ? 1f : 0f;
            }
        }
        soft = ImageWork.blurMask(soft, cropWidth, cropHeight, Math.max(1, grow / 2));
        float[] done = new float[width * height];
        for (int yPos = 0; yPos < cropHeight; yPos++) {
            for (int xPos = 0; xPos < cropWidth; xPos++) {
                int c = yPos * cropWidth + xPos;
                int i = (y0 + yPos) * width + x0 + xPos;
                float weight = hole[i] ? 1f : soft[c];
                if (weight <= 0f) {
                    continue;
                }
                int fill = ImageWork.argb(Math.round(filled[0][c]), Math.round(filled[1][c]),
                    Math.round(filled[2][c]), Math.round(filled[3][c]));
                full[i] = ImageWork.blend(full[i], fill, weight);
                done[i] = weight;
            }
        }
        return new Erased(ImageWork.fromPixels(full, width, height), done);
    }

    /**
     * Fills the unknown places along rows and columns, so edges that cross the hole (a horizon, the
     * line where a wall meets the floor) go on through it. Each unknown run of a row is bridged
     * between the known colours at its two ends, and so is each run of a column; the two are
     * weighted by how short the run is and how alike its ends are, since a run whose ends differ
     * crosses an edge. A run open at one end copies the end it has, trusted half as much. Where
     * neither row nor column reaches a known place, the fallback (push-pull) stays. The result is
     * then softened inside the hole, so single rows do not show as streaks.
     */
    private static float[][] alongLines(float[][] channels, float[] known, int width, int height, float[][] fallback) {
        int channelCount = channels.length;
        float[][] sum = new float[channelCount][width * height];
        float[] weight = new float[width * height];
        for (int pass = 0; pass < 2; pass++) {
            boolean rows = pass == 0;
            int lines = rows ? height : width;
            int length = rows ? width : height;
            for (int line = 0; line < lines; line++) {
                int position = 0;
                while (position < length) {
                    if (known[index(rows, line, position, width)] >= 1f) {
                        position++;
                        continue;
                    }
                    int from = position;
                    while (position < length && known[index(rows, line, position, width)] < 1f) {
                        position++;
                    }
                    int to = position - 1;
                    float[] before = from > 0 ? edgeColour(channels, known, rows, line, from - 1, -1, width) : null;
                    float[] after = to < length - 1 ? edgeColour(channels, known, rows, line, to + 1, 1, width) : null;
                    if (before == null && after == null) {
                        continue;
                    }
                    int span = to - from + 2;
                    float trust;
                    if (before != null && after != null) {
                        double difference = 0;
                        for (int c = 1; c < channelCount; c++) {
                            difference += (before[c] - after[c]) * (before[c] - after[c]);
                        }
                        trust = (float) (Math.exp(-Math.sqrt(difference) / 40.0) / span);
                    } else {
                        trust = 0.5f / (2 * span);
                    }
                    for (int at = from; at <= to; at++) {
                        float t = (at - from + 1) / (float) span;
                        int index = index(rows, line, at, width);
                        for (int c = 0; c < channelCount; c++) {
                            float value = before == null ? after[c] : after == null ? before[c]
                                : before[c] * (1 - t) + after[c] * t;
                            sum[c][index] += value * trust;
                        }
                        weight[index] += trust;
                    }
                }
            }
        }
        float[][] out = new float[channelCount][width * height];
        for (int i = 0; i < width * height; i++) {
            for (int c = 0; c < channelCount; c++) {
                out[c][i] = known[i] >= 1f ? channels[c][i] : weight[i] > 0f ? sum[c][i] / weight[i] : fallback[c][i];
            }
        }
        for (int c = 0; c < channelCount; c++) {
            int[] channel = new int[width * height];
            for (int i = 0; i < channel.length; i++) {
                channel[i] = Math.round(out[c][i]);
            }
            int[] soft = ImageWork.boxBlurChannel(channel, width, height, 2);
            for (int i = 0; i < channel.length; i++) {
                if (known[i] < 1f) {
                    out[c][i] = soft[i];
                }
            }
        }
        return out;
    }

    private static int index(boolean rows, int line, int position, int width) {
        return rows ? line * width + position : position * width + line;
    }

    /** The mean colour of up to three known places from start on, going away from the run. */
    private static float[] edgeColour(float[][] channels, float[] known, boolean rows, int line, int start, int step,
                                      int width) {
        float[] colour = new float[channels.length];
        int count = 0;
        int limit = rows ? width : channels[0].length / width;
        for (int at = start; at >= 0 && at < limit && count < 3; at += step) {
            int index = index(rows, line, at, width);
            if (known[index] < 1f) {
                break;
            }
            for (int c = 0; c < channels.length; c++) {
                colour[c] += channels[c][index];
            }
            count++;
        }
        for (int c = 0; c < channels.length; c++) {
            colour[c] /= count;
        }
        return colour;
    }

    /**
     * Push-pull interpolation of the channels where known is below 1: halves the picture, each
     * coarse pixel the known-weighted mean of its four, until every place is known, then fills
     * each level's unknown part from the level above, bilinearly.
     */
    private static float[][] pushPull(float[][] channels, float[] known, int width, int height) {
        if (width == 1 && height == 1) {
            return channels;
        }
        boolean complete = true;
        for (float weight : known) {
            if (weight < 1f) {
                complete = false;
                break;
            }
        }
        if (complete) {
            return channels;
        }
        int coarseWidth = (width + 1) / 2;
        int coarseHeight = (height + 1) / 2;
        float[][] coarse = new float[channels.length][coarseWidth * coarseHeight];
        float[] coarseKnown = new float[coarseWidth * coarseHeight];
        for (int yPos = 0; yPos < coarseHeight; yPos++) {
            for (int xPos = 0; xPos < coarseWidth; xPos++) {
                float weightSum = 0f;
                float[] sums = new float[channels.length];
                for (int dy = 0; dy < 2; dy++) {
                    for (int dx = 0; dx < 2; dx++) {
                        int fx = Math.min(width - 1, xPos * 2 + dx);
                        int fy = Math.min(height - 1, yPos * 2 + dy);
                        int f = fy * width + fx;
                        float weight = known[f];
                        weightSum += weight;
                        for (int c = 0; c < channels.length; c++) {
                            sums[c] += channels[c][f] * weight;
                        }
                    }
                }
                int index = yPos * coarseWidth + xPos;
                if (weightSum > 0f) {
                    for (int c = 0; c < channels.length; c++) {
                        coarse[c][index] = sums[c] / weightSum;
                    }
                }
                coarseKnown[index] = Math.min(1f, weightSum);
            }
        }
        float[][] above = pushPull(coarse, coarseKnown, coarseWidth, coarseHeight);
        float[][] out = new float[channels.length][width * height];
        for (int yPos = 0; yPos < height; yPos++) {
            float sy = Math.max(0f, Math.min(coarseHeight - 1f, (yPos + 0.5f) / 2f - 0.5f));
            int cy0 = (int) sy;
            int cy1 = Math.min(coarseHeight - 1, cy0 + 1);
            float fy = sy - cy0;
            for (int xPos = 0; xPos < width; xPos++) {
                int index = yPos * width + xPos;
                float weight = known[index];
                float sx = Math.max(0f, Math.min(coarseWidth - 1f, (xPos + 0.5f) / 2f - 0.5f));
                int cx0 = (int) sx;
                int cx1 = Math.min(coarseWidth - 1, cx0 + 1);
                float fx = sx - cx0;
                for (int c = 0; c < channels.length; c++) {
                    float[] level = above[c];
                    float upper = level[cy0 * coarseWidth + cx0] * (1 - fx) + level[cy0 * coarseWidth + cx1] * fx;
                    float lower = level[cy1 * coarseWidth + cx0] * (1 - fx) + level[cy1 * coarseWidth + cx1] * fx;
                    float interpolated = upper * (1 - fy) + lower * fy;
                    out[c][index] = channels[c][index] * weight + interpolated * (1 - weight);
                }
            }
        }
        return out;
    }

    /** The selection grown by radius pixels, a square window done as two passes. */
    private static boolean[] dilate(boolean[] mask, int width, int height, int radius) {
        boolean[] horizontal = new boolean[mask.length];
        for (int yPos = 0; yPos < height; yPos++) {
            int last = -radius - 1;
            for (int xPos = 0; xPos < width; xPos++) {
                if (mask[yPos * width + xPos]) {
                    last = xPos;
                }
                horizontal[yPos * width + xPos] = xPos - last <= radius;
            }
            last = width + radius + 1;
            for (int xPos = width - 1; xPos >= 0; xPos--) {
                if (mask[yPos * width + xPos]) {
                    last = xPos;
                }
                horizontal[yPos * width + xPos] |= last - xPos <= radius;
            }
        }
        boolean[] out = new boolean[mask.length];
        for (int xPos = 0; xPos < width; xPos++) {
            int last = -radius - 1;
            for (int yPos = 0; yPos < height; yPos++) {
                if (horizontal[yPos * width + xPos]) {
                    last = yPos;
                }
                out[yPos * width + xPos] = yPos - last <= radius;
            }
            last = height + radius + 1;
            for (int yPos = height - 1; yPos >= 0; yPos--) {
                if (horizontal[yPos * width + xPos]) {
                    last = yPos;
                }
                out[yPos * width + xPos] |= last - yPos <= radius;
            }
        }
        return out;
    }
}
