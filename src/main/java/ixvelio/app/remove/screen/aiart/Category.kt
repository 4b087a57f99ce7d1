/*
 * Pairs a category name with the styles grouped under it.
 */
package ixvelio.app.remove.screen.aiart

import ixvelio.app.remove.data.AnimeEffect

data class Category(
    val categoryName: String,
    val effects: List<AnimeEffect>
)
