package ixvelio.app.remove.screen.removebg.editbackground

data class PhotoBackground2(
    override val name: String,
    val backgrounds: List<*>,
    val isLocalPhoto: Boolean
) : BackgroundType() {
    /**
     * Prints as "Photo(...)" rather than the class name.
     */
    override fun toString(): String =
        "Photo(name=$name, backgrounds=$backgrounds, isLocalPhoto=$isLocalPhoto)"
}
