package server;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.IntConsumer;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * The videos {@link BackendServer} makes. The video enhancement it can really do: an MP4 or QuickTime file whose
 * video track is Motion JPEG (sample entry "jpeg" or "mjpa") has every frame decoded, sharpened
 * and coded again with javax.imageio, and the file is written back with its sample sizes and
 * chunk offsets mended; other tracks (sound) are copied as they are. Video coded any other way
 * (H.264, HEVC...) needs a codec this server does not have, and is refused with the reason.
 * A video made from pictures (the restoration's) is Motion JPEG too.
 */
final class VideoWork {

    /** Sample entries whose samples are plain JPEG pictures. */
    static final Set<String> JPEG_CODECS = Set.of("jpeg", "mjpa");

    private VideoWork() {
    }

    /** Why a video could not be enhanced, in words for the task's error. */
    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /** A box: its type, where it starts, its header length and its whole size. */
    private static final class Box {
        final String type;
        final int start;
        final int header;
        final int size;

        Box(String type, int start, int header, int size) {
            this.type = type;
            this.start = start;
            this.header = header;
            this.size = size;
        }

        int end() {
            return start + size;
        }
    }

    /** What a track's sample table says, and where its tables sit in the file. */
    private static final class Track {
        String handler;
        String codec;
        Box sampleSizes;
        Box sampleToChunk;
        Box chunkOffsets;
        int[] sizes;
        long[] offsets;
        int[] chunkFirstSample;
    }

    /** One sample of a track, at its place in the file. */
    private static final class Sample {
        final Track track;
        final int index;
        final long offset;

        Sample(Track track, int index, long offset) {
            this.track = track;
            this.index = index;
            this.offset = offset;
        }
    }

    /**
     * The file with every frame of its Motion JPEG video track sharpened. progress is told the
     * percentage of frames done as the work goes on.
     */
    static byte[] enhance(byte[] video, IntConsumer progress) throws Refused, IOException {
        Box moov = moov(video);
        List<Box> top = boxes(video, 0, video.length);
        Box mdat = null;
        for (Box box : top) {
            if (box.type.equals("mdat")) {
                if (mdat != null) {
                    throw new Refused("The video has more than one media data box");
                }
                mdat = box;
            }
        }
        if (mdat == null) {
            throw new Refused("The video has no media data");
        }
        List<Track> tracks = tracks(video, moov);
        Track frames = null;
        for (Track track : tracks) {
            if ("vide".equals(track.handler)) {
                if (!JPEG_CODECS.contains(track.codec)) {
                    throw new Refused("The video is coded as " + track.codec
                        + ", which this server cannot decode; it reads Motion JPEG only");
                }
                frames = track;
            }
        }
        if (frames == null) {
            throw new Refused("The file has no video track");
        }
        List<Sample> samples = new ArrayList<>();
        for (Track track : tracks) {
            for (int i = 0; i < track.sizes.length; i++) {
                if (track.offsets[i] < mdat.start + mdat.header || track.offsets[i] + track.sizes[i] > mdat.end()) {
                    throw new Refused("A sample lies outside the media data");
                }
                samples.add(new Sample(track, i, track.offsets[i]));
            }
        }
        samples.sort(Comparator.comparingLong(sample -> sample.offset));
        // The new media data: every sample in the order it had, the frames coded again
        ByteArrayOutputStream payload = new ByteArrayOutputStream(video.length);
        int[][] newSizes = new int[tracks.size()][];
        long[][] newOffsets = new long[tracks.size()][];
        for (int t = 0; t < tracks.size(); t++) {
            newSizes[t] = new int[tracks.get(t).sizes.length];
            newOffsets[t] = new long[tracks.get(t).sizes.length];
        }
        int done = 0;
        for (Sample sample : samples) {
            int t = tracks.indexOf(sample.track);
            byte[] bytes = java.util.Arrays.copyOfRange(video, (int) sample.offset,
                (int) sample.offset + sample.track.sizes[sample.index]);
            if (sample.track == frames) {
                bytes = sharpenFrame(bytes, sample.index);
                done++;
                progress.accept(done * 100 / frames.sizes.length);
            }
            newOffsets[t][sample.index] = payload.size();
            newSizes[t][sample.index] = bytes.length;
            payload.write(bytes);
        }
        long payloadSize = payload.size();
        int header = payloadSize + 8 > 0xFFFFFFFFL ? 16 : 8;
        long payloadStart = mdat.start + header;
        byte[] patched = video.clone();
        ByteBuffer buffer = ByteBuffer.wrap(patched);
        for (int t = 0; t < tracks.size(); t++) {
            Track track = tracks.get(t);
            int table = track.sampleSizes.start + track.sampleSizes.header;
            if (buffer.getInt(table + 4) != 0) {
                if (track == frames) {
                    throw new Refused("The video gives all frames one size, which recoded frames cannot keep");
                }
            } else {
                for (int i = 0; i < newSizes[t].length; i++) {
                    buffer.putInt(table + 12 + 4 * i, newSizes[t][i]);
                }
            }
            boolean wide = track.chunkOffsets.type.equals("co64");
            int offsets = track.chunkOffsets.start + track.chunkOffsets.header + 8;
            for (int chunk = 0; chunk < track.chunkFirstSample.length; chunk++) {
                long offset = payloadStart + newOffsets[t][track.chunkFirstSample[chunk]];
                if (wide) {
                    buffer.putLong(offsets + 8 * chunk, offset);
                } else if (offset > 0xFFFFFFFFL) {
                    throw new Refused("The enhanced video is too large for its chunk offsets");
                } else {
                    buffer.putInt(offsets + 4 * chunk, (int) offset);
                }
            }
        }
        // Boxes before the media data keep their sizes, so it starts where it did
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(Integer.MAX_VALUE - 8, video.length + payloadSize));
        for (Box box : top) {
            if (box == mdat) {
                ByteBuffer head = ByteBuffer.allocate(header);
                if (header == 16) {
                    head.putInt(1).put("mdat".getBytes(StandardCharsets.ISO_8859_1)).putLong(payloadSize + 16);
                } else {
                    head.putInt((int) (payloadSize + 8)).put("mdat".getBytes(StandardCharsets.ISO_8859_1));
                }
                out.write(head.array());
                payload.writeTo(out);
            } else {
                out.write(patched, box.start, box.size);
            }
        }
        return out.toByteArray();
    }

    /** One JPEG frame decoded, sharpened with an unsharp mask and coded again at quality 0.92. */
    private static byte[] sharpenFrame(byte[] jpeg, int index) throws Refused, IOException {
        BufferedImage frame;
        try {
            frame = ImageWork.decode(jpeg);
        } catch (IOException e) {
            throw new Refused("Frame " + (index + 1) + " is not a readable JPEG picture");
        }
        return jpeg(ImageWork.sharpen(frame, 0.6));
    }

    /** A picture coded as JPEG at quality 0.92. */
    private static byte[] jpeg(BufferedImage picture) throws IOException {
        BufferedImage rgb = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = rgb.createGraphics();
        graphics.drawImage(picture, 0, 0, null);
        graphics.dispose();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (MemoryCacheImageOutputStream stream = new MemoryCacheImageOutputStream(out)) {
            writer.setOutput(stream);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(0.92f);
            writer.write(null, new IIOImage(rgb, null, null), param);
        } finally {
            writer.dispose();
        }
        return out.toByteArray();
    }

    // Writing a video

    /** Frames a second of the videos made from pictures. */
    static final int FRAME_RATE = 10;

    /**
     * A 3 s Motion JPEG video (QuickTime, sample entry "jpeg") of one picture turning into another:
     * the first picture held, faded into the second over 2 s, the second held.
     */
    static byte[] crossFade(BufferedImage from, BufferedImage to) throws IOException {
        int width = from.getWidth();
        int height = from.getHeight();
        int count = 3 * FRAME_RATE;
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        int[] sizes = new int[count];
        for (int i = 0; i < count; i++) {
            BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = frame.createGraphics();
            graphics.drawImage(from, 0, 0, null);
            float weight = Math.max(0f, Math.min(1f, (i - FRAME_RATE / 2) / (2f * FRAME_RATE)));
            graphics.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, weight));
            graphics.drawImage(to, 0, 0, width, height, null);
            graphics.dispose();
            byte[] bytes = jpeg(frame);
            sizes[i] = bytes.length;
            frames.write(bytes);
        }
        // The media data follows the file type, the movie header follows the media data
        byte[] fileType = box("ftyp", "qt  ".getBytes(StandardCharsets.ISO_8859_1), ints(0x200),
            "qt  ".getBytes(StandardCharsets.ISO_8859_1));
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        int duration = count * 1000 / FRAME_RATE;
        byte[] entry = ByteBuffer.allocate(78).putInt(0).putInt(1).putInt(0).putInt(0).putInt(0).putInt(0x200)
            .putShort((short) width).putShort((short) height).putInt(0x480000).putInt(0x480000).putInt(0)
            .putShort((short) 1).put(new byte[32]).putShort((short) 24).putShort((short) -1).array();
        byte[] sampleTable = box("stbl",
            box("stsd", ints(0, 1), box("jpeg", entry)),
            box("stts", ints(0, 1, count, 1000 / FRAME_RATE)),
            box("stsc", ints(0, 1, 1, count, 1)),
            box("stsz", ints(0, 0, count), ints(sizes)),
            box("stco", ints(0, 1, fileType.length + 8)));
        byte[] track = box("trak",
            box("tkhd", ints(3, 0, 0, 1, 0, duration, 0, 0, 0, 0), matrix, ints(width << 16, height << 16)),
            box("mdia",
                box("mdhd", ints(0, 0, 0, 1000, duration, 0x55C40000)),
                box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.ISO_8859_1), ints(0, 0, 0), new byte[1]),
                box("minf", box("vmhd", ints(1, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                    sampleTable)));
        byte[] movie = box("moov",
            box("mvhd", ints(0, 0, 0, 1000, duration, 0x10000, 0x01000000, 0, 0), matrix, ints(0, 0, 0, 0, 0, 0, 2)),
            track);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(fileType);
        out.write(box("mdat", frames.toByteArray()));
        out.write(movie);
        return out.toByteArray();
    }

    /** A box of the type holding the parts one after another. */
    private static byte[] box(String type, byte[]... parts) {
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(size).putInt(size).put(type.getBytes(StandardCharsets.ISO_8859_1));
        for (byte[] part : parts) {
            buffer.put(part);
        }
        return buffer.array();
    }

    /** The values as 4-byte big-endian integers. */
    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * values.length);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    // Reading the boxes

    private static Box moov(byte[] video) throws Refused {
        List<Box> top = boxes(video, 0, video.length);
        if (top.isEmpty() || !(top.get(0).type.equals("ftyp") || top.get(0).type.equals("wide")
            || top.get(0).type.equals("free") || top.get(0).type.equals("moov") || top.get(0).type.equals("mdat"))) {
            throw new Refused("The upload is not an MP4 or QuickTime video");
        }
        for (Box box : top) {
            if (box.type.equals("moov")) {
                return box;
            }
        }
        throw new Refused("The video has no movie header");
    }

    /** The boxes laid end to end from start to end; stops at the first one that does not fit. */
    private static List<Box> boxes(byte[] data, int start, int end) {
        List<Box> list = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(data);
        int position = start;
        while (position + 8 <= end) {
            long size = buffer.getInt(position) & 0xFFFFFFFFL;
            String type = new String(data, position + 4, 4, StandardCharsets.ISO_8859_1);
            int header = 8;
            if (size == 1 && position + 16 <= end) {
                size = buffer.getLong(position + 8);
                header = 16;
            } else if (size == 0) {
                size = end - position;
            }
            if (size < header || position + size > end) {
                break;
            }
            list.add(new Box(type, position, header, (int) size));
            position += (int) size;
        }
        return list;
    }

    private static Box child(byte[] data, Box parent, String type) {
        if (parent == null) {
            return null;
        }
        for (Box box : boxes(data, parent.start + parent.header, parent.end())) {
            if (box.type.equals(type)) {
                return box;
            }
        }
        return null;
    }

    private static List<Track> tracks(byte[] video, Box moov) throws Refused {
        ByteBuffer buffer = ByteBuffer.wrap(video);
        List<Track> tracks = new ArrayList<>();
        for (Box trak : boxes(video, moov.start + moov.header, moov.end())) {
            if (!trak.type.equals("trak")) {
                continue;
            }
            Box mdia = child(video, trak, "mdia");
            Box hdlr = child(video, mdia, "hdlr");
            Box stbl = child(video, child(video, mdia, "minf"), "stbl");
            Box stsd = child(video, stbl, "stsd");
            Track track = new Track();
            track.sampleSizes = child(video, stbl, "stsz");
            track.sampleToChunk = child(video, stbl, "stsc");
            track.chunkOffsets = child(video, stbl, "stco");
            if (track.chunkOffsets == null) {
                track.chunkOffsets = child(video, stbl, "co64");
            }
            if (hdlr == null || stsd == null || track.sampleSizes == null || track.sampleToChunk == null
                || track.chunkOffsets == null) {
                throw new Refused("A track of the video lacks its sample table");
            }
            track.handler = new String(video, hdlr.start + hdlr.header + 8, 4, StandardCharsets.ISO_8859_1);
            // The full box header (4 bytes), the entry count (4), then the first entry's size and type
            track.codec = stsd.size >= stsd.header + 16
                ? new String(video, stsd.start + stsd.header + 12, 4, StandardCharsets.ISO_8859_1) : "none";
            readSamples(video, buffer, track);
            tracks.add(track);
        }
        return tracks;
    }

    /** Works out each sample's size and offset from the size, sample-to-chunk and offset tables. */
    private static void readSamples(byte[] video, ByteBuffer buffer, Track track) throws Refused {
        int sizes = track.sampleSizes.start + track.sampleSizes.header;
        int constant = buffer.getInt(sizes + 4);
        int count = buffer.getInt(sizes + 8);
        if (count < 0 || (constant == 0 && sizes + 12 + 4L * count > track.sampleSizes.end())) {
            throw new Refused("The video's sample size table is cut short");
        }
        track.sizes = new int[count];
        for (int i = 0; i < count; i++) {
            track.sizes[i] = constant != 0 ? constant : buffer.getInt(sizes + 12 + 4 * i);
        }
        boolean wide = track.chunkOffsets.type.equals("co64");
        int offsets = track.chunkOffsets.start + track.chunkOffsets.header;
        int chunks = buffer.getInt(offsets + 4);
        if (chunks < 0 || offsets + 8 + (wide ? 8L : 4L) * chunks > track.chunkOffsets.end()) {
            throw new Refused("The video's chunk offset table is cut short");
        }
        int table = track.sampleToChunk.start + track.sampleToChunk.header;
        int entries = buffer.getInt(table + 4);
        if (entries < 0 || table + 8 + 12L * entries > track.sampleToChunk.end()) {
            throw new Refused("The video's sample-to-chunk table is cut short");
        }
        track.offsets = new long[count];
        track.chunkFirstSample = new int[chunks];
        int sample = 0;
        for (int chunk = 0; chunk < chunks; chunk++) {
            int perChunk = 0;
            for (int e = 0; e < entries; e++) {
                int firstChunk = buffer.getInt(table + 8 + 12 * e);
                if (firstChunk - 1 <= chunk) {
                    perChunk = buffer.getInt(table + 8 + 12 * e + 4);
                }
            }
            long offset = wide ? buffer.getLong(offsets + 8 + 8 * chunk) : buffer.getInt(offsets + 8 + 4 * chunk) & 0xFFFFFFFFL;
            track.chunkFirstSample[chunk] = Math.min(sample, Math.max(0, count - 1));
            for (int s = 0; s < perChunk && sample < count; s++) {
                track.offsets[sample] = offset;
                offset += track.sizes[sample];
                sample++;
            }
        }
        if (sample != count) {
            throw new Refused("The video's chunks hold fewer samples than its size table lists");
        }
    }
}
