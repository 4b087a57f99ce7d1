/*
 * Stand-in for Epoxy's Paging 3 controller (com.airbnb.android:epoxy-paging3), which no registry
 * serves. It keeps the members the app's pickers call and does the work with the served pieces:
 * AndroidX Paging's AsyncPagingDataDiffer holds the pages, and each change rebuilds the models.
 */
package com.airbnb.epoxy.paging3

import android.annotation.SuppressLint
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import kotlinx.coroutines.Dispatchers

/** An Epoxy controller whose items come from a [PagingData] stream. */
abstract class PagingDataEpoxyController<T : Any> : EpoxyController() {

    private val differ = AsyncPagingDataDiffer(
        diffCallback = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
        },
        updateCallback = object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = requestModelBuild()
            override fun onRemoved(position: Int, count: Int) = requestModelBuild()
            override fun onMoved(fromPosition: Int, toPosition: Int) = requestModelBuild()
            override fun onChanged(position: Int, count: Int, payload: Any?) = requestModelBuild()
        },
        mainDispatcher = Dispatchers.Main,
        workerDispatcher = Dispatchers.Default
    )

    /** One model per loaded position; reading an item near the end asks the pager for more. */
    final override fun buildModels() {
        addModels(List(differ.itemCount) { position -> buildItemModel(position, differ.getItem(position)) })
    }

    /** Adds the item models; subclasses may add their own models around them. */
    open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    /** The model for the item at [currentPosition]; [item] is null while its page is loading. */
    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    /** Shows [pagingData]; suspends while this generation of data is being shown. */
    open suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.addLoadStateListener(listener)
    }
}
