/*
 * The MelvoVan (snap background) editor config, read from KEY_SNAP_BG_EDITOR_CONFIG by
 * ConfigSupplier.melvoVanEditorConfig. A missing or unparseable value gives a fresh default
 * instance, so the editor always has a config.
 */
package ixvelio.app.remove.melvovan.data

/**
 * No editor screen reads a field of this config yet; the no-argument constructor is the default
 * used when the remote value is missing.
 */
class MelvoVanEditorConfig
