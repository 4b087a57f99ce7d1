/*
 * Shows the items of one template category, passed in the arguments, as a two-column list, and
 * finishes the host activity on exit. onCreate first fills the view model's category list with the
 * passed category. It then requests the full category on the IO dispatcher and swaps the list in.
 * onCategoriesLoaded hands the first category's items to the controller, after applyToCategories
 * when a RemovedImageData argument is present. closeScreen returns the loaded category as the
 * activity result only when it holds more items than the passed one.
 */
package app.template.category

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import templates.BaseTemplateFragment
import home.HomeViewModel
import extensions.setOnClickDebounced
import com.airbnb.epoxy.EpoxyRecyclerView
import databinding.FragmentTemplateCategoryBinding
import helpers.isBackgroundCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapping.applyToCategories
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryItemController
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import tracking.ScreenEvent
import util.dpToPx
import extensions.orFalse
import app.editor.SubscriptionViewModel as BaseViewModel
import app.editor.ui.FragmentArgumentDelegate

class TemplateCategoryFragment : BaseTemplateFragment() {
    lateinit var binding: FragmentTemplateCategoryBinding

    private val viewModel: TemplateCategoryViewModel by viewModel()
    private val screenEvent = ScreenEvent.TEMPLATE_CATEGORY

    /**
     * Both arguments are null when their key is absent. A missing category then gives an empty
     * title, the non-background layout, no loading in onCreate and no result on close.
     */
    private val rmbg: RemovedImageData? by FragmentArgumentDelegate<RemovedImageData?>(KEY_IMAGE, null)
    val selectedCategory: MelvoVanHomeTemplateCategory? by FragmentArgumentDelegate<MelvoVanHomeTemplateCategory?>(KEY_CATEGORY, null)


    /**
     * Lazy, so the background flag is read once, on first use, and not read again.
     */
    private val categoryController: TemplateCategoryItemController by lazy {
        val isBackgroundCategory = selectedCategory?.isBackgroundCategory.orFalse()

        TemplateCategoryItemController(isBackgroundCategory)

    }

