/*
 * Keeps the generic type List<PassportTemplate> so Gson can deserialize lists.
 */
package app.enhance

import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.norvitra.data.PassportTemplate

class PassportTemplateListType : TypeToken<List<PassportTemplate>>()
