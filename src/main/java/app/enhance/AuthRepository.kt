package app.enhance

/** The billing repository, under the name the billing steps use for it. */
typealias AuthRepository = EditorScope
