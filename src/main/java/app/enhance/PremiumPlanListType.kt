/*
 * Keeps the generic type List<PremiumPlan> so Gson can deserialize lists.
 */
package app.enhance

import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.data.PremiumPlan

class PremiumPlanListType : TypeToken<List<PremiumPlan>>()
