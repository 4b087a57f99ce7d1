package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Random;
import javax.imageio.ImageIO;

/**
 * The image work behind {@link BackendServer}'s tools, done on the pixels each request sends with
 * java.awt.image: upscaling with sharpening, cut-outs, sky and text masks, skin analysis, colour
 * grades, a cartoon effect and generated backgrounds. Every method takes and returns ARGB images.
 */
final class ImageWork {

    /** No side of an image the server makes may exceed this. */
    static final int MAX_SIDE = 4096;

    /** How much of a cartoon style's tone is washed over the picture's colours. */
    static final float TONE_WASH = 0.25f;

    private ImageWork() {
    }

    // Reading and writing

    /** Decodes PNG, JPEG, BMP or GIF bytes into an ARGB image. */
    static BufferedImage decode(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length == 0) {
            throw new IOException("no image was sent");
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("the image is not PNG, JPEG, BMP or GIF");
        }
        return toArgb(image);
    }

    /** Decodes a base64 image, with or without a "data:image/...;base64," prefix. */
    static BufferedImage decodeBase64(String text) throws IOException {
        String data = text.trim();
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            return decode(Base64.getMimeDecoder().decode(data));
        } catch (IllegalArgumentException e) {
            throw new IOException("the image is not valid base64", e);
        }
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String base64Png(BufferedImage image) throws IOException {
        return Base64.getEncoder().encodeToString(png(image));
    }

    static BufferedImage toArgb(BufferedImage image) {
        if (image.getType() == BufferedImage.TYPE_INT_ARGB) {
            return image;
        }
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = copy.createGraphics();
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        return copy;
    }

    static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    static BufferedImage fromPixels(int[] pixels, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        return image;
    }

    /** Scales to exactly width by height, bicubic. */
    static BufferedImage scale(BufferedImage image, int width, int height) {
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = scaled.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        graphics.drawImage(image, 0, 0, width, height, null);
        graphics.dispose();
        return scaled;
    }

    /** A copy whose longest side is at most maxSide; the image itself when it already fits. */
    static BufferedImage fit(BufferedImage image, int maxSide) {
        int longest = Math.max(image.getWidth(), image.getHeight());
        if (longest <= maxSide) {
            return image;
        }
        double factor = maxSide / (double) longest;
        return scale(image, Math.max(1, (int) Math.round(image.getWidth() * factor)),
            Math.max(1, (int) Math.round(image.getHeight() * factor)));
    }

    // Enhance

    /**
     * Upscales by zoom (1 to 4, lowered so no side passes {@link #MAX_SIDE}) and sharpens the
     * result with an unsharp mask.
     */
    static BufferedImage enhance(BufferedImage image, double zoom) {
        double factor = Math.max(1.0, Math.min(4.0, zoom));
        int longest = Math.max(image.getWidth(), image.getHeight());
        factor = Math.min(factor, MAX_SIDE / (double) longest);
        factor = Math.max(factor, 1.0);
        int width = Math.max(1, (int) Math.round(image.getWidth() * factor));
        int height = Math.max(1, (int) Math.round(image.getHeight() * factor));
        BufferedImage scaled = factor == 1.0 ? image : scale(image, width, height);
        return sharpen(scaled, 0.6);
    }

    /** Unsharp mask: adds amount times the difference from a blurred copy. Alpha is kept. */
    static BufferedImage sharpen(BufferedImage image, double amount) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] source = pixels(image);
        int[] blurred = boxBlur(boxBlur(source, width, height, 1), width, height, 1);
        int[] out = new int[source.length];
        for (int i = 0; i < source.length; i++) {
            int p = source[i];
            int b = blurred[i];
            int r = clamp((int) Math.round(red(p) + amount * (red(p) - red(b))));
            int g = clamp((int) Math.round(green(p) + amount * (green(p) - green(b))));
            int bl = clamp((int) Math.round(blue(p) + amount * (blue(p) - blue(b))));
            out[i] = argb(alpha(p), r, g, bl);
        }
        return fromPixels(out, width, height);
    }

    // Backgrounds

    /**
     * Draws a background for the prompt on an outWidth by outHeight canvas and places the subject
     * there, resized to width by height at x, y. The mask's alpha, or its brightness when it is
     * opaque, says how much of each subject pixel shows.
     */
    static BufferedImage placeOnGeneratedBackground(BufferedImage subject, BufferedImage mask, String prompt,
                                                    int x, int y, int width, int height, int outWidth, int outHeight) {
        BufferedImage canvas = renderPromptBackground(prompt, outWidth, outHeight);
        int[] out = pixels(canvas);
        int[] subjectPixels = pixels(scale(subject, width, height));
        float[] weights = maskWeights(scale(mask, width, height));
        for (int row = 0; row < height; row++) {
            int canvasY = y + row;
            if (canvasY < 0 || canvasY >= outHeight) {
                continue;
            }
            for (int column = 0; column < width; column++) {
                int canvasX = x + column;
                if (canvasX < 0 || canvasX >= outWidth) {
                    continue;
                }
                int index = row * width + column;
                int p = subjectPixels[index];
                float weight = weights[index] * alpha(p) / 255f;
                int target = canvasY * outWidth + canvasX;
                // The canvas stays opaque: the subject's alpha only weighs the blend
                out[target] = blend(out[target], p | 0xFF000000, weight);
            }
        }
        return fromPixels(out, outWidth, outHeight);
    }

    /**
     * A background painted from the words of the prompt: a two-colour gradient chosen by the
     * first colour or scene word it contains (or, failing that, by its hash) under soft clouds
     * whose layout also follows from the prompt.
     */
    static BufferedImage renderPromptBackground(String prompt, int width, int height) {
        String text = prompt == null ? "" : prompt.toLowerCase(Locale.ROOT);
        int[] palette = paletteFor(text);
        return gradientScene(palette[0], palette[1], width, height, text.hashCode(), 0.18f, false);
    }

    private static int[] paletteFor(String text) {
        String[][] words = {
            {"sunset", "#3B1F5C", "#F4A259"}, {"sunrise", "#F6B7A0", "#FCE38A"},
            {"night", "#050A1E", "#1B2A4E"}, {"beach", "#4FC3F7", "#F5DEB3"},
            {"sea", "#0B3D91", "#5DADE2"}, {"ocean", "#0B3D91", "#5DADE2"},
            {"forest", "#0B3D20", "#6FAF5F"}, {"green", "#1E6B3A", "#A8E6A1"},
            {"snow", "#BFD7EA", "#FFFFFF"}, {"desert", "#C9733A", "#F3D29B"},
            {"sky", "#1E5AA8", "#9CCBF0"}, {"blue", "#1E5AA8", "#9CCBF0"},
            {"red", "#7A0C0C", "#F08080"}, {"pink", "#F06292", "#FDE2EC"},
            {"purple", "#4A148C", "#CE93D8"}, {"gold", "#8C6A1C", "#FFE08A"},
            {"white", "#E6E6E6", "#FFFFFF"}, {"black", "#000000", "#3A3A3A"},
            {"studio", "#3C3C3C", "#B0B0B0"}, {"city", "#2C3E50", "#BDC3C7"},
        };
        for (String[] entry : words) {
            if (text.contains(entry[0])) {
                return new int[] {Color.decode(entry[1]).getRGB(), Color.decode(entry[2]).getRGB()};
            }
        }
        float hue = (text.hashCode() & 0xffff) / 65535f;
        return new int[] {Color.HSBtoRGB(hue, 0.55f, 0.45f), Color.HSBtoRGB((hue + 0.08f) % 1f, 0.35f, 0.92f)};
    }

    /**
     * A vertical gradient from top to bottom with value-noise clouds of the given strength, and
     * stars in the top half when asked for.
     */
    static BufferedImage gradientScene(int top, int bottom, int width, int height, long seed, float cloudStrength,
                                       boolean stars) {
        int[] out = new int[width * height];
        Random random = new Random(seed);
        int grid = 8;
        float[] lattice = new float[(grid + 2) * (grid + 2)];
        for (int i = 0; i < lattice.length; i++) {
            lattice[i] = random.nextFloat();
        }
        for (int yPos = 0; yPos < height; yPos++) {
            float t = height == 1 ? 0f : yPos / (float) (height - 1);
            int base = mix(top, bottom, t);
            for (int xPos = 0; xPos < width; xPos++) {
                float noise = valueNoise(lattice, grid, xPos / (float) width * grid, yPos / (float) height * grid);
                float cloud = Math.max(0f, noise - 0.45f) * 2f * cloudStrength;
                out[yPos * width + xPos] = mix(base, 0xFFFFFFFF, cloud);
            }
        }
        if (stars) {
            int count = width * height / 2500;
            for (int i = 0; i < count; i++) {
                int xPos = random.nextInt(width);
                int yPos = random.nextInt(Math.max(1, height / 2));
                out[yPos * width + xPos] = mix(out[yPos * width + xPos], 0xFFFFFFFF, 0.6f + random.nextFloat() * 0.4f);
            }
        }
        return fromPixels(out, width, height);
    }

    private static float valueNoise(float[] lattice, int grid, float x, float y) {
        int x0 = (int) x;
        int y0 = (int) y;
        float fx = smooth(x - x0);
        float fy = smooth(y - y0);
        int stride = grid + 2;
        float a = lattice[y0 * stride + x0];
        float b = lattice[y0 * stride + x0 + 1];
        float c = lattice[(y0 + 1) * stride + x0];
        float d = lattice[(y0 + 1) * stride + x0 + 1];
        return (a + (b - a) * fx) + ((c + (d - c) * fx) - (a + (b - a) * fx)) * fy;
    }

    private static float smooth(float t) {
        return t * t * (3 - 2 * t);
    }

    // Cut-outs and masks

    /** The result of {@link #removeBackground}: the cut-out and its box, or a null box if empty. */
    static final class CutOut {
        final BufferedImage image;
        final int[] box;

        CutOut(BufferedImage image, int[] box) {
            this.image = image;
            this.box = box;
        }
    }

    /**
     * Makes the background transparent. The background is what can be reached from the image
     * border through pixels close to the colours seen on the border, moving only between similar
     * neighbours; the rest is the subject. The work is done on a copy of at most 512 pixels and
     * the mask is scaled back, so edges come out soft.
     */
    static CutOut removeBackground(BufferedImage image) {
        BufferedImage small = fit(image, 512);
        int width = small.getWidth();
        int height = small.getHeight();
        int[] source = pixels(small);
        int[] borderColours = borderClusters(source, width, height, 4);
        boolean[] background = new boolean[source.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int xPos = 0; xPos < width; xPos++) {
            seed(queue, background, source, borderColours, xPos);
            seed(queue, background, source, borderColours, (height - 1) * width + xPos);
        }
        for (int yPos = 0; yPos < height; yPos++) {
            seed(queue, background, source, borderColours, yPos * width);
            seed(queue, background, source, borderColours, yPos * width + width - 1);
        }
        while (!queue.isEmpty()) {
            int index = queue.poll();
            int xPos = index % width;
            int yPos = index / width;
            int[] neighbours = {xPos > 0 ? index - 1 : -1, xPos < width - 1 ? index + 1 : -1,
                yPos > 0 ? index - width : -1, yPos < height - 1 ? index + width : -1};
            for (int next : neighbours) {
                if (next < 0 || background[next]) {
                    continue;
                }
                if (distance(source[next], source[index]) < 28 && nearest(source[next], borderColours) < 60) {
                    background[next] = true;
                    queue.add(next);
                }
            }
        }
        float[] smallMask = new float[source.length];
        for (int i = 0; i < source.length; i++) {
            smallMask[i] = background[i] ? 0f : alpha(source[i]) / 255f;
        }
        smallMask = open(smallMask, width, height);
        float[] mask = scaleMask(smallMask, width, height, image.getWidth(), image.getHeight());
        int[] full = pixels(image);
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = -1;
        int bottom = -1;
        for (int i = 0; i < full.length; i++) {
            int a = Math.round(alpha(full[i]) * mask[i]);
            full[i] = (a << 24) | (full[i] & 0x00FFFFFF);
            if (a > 127) {
                int xPos = i % image.getWidth();
                int yPos = i / image.getWidth();
                left = Math.min(left, xPos);
                top = Math.min(top, yPos);
                right = Math.max(right, xPos);
                bottom = Math.max(bottom, yPos);
            }
        }
        int[] box = right < 0 ? null : new int[] {left, top, right + 1, bottom + 1};
        return new CutOut(fromPixels(full, image.getWidth(), image.getHeight()), box);
    }

    /**
     * The head of a cut-out portrait: the x, y of the middle of its top row, then of its chin. The
     * head is the cut-out's upper part: going down from its top, the rows widen to the head's
     * widest, narrow to the neck, then widen past the head into the shoulders; the chin is the
     * narrowest row before that. A cut-out with no shoulders ends at its chin. Null when the
     * cut-out never narrows below its widest row, so no head stands out.
     */
    static int[] faceLine(CutOut cutOut) {
        int[] box = cutOut.box;
        int[] pixels = pixels(cutOut.image);
        int width = cutOut.image.getWidth();
        int widest = 0;
        int chin = -1;
        int narrowest = Integer.MAX_VALUE;
        for (int yPos = box[1]; yPos < box[3]; yPos++) {
            int count = 0;
            for (int xPos = box[0]; xPos < box[2]; xPos++) {
                count += alpha(pixels[yPos * width + xPos]) > 127 ? 1 : 0;
            }
            if (chin < 0 && count >= widest) {
                widest = count;
            } else if (chin >= 0 && count > widest * 1.2f) {
                break;
            } else if (count <= narrowest && count < widest * 0.95f - 2) {
                narrowest = count;
                chin = yPos;
            }
        }
        if (chin < 0) {
            return null;
        }
        return new int[] {middle(pixels, width, box, box[1]), box[1], middle(pixels, width, box, chin), chin + 1};
    }

    /** The middle x of the opaque pixels of row [yPos] within [box]. */
    private static int middle(int[] pixels, int width, int[] box, int yPos) {
        int first = -1;
        int last = -1;
        for (int xPos = box[0]; xPos < box[2]; xPos++) {
            if (alpha(pixels[yPos * width + xPos]) > 127) {
                first = first < 0 ? xPos : first;
                last = xPos;
            }
        }
        return (first + last + 1) / 2;
    }

    private static void seed(ArrayDeque<Integer> queue, boolean[] background, int[] source, int[] borderColours, int index) {
        if (!background[index] && (alpha(source[index]) < 16 || nearest(source[index], borderColours) < 60)) {
            background[index] = true;
            queue.add(index);
        }
    }

    /** Groups the border pixels into up to k colours with a few rounds of k-means. */
    private static int[] borderClusters(int[] source, int width, int height, int k) {
        int[] border = new int[2 * width + 2 * height];
        int count = 0;
        for (int xPos = 0; xPos < width; xPos++) {
            border[count++] = source[xPos];
            border[count++] = source[(height - 1) * width + xPos];
        }
        for (int yPos = 0; yPos < height; yPos++) {
            border[count++] = source[yPos * width];
            border[count++] = source[yPos * width + width - 1];
        }
        int[] centres = new int[k];
        for (int i = 0; i < k; i++) {
            centres[i] = border[(int) ((long) i * count / k)];
        }
        for (int round = 0; round < 8; round++) {
            long[][] sums = new long[k][4];
            for (int i = 0; i < count; i++) {
                int best = 0;
                for (int c = 1; c < k; c++) {
                    if (distance(border[i], centres[c]) < distance(border[i], centres[best])) {
                        best = c;
                    }
                }
                sums[best][0] += red(border[i]);
                sums[best][1] += green(border[i]);
                sums[best][2] += blue(border[i]);
                sums[best][3]++;
            }
            for (int c = 0; c < k; c++) {
                if (sums[c][3] > 0) {
                    centres[c] = argb(255, (int) (sums[c][0] / sums[c][3]), (int) (sums[c][1] / sums[c][3]),
                        (int) (sums[c][2] / sums[c][3]));
                }
            }
        }
        return centres;
    }

    private static double nearest(int colour, int[] centres) {
        double best = Double.MAX_VALUE;
        for (int centre : centres) {
            best = Math.min(best, distance(colour, centre));
        }
        return best;
    }

    /**
     * The sky: pixels reachable from the top edge through sky-coloured pixels (blue-dominant, or
     * bright and grey as under cloud) that change little from one neighbour to the next. White
     * where the ground stands in front of the sky, transparent where the sky is (the app erases
     * the new sky under the mask), as large as the image.
     */
    static BufferedImage skyMask(BufferedImage image) {
        BufferedImage small = fit(image, 512);
        int width = small.getWidth();
        int height = small.getHeight();
        int[] source = pixels(small);
        boolean[] sky = new boolean[source.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int xPos = 0; xPos < width; xPos++) {
            if (isSkyColour(source[xPos])) {
                sky[xPos] = true;
                queue.add(xPos);
            }
        }
        while (!queue.isEmpty()) {
            int index = queue.poll();
            int xPos = index % width;
            int yPos = index / width;
            int[] neighbours = {xPos > 0 ? index - 1 : -1, xPos < width - 1 ? index + 1 : -1,
                yPos > 0 ? index - width : -1, yPos < height - 1 ? index + width : -1};
            for (int next : neighbours) {
                if (next >= 0 && !sky[next] && isSkyColour(source[next]) && distance(source[next], source[index]) < 30) {
                    sky[next] = true;
                    queue.add(next);
                }
            }
        }
        float[] smallMask = new float[source.length];
        for (int i = 0; i < source.length; i++) {
            smallMask[i] = sky[i] ? 0f : 1f;
        }
        return whiteMask(scaleMask(open(smallMask, width, height), width, height, image.getWidth(), image.getHeight()),
            image.getWidth(), image.getHeight());
    }

    private static boolean isSkyColour(int pixel) {
        float[] hsb = Color.RGBtoHSB(red(pixel), green(pixel), blue(pixel), null);
        boolean blueSky = blue(pixel) >= red(pixel) && blue(pixel) >= green(pixel) * 0.9 && hsb[2] > 0.35f;
        boolean cloud = hsb[1] < 0.18f && hsb[2] > 0.72f;
        boolean dusk = hsb[2] > 0.45f && (hsb[0] < 0.12f || hsb[0] > 0.85f) && red(pixel) > 150 && hsb[1] < 0.7f;
        return blueSky || cloud || dusk;
    }

    /**
     * The text: 8-pixel cells dense with strong edges, with both dark and light pixels and with
     * lines crossing strokes, kept where at least three such cells run side by side as lines of
     * text do. The search runs at two scales, so large letters are found as well as small ones.
     * Returns null when no text is found, else a white-on-transparent mask as large as the image.
     */
    static BufferedImage textMask(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        float[] mask = null;
        for (int side : new int[] {1024, 512}) {
            BufferedImage small = fit(image, Math.min(side, Math.max(width, height) * side / 1024));
            float[] found = textCells(small);
            if (found == null) {
                continue;
            }
            float[] scaled = scaleMask(found, small.getWidth(), small.getHeight(), width, height);
            if (mask == null) {
                mask = scaled;
            } else {
                for (int i = 0; i < mask.length; i++) {
                    mask[i] = Math.max(mask[i], scaled[i]);
                }
            }
        }
        return mask == null ? null : whiteMask(mask, width, height);
    }

    /**
     * Wires and cables: thin lines, darker or brighter than the pixels two steps on either side of
     * them, that run unbroken across at least a quarter of the picture. Null when there are none.
     */
    static BufferedImage wireMask(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        BufferedImage small = fit(image, Math.min(512, Math.max(width, height)));
        int smallWidth = small.getWidth();
        int smallHeight = small.getHeight();
        int[] luminance = luminance(pixels(small));
        float[] mask = new float[smallWidth * smallHeight];
        boolean found = false;
        // Horizontal wires differ from the pixels above and below; vertical ones from those beside.
        for (boolean horizontal : new boolean[] {true, false}) {
            int lines = horizontal ? smallHeight : smallWidth;
            int length = horizontal ? smallWidth : smallHeight;
            for (int line = 2; line < lines - 2; line++) {
                int runStart = -1;
                for (int along = 0; along <= length; along++) {
                    boolean thin = false;
                    if (along < length) {
                        int x = horizontal ? along : line;
                        int y = horizontal ? line : along;
                        int here = luminance[y * smallWidth + x];
                        int before = horizontal ? luminance[(y - 2) * smallWidth + x] : luminance[y * smallWidth + x - 2];
                        int after = horizontal ? luminance[(y + 2) * smallWidth + x] : luminance[y * smallWidth + x + 2];
                        thin = (before - here > 40 && after - here > 40) || (here - before > 40 && here - after > 40);
                    }
                    if (thin && runStart < 0) {
                        runStart = along;
                    } else if (!thin && runStart >= 0) {
                        if (along - runStart >= length / 4) {
                            found = true;
                            for (int i = runStart; i < along; i++) {
                                for (int across = -1; across <= 1; across++) {
                                    int x = horizontal ? i : line + across;
                                    int y = horizontal ? line + across : i;
                                    mask[y * smallWidth + x] = 1f;
                                }
                            }
                        }
                        runStart = -1;
                    }
                }
            }
        }
        return found ? whiteMask(scaleMask(mask, smallWidth, smallHeight, width, height), width, height) : null;
    }

    // The text cells of one scale as a mask of that scale, or null when there are none
    private static float[] textCells(BufferedImage small) {
        int width = small.getWidth();
        int height = small.getHeight();
        int[] luminance = luminance(pixels(small));
        int cell = 8;
        int columns = width / cell;
        int rows = height / cell;
        if (columns < 3 || rows < 1) {
            return null;
        }
        boolean[] textLike = new boolean[columns * rows];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int strong = 0;
                int min = 255;
                int max = 0;
                for (int dy = 0; dy < cell; dy++) {
                    for (int dx = 0; dx < cell; dx++) {
                        int xPos = column * cell + dx;
                        int yPos = row * cell + dy;
                        int value = luminance[yPos * width + xPos];
                        min = Math.min(min, value);
                        max = Math.max(max, value);
                        if (xPos > 0 && yPos > 0 && xPos < width - 1 && yPos < height - 1
                            && sobel(luminance, width, xPos, yPos) > 160) {
                            strong++;
                        }
                    }
                }
                double density = strong / (double) (cell * cell);
                textLike[row * columns + column] = density >= 0.12 && density <= 0.65 && max - min > 80
                    && crossesBothWays(luminance, width, column * cell, row * cell, cell, min, max);
            }
        }
        boolean[] kept = new boolean[textLike.length];
        boolean any = false;
        for (int row = 0; row < rows; row++) {
            int run = 0;
            for (int column = 0; column <= columns; column++) {
                if (column < columns && textLike[row * columns + column]) {
                    run++;
                    continue;
                }
                if (run >= 3) {
                    for (int back = column - run; back < column; back++) {
                        kept[row * columns + back] = true;
                    }
                    any = true;
                }
                run = 0;
            }
        }
        if (!any) {
            return null;
        }
        float[] mask = new float[width * height];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                if (!kept[row * columns + column]) {
                    continue;
                }
                // Grown by one cell on each side, so the mask covers the letters' edges
                for (int yPos = Math.max(0, (row - 1) * cell); yPos < Math.min(height, (row + 2) * cell); yPos++) {
                    for (int xPos = Math.max(0, (column - 1) * cell); xPos < Math.min(width, (column + 2) * cell); xPos++) {
                        mask[yPos * width + xPos] = 1f;
                    }
                }
            }
        }
        return mask;
    }

    /**
     * True when at least half a cell's worth of its rows and columns go from light to dark and
     * back, as lines across the strokes of letters do. A line across the edge of a plain shape
     * changes only once.
     */
    private static boolean crossesBothWays(int[] luminance, int width, int left, int top, int cell, int min, int max) {
        int middle = (min + max) / 2;
        int margin = (max - min) / 4;
        int strokeLines = 0;
        for (int line = 0; line < cell; line++) {
            if (crossings(luminance, (top + line) * width + left, 1, cell, middle, margin) >= 2) {
                strokeLines++;
            }
            if (crossings(luminance, top * width + left + line, width, cell, middle, margin) >= 2) {
                strokeLines++;
            }
        }
        return strokeLines >= cell / 2;
    }

    // Changes between clearly dark and clearly light along one line of the cell
    private static int crossings(int[] luminance, int start, int step, int length, int middle, int margin) {
        int count = 0;
        int side = 0;
        for (int i = 0; i < length; i++) {
            int value = luminance[start + i * step];
            int now = value > middle + margin ? 1 : value < middle - margin ? -1 : 0;
            if (now != 0) {
                if (side != 0 && now != side) {
                    count++;
                }
                side = now;
            }
        }
        return count;
    }

    // Skin

    /** Skin by the usual YCbCr range: Cb 77 to 127 and Cr 133 to 173. */
    static boolean[] skin(int[] source) {
        boolean[] skin = new boolean[source.length];
        for (int i = 0; i < source.length; i++) {
            int r = red(source[i]);
            int g = green(source[i]);
            int b = blue(source[i]);
            double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
            double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
            skin[i] = alpha(source[i]) > 127 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
        }
        return skin;
    }

    /** The result of {@link #analyseSkin}; both fields are null when no skin was found. */
    static final class SkinAnalysis {
        final BufferedImage skinMask;
        final BufferedImage blemishMask;
        final int[] box;

        SkinAnalysis(BufferedImage skinMask, BufferedImage blemishMask, int[] box) {
            this.skinMask = skinMask;
            this.blemishMask = blemishMask;
            this.box = box;
        }
    }

    /**
     * Finds the skin and, inside it, blemishes: spots clearly darker than the skin around them.
     * The blemish mask covers the skin's box only, which is given as left, top, right, bottom.
     */
    static SkinAnalysis analyseSkin(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] source = pixels(image);
        boolean[] skin = skin(source);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        int skinCount = 0;
        for (int i = 0; i < skin.length; i++) {
            if (skin[i]) {
                skinCount++;
                left = Math.min(left, i % width);
                top = Math.min(top, i / width);
                right = Math.max(right, i % width);
                bottom = Math.max(bottom, i / width);
            }
        }
        if (skinCount < source.length / 200) {
            return new SkinAnalysis(null, null, null);
        }
        int[] luminance = luminance(source);
        int radius = Math.max(3, Math.min(width, height) / 100);
        int[] localMean = boxBlurChannel(luminance, width, height, radius);
        float[] skinWeights = new float[source.length];
        int boxWidth = right - left + 1;
        int boxHeight = bottom - top + 1;
        float[] blemish = new float[boxWidth * boxHeight];
        for (int i = 0; i < source.length; i++) {
            if (!skin[i]) {
                continue;
            }
            skinWeights[i] = 1f;
            int darker = localMean[i] - luminance[i];
            if (darker > 12 && darker < 70) {
                int xPos = i % width - left;
                int yPos = i / width - top;
                blemish[yPos * boxWidth + xPos] = Math.min(1f, darker / 30f);
            }
        }
        return new SkinAnalysis(whiteMask(skinWeights, width, height), whiteMask(blemish, boxWidth, boxHeight),
            new int[] {left, top, right + 1, bottom + 1});
    }

    /** Smooths the skin with an edge-keeping blur; everything else is left as it was. */
    static BufferedImage retouch(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] source = pixels(image);
        boolean[] skin = skin(source);
        float[] weights = new float[source.length];
        for (int i = 0; i < source.length; i++) {
            weights[i] = skin[i] ? 1f : 0f;
        }
        weights = blurMask(weights, width, height, 2);
        int[] smoothed = bilateral(source, width, height, 3, 22.0);
        int[] out = new int[source.length];
        for (int i = 0; i < source.length; i++) {
            out[i] = blend(source[i], smoothed[i], weights[i] * 0.85f);
        }
        return fromPixels(out, width, height);
    }

    // Colour

    /**
     * Recolours the hair the mask marks: each pixel takes the hue and most of the saturation of
     * the colour and keeps its own brightness, so strands and shading stay.
     */
    static BufferedImage recolourHair(BufferedImage image, BufferedImage mask, int colour) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] source = pixels(image);
        float[] weights = maskWeights(scale(mask, width, height));
        float[] target = Color.RGBtoHSB(red(colour), green(colour), blue(colour), null);
        int[] out = new int[source.length];
        for (int i = 0; i < source.length; i++) {
            int p = source[i];
            if (weights[i] <= 0f) {
                out[i] = p;
                continue;
            }
            float[] hsb = Color.RGBtoHSB(red(p), green(p), blue(p), null);
            float brightness = Math.min(1f, hsb[2] * 0.6f + target[2] * 0.4f);
            int recoloured = (Color.HSBtoRGB(target[0], target[1] * 0.85f + hsb[1] * 0.15f, brightness) & 0x00FFFFFF)
                | (alpha(p) << 24);
            out[i] = blend(p, recoloured, weights[i] * 0.85f);
        }
        return fromPixels(out, width, height);
    }

    /**
     * The look-up table that keeps every colour, as GPUImage's lookup filter reads one: 8 by 8
     * squares of 64 by 64, blue by square, red across and green down each square.
     */
    static BufferedImage identityLut() {
        int[] out = new int[512 * 512];
        for (int i = 0; i < out.length; i++) {
            int x = i % 512;
            int y = i / 512;
            out[i] = argb(255, x % 64 * 255 / 63, y % 64 * 255 / 63, (y / 64 * 8 + x / 64) * 255 / 63);
        }
        return fromPixels(out, 512, 512);
    }

    /** The colour grades the restyle tool offers, by name. */
    static final String[] RESTYLE_STYLES = {"sepia", "noir", "vintage", "warm", "cool", "pop", "sketch"};

    /** Applies the named grade; null when there is no grade of that name. */
    static BufferedImage restyle(BufferedImage image, String style) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] source = pixels(image);
        int[] out = new int[source.length];
        switch (style) {
            case "sketch": {
                int[] luminance = luminance(source);
                for (int yPos = 0; yPos < height; yPos++) {
                    for (int xPos = 0; xPos < width; xPos++) {
                        int edge = xPos > 0 && yPos > 0 && xPos < width - 1 && yPos < height - 1
                            ? sobel(luminance, width, xPos, yPos) : 0;
                        int value = clamp(255 - edge / 3);
                        out[yPos * width + xPos] = argb(alpha(source[yPos * width + xPos]), value, value, value);
                    }
                }
                return fromPixels(out, width, height);
            }
            case "sepia":
            case "noir":
            case "vintage":
            case "warm":
            case "cool":
            case "pop":
                break;
            default:
                return null;
        }
        for (int i = 0; i < source.length; i++) {
            int p = source[i];
            int r = red(p);
            int g = green(p);
            int b = blue(p);
            int nr;
            int ng;
            int nb;
            switch (style) {
                case "sepia":
                    nr = clamp((int) (0.393 * r + 0.769 * g + 0.189 * b));
                    ng = clamp((int) (0.349 * r + 0.686 * g + 0.168 * b));
                    nb = clamp((int) (0.272 * r + 0.534 * g + 0.131 * b));
                    break;
                case "noir": {
                    int y = (int) (0.299 * r + 0.587 * g + 0.114 * b);
                    int contrasted = clamp((int) ((y - 128) * 1.35 + 128));
                    nr = contrasted;
                    ng = contrasted;
                    nb = contrasted;
                    break;
                }
                case "vintage":
                    nr = clamp((int) (r * 0.85 + 40));
                    ng = clamp((int) (g * 0.80 + 30));
                    nb = clamp((int) (b * 0.70 + 20));
                    break;
                case "warm":
                    nr = clamp(r + 22);
                    ng = clamp(g + 6);
                    nb = clamp(b - 18);
                    break;
                case "cool":
                    nr = clamp(r - 18);
                    ng = clamp(g + 4);
                    nb = clamp(b + 24);
                    break;
                default: {
                    float[] hsb = Color.RGBtoHSB(r, g, b, null);
                    int boosted = Color.HSBtoRGB(hsb[0], Math.min(1f, hsb[1] * 1.45f), hsb[2]);
                    nr = red(boosted);
                    ng = green(boosted);
                    nb = blue(boosted);
                    break;
                }
            }
            out[i] = argb(alpha(p), nr, ng, nb);
        }
        return fromPixels(out, width, height);
    }

    /**
     * A cartoon look: an edge-keeping blur, colours reduced to the style's number of levels,
     * saturation raised, the style's tone washed over the colours and dark outlines where the
     * picture has edges.
     */
    static BufferedImage cartoon(BufferedImage image, int levels, int tone) {
        int width = image.getWidth();
        int height = image.getHeight();
        float saturation = 1.25f;
        int[] smoothed = bilateral(bilateral(pixels(image), width, height, 2, 30.0), width, height, 2, 30.0);
        int[] luminance = luminance(smoothed);
        int[] out = new int[smoothed.length];
        float step = 255f / (levels - 1);
        for (int yPos = 0; yPos < height; yPos++) {
            for (int xPos = 0; xPos < width; xPos++) {
                int i = yPos * width + xPos;
                int p = smoothed[i];
                float[] hsb = Color.RGBtoHSB(red(p), green(p), blue(p), null);
                int vivid = Color.HSBtoRGB(hsb[0], Math.min(1f, hsb[1] * saturation), hsb[2]);
                int r = clamp(Math.round(Math.round(red(vivid) / step) * step));
                int g = clamp(Math.round(Math.round(green(vivid) / step) * step));
                int b = clamp(Math.round(Math.round(blue(vivid) / step) * step));
                int edge = xPos > 0 && yPos > 0 && xPos < width - 1 && yPos < height - 1
                    ? sobel(luminance, width, xPos, yPos) : 0;
                float outline = Math.max(0f, Math.min(1f, (edge - 120) / 160f));
                int toned = blend(argb(alpha(p), r, g, b), argb(alpha(p), red(tone), green(tone), blue(tone)), TONE_WASH);
                out[i] = blend(toned, argb(alpha(p), 20, 20, 28), outline);
            }
        }
        return fromPixels(out, width, height);
    }

    /**
     * Restores an old photo: a 3 by 3 median takes out grain and specks, each channel is stretched
     * so its darkest and lightest half percent reach black and white, then it is sharpened.
     */
    static BufferedImage restore(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] source = pixels(image);
        int[] median = new int[source.length];
        int[] r = new int[9];
        int[] g = new int[9];
        int[] b = new int[9];
        for (int yPos = 0; yPos < height; yPos++) {
            for (int xPos = 0; xPos < width; xPos++) {
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int p = source[clampIndex(yPos + dy, height) * width + clampIndex(xPos + dx, width)];
                        r[n] = red(p);
                        g[n] = green(p);
                        b[n] = blue(p);
                        n++;
                    }
                }
                Arrays.sort(r);
                Arrays.sort(g);
                Arrays.sort(b);
                median[yPos * width + xPos] = argb(alpha(source[yPos * width + xPos]), r[4], g[4], b[4]);
            }
        }
        int[][] ranges = new int[3][];
        for (int channel = 0; channel < 3; channel++) {
            int[] histogram = new int[256];
            for (int p : median) {
                histogram[(p >> (16 - channel * 8)) & 0xFF]++;
            }
            ranges[channel] = percentiles(histogram, median.length, 0.005);
        }
        int[] stretched = new int[median.length];
        for (int i = 0; i < median.length; i++) {
            int p = median[i];
            stretched[i] = argb(alpha(p), stretch(red(p), ranges[0]), stretch(green(p), ranges[1]), stretch(blue(p), ranges[2]));
        }
        return sharpen(fromPixels(stretched, width, height), 0.4);
    }

    private static int[] percentiles(int[] histogram, int total, double fraction) {
        long cut = (long) (total * fraction);
        int low = 0;
        long seen = 0;
        while (low < 255 && seen + histogram[low] <= cut) {
            seen += histogram[low++];
        }
        int high = 255;
        seen = 0;
        while (high > 0 && seen + histogram[high] <= cut) {
            seen += histogram[high--];
        }
        return new int[] {low, Math.max(high, low + 1)};
    }

    private static int stretch(int value, int[] range) {
        return clamp((int) Math.round((value - range[0]) * 255.0 / (range[1] - range[0])));
    }

    // Filters

    /** A bilateral filter: neighbours count by closeness in place and in colour. */
    static int[] bilateral(int[] source, int width, int height, int radius, double colourSigma) {
        int[] out = new int[source.length];
        double spatialSigma = Math.max(1.0, radius / 1.5);
        double[] spatial = new double[(2 * radius + 1) * (2 * radius + 1)];
        for (int dy = -radius; dy <= radius; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                spatial[(dy + radius) * (2 * radius + 1) + dx + radius] =
                    Math.exp(-(dx * dx + dy * dy) / (2 * spatialSigma * spatialSigma));
            }
        }
        double[] colourWeight = new double[3 * 255 * 255 + 1];
        for (int d = 0; d < colourWeight.length; d++) {
            colourWeight[d] = Math.exp(-d / (2 * colourSigma * colourSigma * 3));
        }
        for (int yPos = 0; yPos < height; yPos++) {
            for (int xPos = 0; xPos < width; xPos++) {
                int centre = source[yPos * width + xPos];
                double sumR = 0;
                double sumG = 0;
                double sumB = 0;
                double sumW = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int row = clampIndex(yPos + dy, height) * width;
                    for (int dx = -radius; dx <= radius; dx++) {
                        int p = source[row + clampIndex(xPos + dx, width)];
                        int dr = red(p) - red(centre);
                        int dg = green(p) - green(centre);
                        int db = blue(p) - blue(centre);
                        double weight = spatial[(dy + radius) * (2 * radius + 1) + dx + radius]
                            * colourWeight[dr * dr + dg * dg + db * db];
                        sumR += weight * red(p);
                        sumG += weight * green(p);
                        sumB += weight * blue(p);
                        sumW += weight;
                    }
                }
                out[yPos * width + xPos] = argb(alpha(centre), (int) Math.round(sumR / sumW),
                    (int) Math.round(sumG / sumW), (int) Math.round(sumB / sumW));
            }
        }
        return out;
    }

    /** A box blur of every channel, alpha included. */
    static int[] boxBlur(int[] source, int width, int height, int radius) {
        int[][] channels = new int[4][source.length];
        for (int i = 0; i < source.length; i++) {
            channels[0][i] = alpha(source[i]);
            channels[1][i] = red(source[i]);
            channels[2][i] = green(source[i]);
            channels[3][i] = blue(source[i]);
        }
        for (int c = 0; c < 4; c++) {
            channels[c] = boxBlurChannel(channels[c], width, height, radius);
        }
        int[] out = new int[source.length];
        for (int i = 0; i < source.length; i++) {
            out[i] = argb(channels[0][i], channels[1][i], channels[2][i], channels[3][i]);
        }
        return out;
    }

    /** A box blur of one channel, done as a horizontal then a vertical running sum. */
    static int[] boxBlurChannel(int[] channel, int width, int height, int radius) {
        int[] horizontal = new int[channel.length];
        int span = 2 * radius + 1;
        for (int yPos = 0; yPos < height; yPos++) {
            int sum = 0;
            for (int dx = -radius; dx <= radius; dx++) {
                sum += channel[yPos * width + clampIndex(dx, width)];
            }
            for (int xPos = 0; xPos < width; xPos++) {
                horizontal[yPos * width + xPos] = sum / span;
                sum += channel[yPos * width + clampIndex(xPos + radius + 1, width)]
                    - channel[yPos * width + clampIndex(xPos - radius, width)];
            }
        }
        int[] out = new int[channel.length];
        for (int xPos = 0; xPos < width; xPos++) {
            int sum = 0;
            for (int dy = -radius; dy <= radius; dy++) {
                sum += horizontal[clampIndex(dy, height) * width + xPos];
            }
            for (int yPos = 0; yPos < height; yPos++) {
                out[yPos * width + xPos] = sum / span;
                sum += horizontal[clampIndex(yPos + radius + 1, height) * width + xPos]
                    - horizontal[clampIndex(yPos - radius, height) * width + xPos];
            }
        }
        return out;
    }

    static float[] blurMask(float[] mask, int width, int height, int radius) {
        int[] channel = new int[mask.length];
        for (int i = 0; i < mask.length; i++) {
            channel[i] = Math.round(mask[i] * 255);
        }
        int[] blurred = boxBlurChannel(channel, width, height, radius);
        float[] out = new float[mask.length];
        for (int i = 0; i < mask.length; i++) {
            out[i] = blurred[i] / 255f;
        }
        return out;
    }

    /** A 3 by 3 erosion then dilation, which removes specks smaller than the window. */
    private static float[] open(float[] mask, int width, int height) {
        return morph(morph(mask, width, height, true), width, height, false);
    }

    private static float[] morph(float[] mask, int width, int height, boolean erode) {
        float[] out = new float[mask.length];
        for (int yPos = 0; yPos < height; yPos++) {
            for (int xPos = 0; xPos < width; xPos++) {
                float value = erode ? 1f : 0f;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        float next = mask[clampIndex(yPos + dy, height) * width + clampIndex(xPos + dx, width)];
                        value = erode ? Math.min(value, next) : Math.max(value, next);
                    }
                }
                out[yPos * width + xPos] = value;
            }
        }
        return out;
    }

    /** Scales a mask of weights from 0 to 1 bilinearly. */
    static float[] scaleMask(float[] mask, int width, int height, int newWidth, int newHeight) {
        if (width == newWidth && height == newHeight) {
            return mask;
        }
        float[] out = new float[newWidth * newHeight];
        for (int yPos = 0; yPos < newHeight; yPos++) {
            float sy = Math.max(0f, (yPos + 0.5f) * height / newHeight - 0.5f);
            int y0 = Math.min(height - 1, (int) sy);
            int y1 = Math.min(height - 1, y0 + 1);
            float fy = sy - y0;
            for (int xPos = 0; xPos < newWidth; xPos++) {
                float sx = Math.max(0f, (xPos + 0.5f) * width / newWidth - 0.5f);
                int x0 = Math.min(width - 1, (int) sx);
                int x1 = Math.min(width - 1, x0 + 1);
                float fx = sx - x0;
                float topValue = mask[y0 * width + x0] * (1 - fx) + mask[y0 * width + x1] * fx;
                float bottomValue = mask[y1 * width + x0] * (1 - fx) + mask[y1 * width + x1] * fx;
                out[yPos * newWidth + xPos] = topValue * (1 - fy) + bottomValue * fy;
            }
        }
        return out;
    }

    /**
     * How much each pixel of a mask picture selects: its alpha when the picture has any
     * transparency, else its brightness.
     */
    static float[] maskWeights(BufferedImage mask) {
        int[] source = pixels(mask);
        boolean transparent = false;
        for (int p : source) {
            if (alpha(p) < 255) {
                transparent = true;
                break;
            }
        }
        float[] weights = new float[source.length];
        for (int i = 0; i < source.length; i++) {
            int p = source[i];
            weights[i] = transparent ? alpha(p) / 255f : (0.299f * red(p) + 0.587f * green(p) + 0.114f * blue(p)) / 255f;
        }
        return weights;
    }

    /** A mask picture: white, with the weight as alpha (premultiplied, so black where empty). */
    static BufferedImage whiteMask(float[] weights, int width, int height) {
        int[] out = new int[weights.length];
        for (int i = 0; i < weights.length; i++) {
            int value = clamp(Math.round(weights[i] * 255));
            out[i] = argb(value, value, value, value);
        }
        return fromPixels(out, width, height);
    }

    static int[] luminance(int[] source) {
        int[] out = new int[source.length];
        for (int i = 0; i < source.length; i++) {
            out[i] = (int) (0.299 * red(source[i]) + 0.587 * green(source[i]) + 0.114 * blue(source[i]));
        }
        return out;
    }

    /** The Sobel gradient magnitude at an inner pixel, 0 to about 1440. */
    static int sobel(int[] luminance, int width, int x, int y) {
        int a = luminance[(y - 1) * width + x - 1];
        int b = luminance[(y - 1) * width + x];
        int c = luminance[(y - 1) * width + x + 1];
        int d = luminance[y * width + x - 1];
        int f = luminance[y * width + x + 1];
        int g = luminance[(y + 1) * width + x - 1];
        int h = luminance[(y + 1) * width + x];
        int i = luminance[(y + 1) * width + x + 1];
        int gx = (c + 2 * f + i) - (a + 2 * d + g);
        int gy = (g + 2 * h + i) - (a + 2 * b + c);
        return (int) Math.sqrt(gx * gx + gy * gy);
    }

    // Pixels

    static int alpha(int p) {
        return (p >>> 24) & 0xFF;
    }

    static int red(int p) {
        return (p >> 16) & 0xFF;
    }

    static int green(int p) {
        return (p >> 8) & 0xFF;
    }

    static int blue(int p) {
        return p & 0xFF;
    }

    static int argb(int a, int r, int g, int b) {
        return (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }

    private static int clampIndex(int value, int size) {
        return value < 0 ? 0 : Math.min(size - 1, value);
    }

    /** Euclidean distance in RGB. */
    static double distance(int p, int q) {
        int dr = red(p) - red(q);
        int dg = green(p) - green(q);
        int db = blue(p) - blue(q);
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    /** Colour p moved towards q by weight (0 keeps p); alpha moves too. */
    static int blend(int p, int q, float weight) {
        if (weight <= 0f) {
            return p;
        }
        if (weight >= 1f) {
            return q;
        }
        return argb(Math.round(alpha(p) + (alpha(q) - alpha(p)) * weight),
            Math.round(red(p) + (red(q) - red(p)) * weight),
            Math.round(green(p) + (green(q) - green(p)) * weight),
            Math.round(blue(p) + (blue(q) - blue(p)) * weight));
    }

    /** Blends between two colours, both taken as opaque. */
    static int mix(int p, int q, float weight) {
        return blend(p | 0xFF000000, q | 0xFF000000, Math.max(0f, Math.min(1f, weight)));
    }
}
