package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plain records {@link BackendServer} lists: background scenes, hair colours, passport photo
 * formats and the config records it starts with. The pictures behind them are drawn on request.
 */
final class Catalogue {

    private Catalogue() {
    }

    /** A background scene: a top and a bottom colour, how cloudy, and whether it has stars. */
    static final class Scene {
        final String type;
        final String name;
        final String category;
        final int top;
        final int bottom;
        final float clouds;
        final boolean stars;
        final boolean pro;

        Scene(String type, String name, String category, String top, String bottom, float clouds, boolean stars,
              boolean pro) {
            this.type = type;
            this.name = name;
            this.category = category;
            this.top = java.awt.Color.decode(top).getRGB();
            this.bottom = java.awt.Color.decode(bottom).getRGB();
            this.clouds = clouds;
            this.stars = stars;
            this.pro = pro;
        }
    }

    static final List<Scene> SCENES = List.of(
        new Scene("sky", "clear_day", "Day", "#1E5AA8", "#9CCBF0", 0.25f, false, false),
        new Scene("sky", "overcast", "Day", "#7D8790", "#D5DADF", 0.9f, false, false),
        new Scene("sky", "dawn", "Sunrise", "#3A4E8C", "#F6B7A0", 0.2f, false, false),
        new Scene("sky", "golden_hour", "Sunset", "#F08A24", "#FFE3A3", 0.3f, false, true),
        new Scene("sky", "sunset", "Sunset", "#2B1B4A", "#F28C38", 0.35f, false, true),
        new Scene("sky", "starry_night", "Night", "#050A1E", "#1B2A4E", 0.0f, true, true),
        new Scene("photo", "ocean", "Gradient", "#0B3D91", "#5DADE2", 0.1f, false, false),
        new Scene("photo", "sunset", "Gradient", "#6A1B9A", "#FF8A65", 0.1f, false, false),
        new Scene("photo", "forest", "Gradient", "#0B3D20", "#A5D6A7", 0.1f, false, true),
        new Scene("photo", "peach", "Pastel", "#FFCCBC", "#FFF3E0", 0.0f, false, false),
        new Scene("photo", "mint", "Pastel", "#B2DFDB", "#E0F2F1", 0.0f, false, false),
        new Scene("photo", "lavender", "Pastel", "#D1C4E9", "#F3E5F5", 0.0f, false, true),
        new Scene("photo", "white", "Studio", "#F2F2F2", "#FFFFFF", 0.0f, false, false),
        new Scene("photo", "grey", "Studio", "#5F6368", "#C4C7C5", 0.0f, false, false),
        new Scene("photo", "dark", "Studio", "#101010", "#3A3A3A", 0.0f, false, true)
    );

    /** The scene of that type and name, or null. */
    static Scene scene(String type, String name) {
        for (Scene scene : SCENES) {
            if (scene.type.equals(type) && scene.name.equals(name)) {
                return scene;
            }
        }
        return null;
    }

