/*
 * Gson type token carrying the EditorSticker type for deserialization.
 */
package app.editor3

import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.network.model.EditorSticker

class StickerListType : TypeToken<EditorSticker>()