    override fun provideViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getViewModel(): HomeViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val category = selectedCategory
        if (category != null) {
            val vm = viewModel
            vm.viewModelScope.launch {
                // Show the selected category right away, then replace it with the loaded list.
                vm._categories.update { listOf(category) }
                vm.updateStatus(false)
                val id = category.id
                val dataSource = vm.dataSource
                // The request runs on the IO dispatcher inside the view model's scope. On Error,
                // the one-item list set above stays in place.
                val result = withContext(Dispatchers.IO) { dataSource.requestCategory(id) }
                when (result) {
                    is CustomResult.Success -> {
                        // A null data field becomes an empty list. The controller then gets no
                        // items and closeScreen sets no result.
                        val response = result.data as MelvoVanHomeCategoryResponse
                        vm._categories.update { response.data ?: emptyList() }
                    }
                    is CustomResult.Error -> Unit
                }
                // The pause and refreshState run after both success and error.
                delay(200L)
                vm.refreshState()
            }
        }
    }

    /**
     * Builds the binding by hand. Each required id is looked up in turn and its result checked for
     * null. The id variable follows the id being checked, so the exception names the first missing
     * view, for example tvTitle when only the title is absent. The toolbar is required but not
     * kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_template_category, container, false)
        var id = R.id.ibBack
        val ibBack = com.bumptech.glide.d_2.o(R.id.ibBack, view) as ImageButton?
        if (ibBack != null) {
            id = R.id.rcvList
            val rcvList = com.bumptech.glide.d_2.o(R.id.rcvList, view) as EpoxyRecyclerView?
            if (rcvList != null) {
                id = R.id.toolbar
                if ((com.bumptech.glide.d_2.o(R.id.toolbar, view) as Toolbar?) != null) {
                    id = R.id.tvTitle
                    val tvTitle = com.bumptech.glide.d_2.o(R.id.tvTitle, view) as TextView?
                    if (tvTitle != null) {
                        // The cast throws unless the root of the layout is a LinearLayout.
                        val root = view as LinearLayout
                        binding = FragmentTemplateCategoryBinding(root, ibBack, rcvList, tvTitle)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ibBack.setOnClickDebounced {
            closeScreen()
        }
        val text = selectedCategory?.titleName?:""
        binding.tvTitle.text = text
        screenEvent.log()

    }


    /**
     * Drops the adapter and the recycled holders while the binding is still valid. The lazy
     * controller stays with the fragment.
     */
    override fun onDestroyView() {
        binding.rcvList.adapter = null
        binding.rcvList.recycledViewPool.clear()
        binding.rcvList.setRecycledViewPool(null) // Force remove pool
        super.onDestroyView()
    }

    override fun setupViews() {
        super.setupViews()

        val layoutManager: RecyclerView.LayoutManager

        val isBackgroundCategory = selectedCategory?.isBackgroundCategory.orFalse()

        // Background categories use a staggered two-column grid with 16dp left and 4dp right
        // padding, plus the horizontal divider. Other categories use a plain grid with 16dp on
        // both sides. Both keep the current top padding and a 16dp bottom.
        if (isBackgroundCategory) {

            layoutManager = StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL
            )
            binding.rcvList.apply {
                setLayoutManager(layoutManager)
                setItemSpacingDp(12)
                setPadding(
                    16f.dpToPx(), paddingTop, 4f.dpToPx(), 16f.dpToPx()
                )

                val decor = DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL)
                // The !! throws if the drawable cannot be loaded.
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_horizontal_12dp)!!
                decor.setDrawable(drawable)
                addItemDecoration(decor)
            }

        } else {
            layoutManager = GridLayoutManager(requireContext(), 2)
            binding.rcvList.apply {
                setLayoutManager(layoutManager)
                setItemSpacingDp(12)
                setPadding(
                    16f.dpToPx(), paddingTop, 16f.dpToPx(), 16f.dpToPx()
                )

            }

        }

        categoryController.apply {
            // The controller gets this fragment as its callback, then is attached to the list,
            // which renders its models.
            setCallback(AlbumSelectionListener(this@TemplateCategoryFragment, 0))
            binding.rcvList.setController(this)
        }

    }

    /**
     * Only the first category is shown. An empty list or null items gives the controller an empty
     * list.
     */
    override fun onCategoriesLoaded(categories: List<MelvoVanHomeTemplateCategory>) {
        var templates = categories

        rmbg?.let {
            templates = it.applyToCategories(templates)
        }

        categoryController.items = templates.firstOrNull()?.items.orEmpty()
    }

    /**
     * Acts only on an intent with a uri extra. It sets RESULT_OK on the host activity with that
     * uri and service remove_background, then finishes it. Without a uri the screen stays open.
     */
    fun returnImageResult(data: Intent?) {
        if (data != null) {
            val uri = data.getParcelableExtra<Uri>("uri")
            if (uri != null) {
                activity?.let {
                    val result = Intent()
                    result.putExtra("uri", uri)
                    result.putExtra("service", "remove_background")
                    it.setResult(Activity.RESULT_OK, result)
                }


                activity?.finish()
            }
        }
    }


    override fun closeScreen() {
        val s = viewModel.categories.value.firstOrNull()
        val selected = selectedCategory

        // For example, a passed category with 4 items and a loaded one with 20 gives 20 > 4, so
        // the loaded category is returned under "data". After a failed load the list still holds
        // the passed category, so the sizes match and no result is set. Null items count as zero.
        if (s != null && selected != null && (s.items?:emptyList()).size > (selected.items?:emptyList()).size) {
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtras(com.bumptech.glide.c_2.d("data" to s)))
        }
        requireActivity().finish()
    }

    companion object {
        internal const val KEY_IMAGE = "KEY_IMAGE"
        internal const val KEY_CATEGORY = "KEY_CATEGORY"
    }
}
