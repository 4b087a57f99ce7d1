/*
 * Lists detected objects horizontally under a select-all control, passing single-item changes to
 * onObjectSelect and bulk selection to onSelectAll. Item taps, the select-all click and
 * selectByMaskIds all end in refreshSelectAll, which keeps the toggle in step with the adapter's
 * items. setEmpty only stores a flag that setLoadingVisibility reads, so it has to be called
 * first.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import detection.DetectObjectAdapter
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.AutoAiToolViewBinding
import ixvelio.app.remove.network.model.DetectObjectModel

class AutoAiToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val adapter: DetectObjectAdapter = DetectObjectAdapter()
    private val objects = arrayListOf<DetectObjectModel>()
    private val binding: AutoAiToolViewBinding

    var onObjectSelect: ((DetectObjectModel, Boolean) -> Unit)? = null
    var onSelectAll: ((List<DetectObjectModel>, Boolean) -> Unit)? = null

    private var empty = false

    init {
        inflate(context, R.layout.auto_ai_tool_view, this)
        binding = AutoAiToolViewBinding.bind(this)

        val layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)

        // Runs on each adapter tap: the host hears of the change before the toggle is
        // re-evaluated.
        adapter.doOnItemSelected = { list, isSelect ->
            onObjectSelect?.invoke(list,isSelect)
            refreshSelectAll()
        }

        with(binding.rcvObjects) {
            this.layoutManager = layoutManager
            adapter = this@AutoAiToolView.adapter
        }

        // Selects only the unselected items. With 5 items and 2 selected, 3 are flipped and passed
        // to onSelectAll; when all are already selected, onSelectAll still fires with an empty
        // list.
        binding.layoutSelectAll.setOnClickListener {
            val items = adapter.getObjectList().filter { !it.isSelected() }
            if (items.isNotEmpty()) {
                items.forEach {
                    it.setSelected(true)
                }
                adapter.notifyDataSet()
                refreshSelectAll()
            }

            onSelectAll?.invoke(items,true)
        }
    }

    // The "select all" toggle is on only when every detected object is selected (or there are none).
    fun refreshSelectAll() {
        val items = adapter.getObjectList()
        val itemsSelect = items.all { it.isSelected() }
        binding.iconAll.isSelected = itemsSelect
        binding.numberObjectFound.isSelected = itemsSelect
    }

    /**
     * Marks matching models in objects, has the adapter apply the same ids, then re-checks the
     * toggle; ids matching no model change nothing here.
     */
    fun selectByMaskIds(ids: Set<String>, boolean: Boolean) {
        objects.forEach {
            if (ids.contains(it.getRequiredMaskId()))
                it.setSelected(boolean)
        }

        adapter.notifyWithSetSelected(ids,boolean)
        refreshSelectAll()
    }

    fun setEmpty(isEmpty: Boolean) {
        empty = isEmpty
    }

    fun setLoadingVisibility(isLoading: Boolean) {
        // The no-objects view shows only when flagged empty and not loading; the count text uses
        // the size of objects.
        binding.vNoObjects.isVisible = empty && !isLoading
        binding.loading.isVisible = isLoading
        binding.numberObjectFound.text = resources.getString(R.string.select_all_obj_title, objects.size)
    }
}
