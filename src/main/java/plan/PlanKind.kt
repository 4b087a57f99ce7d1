package plan

/**
 * The quality a passport photo is saved in: FREE at the free resolution, PRO at the template's
 * full resolution.
 */
enum class PlanKind {
    FREE,
    PRO,
}
