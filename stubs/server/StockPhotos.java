package server;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stock photos {@link BackendServer} offers in the place of Unsplash, shaped as Unsplash's
 * API shows them. They are pictures the server really has: the demo pictures the app ships in
 * src/main/res/raw (one collection per tool they show), and the background scenes of
 * {@link Catalogue}, drawn on request. A search matches the words of a photo's collection and the
 * colours found in its pixels.
 */
final class StockPhotos {

    /** Where the shipped pictures are read from; the system property backend.stock.dir overrides it. */
    static final String DEFAULT_DIR = "src/main/res/raw";

    /** Unsplash's page size when the request names none, and the largest it allows. */
    static final int PER_PAGE = 10;
    static final int MAX_PER_PAGE = 30;

    private static final String SAMPLE_AUTHOR = "IxveLio demo pictures";
    private static final String SCENE_AUTHOR = "Drawn by the backend";

    private StockPhotos() {
    }

    /** One photo: its id, the words it is found by, and where its pixels come from. */
    static final class Photo {
        final String id;
        final String author;
        final File file;
        final Catalogue.Scene scene;

        Photo(String id, String author, File file, Catalogue.Scene scene) {
            this.id = id;
            this.author = author;
            this.file = file;
            this.scene = scene;
        }
    }

    /** One collection: its id, title and photos. */
    static final class Collection {
        final String id;
        final String title;
        final List<Photo> photos = new ArrayList<>();

        Collection(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /** Colour words found in each photo, worked out once per photo. */
    private static final Map<String, Set<String>> COLOURS = new ConcurrentHashMap<>();

    /** The shipped pictures, one collection per name before "_demo_", then the scene collections. */
    static List<Collection> collections() {
        Map<String, Collection> byId = new LinkedHashMap<>();
        File dir = new File(System.getProperty("backend.stock.dir", DEFAULT_DIR));
        File[] files = dir.listFiles((parent, name) -> name.matches("[a-z0-9_]+_demo_[0-9]+\\.(png|jpg|jpeg)"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().replaceFirst("\\.[a-z]+$", "");
                String group = name.substring(0, name.indexOf("_demo_"));
                byId.computeIfAbsent(group, id -> new Collection(id, title(id)))
                    .photos.add(new Photo(name, SAMPLE_AUTHOR, file, null));
            }
        }
        for (Catalogue.Scene scene : Catalogue.SCENES) {
            String id = "backgrounds_" + scene.type;
            byId.computeIfAbsent(id, key -> new Collection(key, scene.type.equals("sky") ? "Skies" : "Backgrounds"))
                .photos.add(new Photo("scene_" + scene.type + "_" + scene.name, SCENE_AUTHOR, null, scene));
        }
        return new ArrayList<>(byId.values());
    }

    static Collection collection(String id) {
        for (Collection collection : collections()) {
            if (collection.id.equals(id)) {
                return collection;
            }
        }
        return null;
    }

    /** The photo with that id, or null. */
    static Photo photo(String id) {
        for (Collection collection : collections()) {
            for (Photo photo : collection.photos) {
                if (photo.id.equals(id)) {
                    return photo;
                }
            }
        }
        return null;
    }

    /** The photo's pixels: the shipped file read, or the scene drawn at width by height. */
    static BufferedImage pixels(Photo photo, int width, int height) throws IOException {
        if (photo.scene != null) {
            Catalogue.Scene scene = photo.scene;
            return ImageWork.gradientScene(scene.top, scene.bottom, width, height, (scene.type + scene.name).hashCode(),
                scene.clouds, scene.stars);
        }
        return ImageWork.decode(Files.readAllBytes(photo.file.toPath()));
    }

    /**
     * The photos whose words hold every word of the query: the collection's title, the photo's
     * own name, and the colours that cover at least a tenth of its pixels.
     */
    static List<Photo> search(String query) throws IOException {
        List<String> wanted = words(query);
        List<Photo> found = new ArrayList<>();
        if (wanted.isEmpty()) {
            return found;
        }
        for (Collection collection : collections()) {
            for (Photo photo : collection.photos) {
                Set<String> words = new LinkedHashSet<>(words(collection.title + " " + photo.id));
                words.addAll(colours(photo));
                boolean all = true;
                for (String word : wanted) {
                    boolean matched = false;
                    for (String have : words) {
                        // One word may start the other: "back" finds "backgrounds", "greens" finds "green"
                        if (have.equals(word) || (word.length() >= 3 && have.startsWith(word))
                            || (have.length() >= 3 && word.startsWith(have))) {
                            matched = true;
                            break;
                        }
                    }
                    all &= matched;
                }
                if (all) {
                    found.add(photo);
                }
            }
        }
        return found;
    }

    /** The colour words that name at least a tenth of the photo's pixels. */
    static Set<String> colours(Photo photo) throws IOException {
        Set<String> known = COLOURS.get(photo.id);
        if (known != null) {
            return known;
        }
        int[] source = ImageWork.pixels(ImageWork.fit(pixels(photo, 108, 192), 64));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int p : source) {
            counts.merge(ObjectWork.colourName(p), 1, Integer::sum);
        }
        Set<String> colours = new LinkedHashSet<>();
        counts.forEach((name, count) -> {
            if (count * 10 >= source.length) {
                colours.add(name);
            }
        });
        COLOURS.put(photo.id, colours);
        return colours;
    }

    /** A photo as Unsplash lists it: id, size, colour, photographer and URLs under baseUrl. */
    static Map<String, Object> json(Photo photo, String baseUrl) throws IOException {
        int width;
        int height;
        String small;
        String regular;
        if (photo.scene != null) {
            width = 1080;
            height = 1920;
            String path = baseUrl + "files/backgrounds/" + photo.scene.type + "/" + photo.scene.name + ".png";
            small = path + "?w=270&h=480";
            regular = path + "?w=1080&h=1920";
        } else {
            BufferedImage image = pixels(photo, 0, 0);
            width = image.getWidth();
            height = image.getHeight();
            String path = baseUrl + "unsplash/photos/" + photo.id + ".png";
            small = path + "?w=200";
            regular = path;
        }
        Map<String, Object> urls = new LinkedHashMap<>();
        urls.put("raw", regular);
        urls.put("full", regular);
        urls.put("regular", regular);
        urls.put("small", small);
        urls.put("thumb", small);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", photo.id);
        json.put("width", width);
        json.put("height", height);
        json.put("description", String.join(" ", colours(photo)));
        json.put("user", Map.of("name", photo.author));
        json.put("urls", urls);
        return json;
    }

    /** A collection as Unsplash lists it, its first photo as the cover. */
    static Map<String, Object> json(Collection collection, String baseUrl) throws IOException {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", collection.id);
        json.put("title", collection.title);
        json.put("total_photos", collection.photos.size());
        json.put("cover_photo", collection.photos.isEmpty() ? null : json(collection.photos.get(0), baseUrl));
        return json;
    }

    /** "remove_wire" as "Remove wire". */
    private static String title(String id) {
        String text = id.replace('_', ' ');
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^a-z0-9]+")) {
            if (!word.isEmpty() && !word.equals("demo") && !word.matches("[0-9]+")) {
                words.add(word);
            }
        }
        return words;
    }
}
