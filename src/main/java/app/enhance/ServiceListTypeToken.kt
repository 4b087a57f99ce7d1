/*
 * Keeps the generic type List<ServiceConfig> so Gson can deserialize the SERVICES_CONFIG_V2 list.
 */
package app.enhance

import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.data.ServiceConfig

class ServiceListTypeToken : TypeToken<List<ServiceConfig>>()
