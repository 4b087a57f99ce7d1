/*
 * Keeps the generic type List<Template> so Gson can deserialize lists.
 */
package app.enhance

import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.melvovan.data.template.Template

class TemplateListType : TypeToken<List<Template>>()