    /**
     * The graphics file of the layer editor's graphic and collection tabs: each photo scene as an
     * image graphic, its group as the category.
     */
    static List<Map<String, Object>> graphics(String baseUrl) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Scene scene : SCENES) {
            if (!scene.type.equals("photo")) {
                continue;
            }
            String path = baseUrl + "files/backgrounds/" + scene.type + "/" + scene.name + ".png";
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", scene.name);
            json.put("name", scene.name);
            json.put("path", path);
            json.put("thumbnail_path", path + "?w=216&h=384");
            json.put("width", 1080);
            json.put("height", 1920);
            json.put("premium", scene.pro);
            json.put("category", scene.category.toLowerCase(java.util.Locale.ROOT));
            list.add(json);
        }
        return list;
    }

    /**
     * One page of the template categories: each group of the scenes as a category, each scene as a
     * template with the scene behind one replaceable photo slot.
     */
    static List<Map<String, Object>> templateCategories(String baseUrl, int page, int pageSize) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Scene scene : SCENES) {
            String path = baseUrl + "files/backgrounds/" + scene.type + "/" + scene.name + ".png";
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", scene.type + "_" + scene.name);
            json.put("title", scene.name.replace('_', ' '));
            json.put("premium", scene.pro);
            json.put("aspect_ratio", Map.of("width", 9, "height", 16));
            json.put("background", Map.of("image", Map.of("path", path, "width", 1080, "height", 1920)));
            json.put("concepts", List.of(Map.of("id", "photo", "is_replaceable", true,
                "image", Map.of("width", 6, "height", 8),
                "position", Map.of("center", Map.of("x", 0.5f, "y", 0.6f)))));
            json.put("category", scene.category.toLowerCase(java.util.Locale.ROOT));
            json.put("optimize_thumbnail_url", path + "?w=216&h=384");
            groups.computeIfAbsent(scene.category, key -> new ArrayList<>()).add(json);
        }
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
            categories.add(Map.of("id", group.getKey().toLowerCase(java.util.Locale.ROOT), "title", group.getKey(),
                "section", "templates", "items", group.getValue(), "grid_col", "2"));
        }
        int from = Math.min(categories.size(), Math.max(0, page) * Math.max(1, pageSize));
        return categories.subList(from, Math.min(categories.size(), from + Math.max(1, pageSize)));
    }

    /** The side of the collage canvas in pixels, the size a collage is saved at. */
    static final int COLLAGE_SIDE = 2000;

    /**
     * Collage layouts on a square canvas: each cell is {centre x, centre y, width, height}, the
     * centre a fraction of the canvas and the size in pixels, as the aspect ratio.
     */
    static final float[][][] COLLAGE_LAYOUTS = {
        {{0.5f, 0.5f, 2000, 2000}},
        {{0.25f, 0.5f, 1000, 2000}, {0.75f, 0.5f, 1000, 2000}},
        {{0.5f, 0.25f, 2000, 1000}, {0.5f, 0.75f, 2000, 1000}},
        {{0.25f, 0.5f, 1000, 2000}, {0.75f, 0.25f, 1000, 1000}, {0.75f, 0.75f, 1000, 1000}},
        {{0.25f, 0.25f, 1000, 1000}, {0.75f, 0.25f, 1000, 1000}, {0.25f, 0.75f, 1000, 1000}, {0.75f, 0.75f, 1000, 1000}},
    };

    /** The collage templates: one per layout, a concept with an image slot per cell. */
    static List<Map<String, Object>> collageTemplates() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int layout = 0; layout < COLLAGE_LAYOUTS.length; layout++) {
            List<Map<String, Object>> concepts = new ArrayList<>();
            float[][] cells = COLLAGE_LAYOUTS[layout];
            for (int cell = 0; cell < cells.length; cell++) {
                concepts.add(Map.of(
                    "id", "cell_" + cell,
                    "image", Map.of("width", cells[cell][2], "height", cells[cell][3]),
                    "position", Map.of("center", Map.of("x", cells[cell][0], "y", cells[cell][1]))));
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", "collage_" + layout);
            json.put("title", cells.length + " photos");
            json.put("premium", false);
            json.put("aspect_ratio", Map.of("width", COLLAGE_SIDE, "height", COLLAGE_SIDE));
            json.put("concepts", concepts);
            json.put("category", "collage");
            list.add(json);
        }
        return list;
    }

    /** The scenes of one type as the background list shows them, with URLs under baseUrl. */
    static List<Map<String, Object>> backgrounds(String type, String baseUrl) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Scene scene : SCENES) {
            if (!scene.type.equals(type)) {
                continue;
            }
            String path = baseUrl + "files/backgrounds/" + scene.type + "/" + scene.name + ".png";
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("category", scene.category);
            json.put("name", scene.name);
            json.put("url", path);
            json.put("thumbnail_url", path + "?w=216&h=384");
            json.put("is_pro", scene.pro);
            json.put("is_local", false);
            list.add(json);
        }
        return list;
    }

    /** Anime styles: id, name, category, tone colour, colour levels, premium. */
    static final String[][] ANIME_STYLES = {
        {"anime_classic", "Classic", "Anime", "#F6D7B0", "5", "false"},
        {"anime_pastel", "Pastel", "Anime", "#F2B8D2", "6", "false"},
        {"anime_night", "Night", "Anime", "#3B4A8C", "4", "true"},
        {"comic_pop", "Pop", "Comic", "#FFD23F", "3", "false"},
        {"comic_ink", "Ink", "Comic", "#2A2A2A", "3", "true"},
        {"paint_oil", "Oil", "Painting", "#B5703A", "7", "false"},
        {"paint_watercolour", "Watercolour", "Painting", "#8EC5E8", "8", "true"},
    };

    /** The anime style with that id, or null when there is none. */
    static String[] animeStyle(String styleId) {
        for (String[] style : ANIME_STYLES) {
            if (style[0].equals(styleId)) {
                return style;
            }
        }
        return null;
    }

    /** The anime styles as the style list shows them, each with a swatch of its tone under baseUrl. */
    static List<Map<String, Object>> animeStyles(String baseUrl) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] style : ANIME_STYLES) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", style[0]);
            json.put("name", style[1]);
            json.put("thumbnail_url", baseUrl + "files/swatches/" + style[3].substring(1) + ".png");
            json.put("category", style[2]);
            json.put("premium", Boolean.parseBoolean(style[5]));
            json.put("has_v2", false);
            json.put("pro_preset_previews", List.of());
            list.add(json);
        }
        return list;
    }

    /** Hair colours: id, name, colour, premium, preview allowed. */
    static final String[][] HAIR_STYLES = {
        {"natural_black", "Natural black", "#1B1B1B", "false", "true"},
        {"chestnut", "Chestnut", "#6B3E26", "false", "true"},
        {"golden_blonde", "Golden blonde", "#D4A857", "true", "true"},
        {"ash_grey", "Ash grey", "#9A9A9A", "true", "false"},
        {"copper_red", "Copper red", "#B4452B", "true", "false"},
        {"pastel_pink", "Pastel pink", "#F2A2C0", "true", "false"},
        {"ocean_blue", "Ocean blue", "#2E6FB7", "true", "false"},
    };

    /** The colour of a hair style, as 0xRRGGBB, or null when there is no such style. */
    static Integer hairColour(String styleId) {
        for (String[] style : HAIR_STYLES) {
            if (style[0].equals(styleId)) {
                return java.awt.Color.decode(style[2]).getRGB() & 0xFFFFFF;
            }
        }
        return null;
    }

    static List<Map<String, Object>> hairStyles(String baseUrl) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] style : HAIR_STYLES) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("style_id", style[0]);
            json.put("name", style[1]);
            json.put("color", style[2]);
            json.put("thumbnail_url", baseUrl + "files/swatches/" + style[2].substring(1) + ".png");
            json.put("is_premium", Boolean.parseBoolean(style[3]));
            json.put("is_preset_preview_available", Boolean.parseBoolean(style[4]));
            list.add(json);
        }
        return list;
    }

    /**
     * Passport and visa photo formats: id, country, document, width, height, unit, dpi, share of
     * the height the face takes, share above the head.
     */
    private static final Object[][] PASSPORT_FORMATS = {
        {1, "United States", "Passport", 2f, 2f, "in", 300, 0.6f, 0.12f},
        {2, "United States", "Visa", 2f, 2f, "in", 300, 0.6f, 0.12f},
        {3, "United Kingdom", "Passport", 35f, 45f, "mm", 600, 0.7f, 0.1f},
        {4, "Schengen Area", "Visa", 35f, 45f, "mm", 600, 0.76f, 0.08f},
        {5, "Germany", "Passport", 35f, 45f, "mm", 600, 0.76f, 0.08f},
        {6, "Canada", "Passport", 50f, 70f, "mm", 600, 0.48f, 0.12f},
        {7, "Australia", "Passport", 35f, 45f, "mm", 600, 0.76f, 0.08f},
        {8, "Japan", "Passport", 35f, 45f, "mm", 600, 0.76f, 0.08f},
        {9, "China", "Visa", 33f, 48f, "mm", 600, 0.64f, 0.1f},
        {10, "Vietnam", "Passport", 40f, 60f, "mm", 600, 0.6f, 0.1f},
    };

    static List<Map<String, Object>> passportTemplates() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] format : PASSPORT_FORMATS) {
            Map<String, Object> json = new LinkedHashMap<>();
            float width = (Float) format[3];
            float height = (Float) format[4];
            String unit = (String) format[5];
            json.put("id", format[0]);
            json.put("country", format[1]);
            json.put("document_type", format[2]);
            json.put("dimension", trim(width) + " x " + trim(height) + " " + unit);
            json.put("width", width);
            json.put("height", height);
            json.put("unit", unit);
            json.put("purpose", format[2]);
            json.put("dpi", format[6]);
            json.put("face_height_ratio", format[7]);
            json.put("head_to_top_ratio", format[8]);
            list.add(json);
        }
        return list;
    }

    private static String trim(float value) {
        return value == Math.rint(value) ? String.valueOf((int) value) : String.valueOf(value);
    }

    /** The editor's colour filters: the per-pixel grades of the restyle tool, with name, category and premium. */
    static final String[][] LUT_FILTERS = {
        {"warm", "Warm", "Tone", "false"},
        {"cool", "Cool", "Tone", "false"},
        {"pop", "Pop", "Tone", "true"},
        {"sepia", "Sepia", "Classic", "false"},
        {"noir", "Noir", "Classic", "false"},
        {"vintage", "Vintage", "Classic", "true"},
    };

    /** Whether a filter of that id is listed. */
    static boolean isLutFilter(String id) {
        for (String[] filter : LUT_FILTERS) {
            if (filter[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The filters as the config record lut_filters lists them, their LUT and preview pictures under baseUrl. */
    static List<Map<String, Object>> lutFilters(String baseUrl) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] filter : LUT_FILTERS) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", filter[0]);
            json.put("name", filter[1]);
            json.put("category", filter[2]);
            json.put("thumbnail_url", baseUrl + "files/luts/" + filter[0] + "_preview.png");
            json.put("lut_url", baseUrl + "files/luts/" + filter[0] + ".png");
            json.put("premium", Boolean.parseBoolean(filter[3]));
            list.add(json);
        }
        return list;
    }

    /** The config records the server starts with, as JSON by key; links point under baseUrl. */
    static Map<String, String> initialConfig(String baseUrl) {
        Map<String, String> records = new LinkedHashMap<>();
        records.put("lut_filters", new com.google.gson.Gson().toJson(Map.of("items", lutFilters(baseUrl))));
        records.put("video_enhancer",
            "{\"qualities\":[\"hd\",\"full_hd\"],\"max_duration_in_second\":30,\"max_file_size_in_mb\":100}");
        records.put("restyle", "{\"styles\":[\"sepia\",\"noir\",\"vintage\",\"warm\",\"cool\",\"pop\",\"sketch\"]}");
        return records;
    }
}
