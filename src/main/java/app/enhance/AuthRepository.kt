package app.enhance

/** The billing repository under the name the first commit's billing steps give it. */
typealias AuthRepository = EditorScope
