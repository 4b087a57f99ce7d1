/*
 * Builds the home screen list as Epoxy models: for each template category, a title row and then a
 * horizontal carousel of template cells. Callers set items and the callback properties, and
 * buildModels reads them on each build. Every click handler reads its callback when the click
 * happens, so whichever callback is set at that moment is the one used. In each carousel, the cell
 * model is chosen from the category section, the category's white-template test and the template's
 * aspect ratio, with a generic cell as the fallback.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import app.enhance.RemoteConfigManager
import extensions.aspectRatio
import extensions.isWhiteTemplate
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template

open class BaseHomeEpoxyController : EpoxyController() {

    /**
     * Categories in display order; each one gives one title row and one carousel, and an empty
     * list builds no models.
     */
    var items by ControllerPropertyDelegate<List<MelvoVanHomeTemplateCategory>>(this)
    var callback: ((Template) -> Unit)? by ControllerPropertyDelegate(this)
    var seeAllCallback: ((MelvoVanHomeTemplateCategory) -> Unit)? by ControllerPropertyDelegate(this)
    var moreCallback: ((MelvoVanHomeTemplateCategory) -> Unit)? by ControllerPropertyDelegate(this)
    var loadMoreCallback: (() -> Unit)? by ControllerPropertyDelegate(this)

    /**
     * Looks the category up again by id in the current items, so click handlers pass the category
     * as it is at click time; if no category has that id, first throws NoSuchElementException.
     */
    private fun getItem(itemId: String): MelvoVanHomeTemplateCategory {
        return items.first { it.id == itemId }
    }

    override fun buildModels() {
        for ((index, item) in items.withIndex()) {
            // Only the last category's title gets loadMoreCallback; with three categories, indices
            // 0 and 1 pass null and index 2 passes the callback.
            val isLatest = index == items.size - 1
            homeCategoryTitle(item, if (isLatest) loadMoreCallback else null)
            homeItemView(item)
        }
    }

    private fun homeCategoryTitle(
        item: MelvoVanHomeTemplateCategory,
        loadMore: (() -> Unit)?
    ) {
        // The id comes from the category's toString. This throws if titleName is null, and count
        // shows the full item count rather than the number previewed, or 0 when items is null.
        TitleItemModel()
            .id(item.toString())
            .title(requireNotNull(item.titleName) { "title cannot be null" })
            .count((item.items ?: emptyList()).size.toString())
            .hasMore(item.section != SECTION_BASIC)
            .badge(item.badge)
            .clickListener(
                View.OnClickListener {
                    moreCallback?.invoke(getItem(item.id))
                }
            )
            .loadMore(loadMore)
            .addTo(this)
    }

    private fun homeItemView(item: MelvoVanHomeTemplateCategory) {
        CarouselModel_()
            .id("home_service_carousel_$item")
            // 16dp at both ends and 8dp between cells, as the cell sizes assume.
            .padding(Carousel.Padding.dp(16, 0, 16, 0, 8))
            .models(
                run {
                    val models = (item.items ?: emptyList()).let {
                        // Basic categories show every template and no see-all cell; other sections
                        // show at most homeCategoryTemplatePreviewNum templates followed by
                        // moreTemplate.
                        if (item.section == SECTION_BASIC) {
                            // basic category must show all image
                            it
                        } else {
                            // With a preview count of 5, 3 templates become 3 cells plus the
                            // see-all cell, while 8 templates are cut to the first 5 plus see-all,
                            // 6 cells in all.
                            if (it.size <= RemoteConfigManager.melvoVanHomeConfig.homeCategoryTemplatePreviewNum) {
                                // Copying into a mutable list leaves the category's own list
                                // unchanged when moreTemplate is appended.
                                it.toMutableList().apply {
                                    this += moreTemplate
                                }
                            } else {
                                it.subList(
                                    0,
                                    RemoteConfigManager.melvoVanHomeConfig.homeCategoryTemplatePreviewNum
                                ).toMutableList().apply {
                                    this += moreTemplate
                                }
                            }
                        }
                    }

                    models.map { item_ ->
                        when {
                            // Matched by id only: any entry whose id equals moreTemplate's id
                            // becomes this category's see-all cell.
                            item_.id == moreTemplate.id ->
                                seeAllTemplate(item)

                            // The white-template test is on the category, so either every template
                            // in the carousel uses the white cell or none does; here a null
                            // gridCol falls back to 3.5, but a blank one is kept.
                            item.isWhiteTemplate() ->
                                whiteTemplate(
                                    item = item_,
                                    maxDimension = item.maxDimension,
                                    gridCol = item.gridCol ?: "3.5"
                                )

                            else ->
                                buildTemplate(
                                    template = item_,
                                    gridCol = item.gridCol.takeIf { !it.isNullOrBlank() }
                                        ?: "3.5"
                                )
                        }
                    }
                }
            )
            .addTo(this)
    }

    /**
     * The category id is part of the id, so each carousel's see-all cell has its own id; a click
     * reports the category, not a template.
     */
    private fun seeAllTemplate(item: MelvoVanHomeTemplateCategory) =
        HomeTemplateSeeAllItemViewModel()
            .apply {
                id("See all " + item.id)
                clickListener = View.OnClickListener {
                    seeAllCallback?.invoke(getItem(item.id))
                }
            }

    private fun whiteTemplate(
        item: Template,
        maxDimension: String?,
        gridCol: String
    ) = TemplateWhiteItemModel()
        .apply {
            id(item.toString())
            this.item = item
            requiredFlags.set(0)
            this.gridCol = requireNotNull(gridCol) { "gridCol cannot be null" }
            requiredFlags.set(1)
            this.maxDimension = maxDimension
            clickListener = View.OnClickListener {
                onTemplateSelected(item)
            }
        }

    /**
     * Picks a cell model by exact float match on the template's aspect ratio, so a ratio that
     * differs even slightly, such as 0.7501 instead of 0.75, falls to the generic normalTemplate.
     * In this class it is called without loadMore, so those cells get null.
     */
    fun buildTemplate(
        template: Template,
        gridCol: String,
        loadMore: (() -> Unit)? = null
    ): EpoxyModel<*> =
        when (template.aspectRatio()) {
            1f -> normalTemplate1_1(gridCol, template, loadMore)
            0.80466473f -> normalTemplate552_686(gridCol, template, loadMore)
            0.75f -> normalTemplate1080_1440(gridCol, template, loadMore)
            0.5625f -> normalTemplate1080_1920(gridCol, template, loadMore)
            else -> normalTemplate(gridCol, template, loadMore)
        }

    private fun normalTemplate(
        gridCol: String?,
        item: Template,
        loadMore: (() -> Unit)?
    ) = NormalTemplateModel()
        .id(item.toString())
        .template(item)
        .gridCol(requireNotNull(gridCol) { "gridCol cannot be null" })
        .loadMore(loadMore)
        .onClick(
            View.OnClickListener {
                onTemplateSelected(item)
            }
        )

    private fun normalTemplate552_686(
        gridCol: String?,
        item: Template,
        loadMore: (() -> Unit)?
    ) = HomeTemplateItemModel()
        .id(item.toString())
        .template(item)
        .gridCol(requireNotNull(gridCol) { "gridCol cannot be null" })
        .loadMore(loadMore)
        .onClick(
            View.OnClickListener {
                onTemplateSelected(item)
            }
        )

    private fun normalTemplate1_1(
        gridCol: String?,
        item: Template,
        loadMore: (() -> Unit)?
    ) = Template1x1Model()
        .let { model ->
            model
                .id(item.toString())
                .template(item)
                .loadMore(loadMore)
                .gridCol(requireNotNull(gridCol) { "gridCol cannot be null" })
                .onClick(
                    View.OnClickListener {
                        onTemplateSelected(item)
                    }
                )
        }

    private fun normalTemplate1080_1440(
        gridCol: String?,
        item: Template,
        loadMore: (() -> Unit)?
    ) = Template1080x1440Model_()
        .id(item.toString())
        .template(item)
        .loadMore(loadMore)
        .gridCol(requireNotNull(gridCol) { "gridCol cannot be null" })
        .onClick(
            View.OnClickListener {
                onTemplateSelected(item)
            }
        )

    private fun normalTemplate1080_1920(
        gridCol: String?,
        item: Template,
        loadMore: (() -> Unit)?
    ) = Template1080x1920Model()
        .id(item.toString())
        .template(item)
        .loadMore(loadMore)
        .gridCol(requireNotNull(gridCol) { "gridCol cannot be null" })
        .onClick(
            View.OnClickListener {
                onTemplateSelected(item)
            }
        )

    /**
     * Every cell kind sends its click here; nothing happens while callback is null.
     */
    private fun onTemplateSelected(template: Template) {
        callback?.invoke(template)
    }

    companion object {
        /**
         * Marks a category whose carousel shows all its templates with no see-all cell, and whose
         * title has hasMore set to false.
         */
        private const val SECTION_BASIC = "template_basic"
    }

}
