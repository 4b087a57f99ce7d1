package app.home

// UI state holding the list of popups.
data class PopupUiState(
    val popups: List<DealBase> = emptyList()
) {
    companion object {
        /**
         * Accepts an ArrayList and exposes it through the read-only List type.
         */
        fun of(popups: ArrayList<DealBase>) = PopupUiState(popups = popups)
    }
}
