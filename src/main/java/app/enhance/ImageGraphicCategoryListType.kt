/*
 * Gson type token that carries the generic List<ImageGraphicCategory> type for deserialization.
 */
package app.enhance

import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory

class ImageGraphicCategoryListType : TypeToken<List<ImageGraphicCategory>>()
