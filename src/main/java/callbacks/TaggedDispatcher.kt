/*
 * Adapts one object to many Android, Epoxy, media and storage callback interfaces, choosing
 * behavior by the integer tag given at construction and casting target to whatever type that
 * branch expects. Each callback method switches on tag by itself, so a tag number has meaning only
 * inside the method that checks it, and any tag a method does not list runs that method's else
 * branch. Activity results, fragment result bundles, Epoxy clicks and span sizes, payload
 * encoding, decoder scoring, retry clicks and guarded database work all arrive here and are
 * forwarded to screens, view models, controllers or the event store. Only target and tag are
 * stored, so a dispatcher behaves correctly only when its tag and target were paired when it was
 * created; a mismatch surfaces as a ClassCastException at the first cast.
 */
package callbacks

import app.gallery.AlbumHolder
import album.AlbumModel
import analytics.Analytics
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.m1_2
import androidx.lifecycle.viewModelScope
import app.AppProvider
import builder.MetricsBuilder
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.x0_2
import com.iab.omid.library.mmadbridge.internal.TMrF.ASvoo
import app.editor3.EditorToolListener
import encoding.PayloadTransformer
import enhance.EnhanceRequestTask
import events.ViewHolderListener
import functions.CursorCallback
import functions.QueryCallback
import home.HomeServiceHost
import json.JsonMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLogger
import mapping.ValueMapper
import mediacodec.CodecScorer
import mediacodec.CodecUtil
import mediacodec.DecoderInfo
import metrics.DropReason
import metrics.HealthMetrics
import persistence.EventStore
import prefs.PrefsStore
import result.ResultCallback
import sessions.SessionEvent
import sessions.SessionEvents
import ixvelio.app.remove.data.PhotoBackground
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aiart.AiArtLoadTask
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.aihair.AiHairLoadTask
import ixvelio.app.remove.screen.editor.customview.OnRetryListener
import ixvelio.app.remove.screen.editor.customview.TemplateMenuHandler
import ixvelio.app.remove.screen.editor.customview.TemplateMenuView
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.home.service.model.HomeServiceUseCaseItem
import ixvelio.app.remove.screen.picker.AlbumPickerController
import ixvelio.app.remove.screen.picker.SimpleImagePickerActivity
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundCategory
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundHolder
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundModel
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundSelectionController
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.skywizard.SkyBackgroundHolder
import ixvelio.app.remove.screen.skywizard.SkyBackgroundModel
import ixvelio.app.remove.screen.skywizard.SkyBackgroundSelectionController
import ixvelio.app.remove.screen.video.picker.VideoOptionCallback
import ixvelio.app.remove.screen.video.picker.VideoPickerActivity
import ixvelio.app.remove.screen.video.picker.VideoPickerOption
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.customview.ColorHolder
import ixvelio.app.remove.melvovan.customview.ColorModel
import ixvelio.app.remove.melvovan.data.MelvoVanResizeCustomSize
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockCollectionController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockPhotoController
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import sync.GuardedAction
import transport.TransportInfo
import upload.RestoreTask
import upload.UploadTask
import videoalbum.VideoAlbumHolder
import videoalbum.VideoAlbumModel

/**
 * Routes callbacks of several kinds to the object in [target]; [tag] selects the handler.
 */
class TaggedDispatcher(
    val target: Any?,
    val tag: Int
) : ValueMapper, PayloadTransformer, OnRetryListener, x0_2, ResultCallback,
    m1_2, e0_2, CodecScorer, ViewHolderListener, GuardedAction {

    /**
     * Always builds a tag-0 dispatcher, and no method lists tag 0, so every call takes the else
     * branch; listener and timestamp are not kept.
     */
    constructor(listener: AlbumSelectionListener, target: Any?, timestamp: Long) : this(target, 0)

    /**
     * Handles an activity result. value must be an ActivityResult, and each branch checks
     * RESULT_OK before acting, so other result codes are ignored everywhere except tag 9, which
     * logs them.
     */
    override fun onResult(value: Any?) {
        when (tag) {
            7 -> {
                val activityResult = value as ActivityResult
                val activity = target as SimpleImagePickerActivity
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // If the view model has a captureFile, it is turned into a file URI and passed
                    // to onImageSelected with false, and then the camera event is logged. With no
                    // capture file nothing happens, even on RESULT_OK.
                    activity.viewModel.captureFile?.let { file ->
                        Uri.fromFile(file)?.let { uri ->
                            activity.onImageSelected(uri, false)
                            val bundle = Bundle()
                            Analytics.instance().logEvent("IMAGE_PICKER_CAMERA", bundle)
                        }
                    }
                }
            }

            9 -> {
                val activityResult = value as ActivityResult
                val fragment = target as EditBackgroundFragment
                var bundle: Bundle
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The picked image arrives as the result intent's data URI. A missing intent
                    // or URI skips the list update below but still logs success.
                    val selectedImageUri = activityResult.data?.data
                    if (selectedImageUri != null) {
                        val viewModel = fragment.viewModel
                        val uiState = viewModel.uiState
                        val oldList = uiState.value.categories
                        // With no categories loaded there is nothing to append to, so the picked
                        // image is dropped.
                        if (oldList != null) {
                            val selectedIndex = uiState.value.selectedIndex
                            // selectedIndex must be a valid index into categories or the lookup
                            // throws. A selected entry that is not a BackgroundCategory is skipped
                            // by the safe cast.
                            val selectedItem = oldList[selectedIndex]
                            (selectedItem as? BackgroundCategory)?.let { cardItem ->
                                val newList = ArrayList(cardItem.backgrounds)
                                newList.add(
                                    PhotoBackground(
                                        cardItem.desc,
                                        "",
                                        selectedImageUri.toString(),
                                        selectedImageUri.toString(),
                                        false,
                                        true
                                    )
                                )
                                val newImageUrls = newList.toList()
                                val newCard = BackgroundCategory(
                                    desc = cardItem.desc,
                                    backgrounds = newImageUrls,
                                    config = cardItem.config
                                )
                                val updatedList = ArrayList(oldList)
                                updatedList[selectedIndex] = newCard
                                // update applies the copy against the current state. It pairs the
                                // rebuilt category with the URI string as selectedImageUrl and
                                // clears pendingItem.
                                uiState.update { currentState ->
                                    currentState.copy(
                                        categories = updatedList,
                                        selectedImageUrl = Pair(newCard, selectedImageUri.toString()),
                                        pendingItem = null
                                    )
                                }
                                // Called only after the new list is already in uiState.
                                viewModel.syncBackgrounds()
                            }
                        }
                    }
                    // Success is logged for any RESULT_OK, whether or not a URI was found or the
                    // list changed. Every other result code logs failed.
                    bundle = com.bumptech.glide.c_2.d(Pair("upload_status", "succeeded"))
                    Analytics.instance().logEvent("REMOVEBG_EDITBG_UPLOAD_STATUS", bundle)
                } else {
                    bundle = com.bumptech.glide.c_2.d(Pair("upload_status", "failed"))
                    Analytics.instance().logEvent("REMOVEBG_EDITBG_UPLOAD_STATUS", bundle)
                }
            }

            // Follows the same camera flow as tag 7, but for video: the captured file goes to
            // onVideoSelected and the video picker event is logged.
            12 -> {
                val activityResult = value as ActivityResult
                val activity = target as VideoPickerActivity
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.viewModel.captureFile?.let { file ->
                        Uri.fromFile(file)?.let { uri ->
                            activity.onVideoSelected(uri, false)
                            val bundle = Bundle()
                            Analytics.instance().logEvent("VIDEO_PICKER_PICKER_CAMERA", bundle)
                        }
                    }
                }
            }

            // Repeats the tag 7 camera flow for the gallery fragment and logs the same event name
            // as the image picker.
            15 -> {
                val activityResult = value as ActivityResult
                val controller = target as GalleryFragment
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    controller.viewModel.captureFile?.let { file ->
                        Uri.fromFile(file)?.let { uri ->
                            controller.onImageSelected(uri, false)
                            val bundle = Bundle()
                            Analytics.instance().logEvent("IMAGE_PICKER_CAMERA", bundle)
                        }
                    }
                }
            }

            22 -> {
                val activityResult = value as ActivityResult
                val activity = target as EnhanceImageActivity
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The returned source extra picks the path. That specific string launches an
                    // EnhanceRequestTask on Dispatchers.IO in the view model's scope. Any other
                    // value, including a missing extra, replays a click on the enhance button.
                    when (activityResult.data?.getStringExtra("source")) {
                        "image_enhance_more_face_detected" -> {
                            val viewModel = activity.viewModel
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = EnhanceRequestTask(viewModel, 2, true, null)
                            )
                        }

                        else -> {
                            activity.binding.enhanceButton.performClick()
                        }
                    }
                }
            }

            else -> {
                // Every tag without its own branch lands here, including tag 0 from the secondary
                // constructor, so target must be a HomeServiceHost. A result that carries a
                // HomeServiceUseCaseItem under KEY_SERVICE_USE_CASE_ID opens that item's deepLink.
                // Anything else is ignored.
                val activityResult = value as ActivityResult
                val listener = target as HomeServiceHost
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activityResult.data?.let { data ->
                        val serviceItem =
                            data.getParcelableExtra<HomeServiceUseCaseItem>("KEY_SERVICE_USE_CASE_ID")
                        serviceItem?.let {
                            listener.openDeepLink(it.deepLink)
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives a fragment result bundle together with its request key. Tag 13 reads a chosen video
     * option, and the default branch reads an aspect ratio for the resize screen.
     */
    override fun e(bundle: Bundle, requestKey: String) {
        when (tag) {
            13 -> {
                val listener = target as VideoOptionCallback
                // Results under any other request key are ignored.
                if (requestKey == ASvoo.cWymGeIgWj) {
                    // -1 is the fallback when selected_option is absent, so a bundle without that
                    // key does nothing. Any other value is used as an index into
                    // VideoPickerOption.options and must be in range.
                    bundle.getInt("selected_option", -1).let { whichButton ->
                        if (whichButton != -1) {
                            val option = VideoPickerOption.options[whichButton]
                            listener.invoke(option)
                        }
                    }
                }
            }

            else -> {
                // In the default branch, target must be a ResizeActivity and the bundle's data
                // entry an AspectRatio. Without that entry the call does nothing.
                val activity = target as ResizeActivity
                val aspectRatio = bundle.getParcelable<AspectRatio>("data")
                if (aspectRatio != null) {
                    activity.applyAspectRatio(aspectRatio)
                    val width = aspectRatio.width
                    val height = aspectRatio.height
                    // createTemplate builds a template from the ratio's width and height. The loop
                    // below looks for an existing item with the same id, so the same size is not
                    // listed twice.
                    val template = ResizeActivity.createTemplate(width, height)
                    var containsTemplate = false
                    for (t in activity.resizeController.items as Iterable<*>) {
                        if ((t as Template).id == template.id) {
                            containsTemplate = true
                            break
                        }
                    }
                    // A custom size not yet listed is shown right after the first entry.
                    if (!containsTemplate) {
                        val resizeController = activity.resizeController
                        val newList = ArrayList(activity.resizeController.items)
                        // Inserting at index 1 needs at least one existing item; for example [A,
                        // B] becomes [A, T, B]. A new list is assigned to items rather than the
                        // old list being changed in place.
                        newList.add(1, template)
                        resizeController.items = newList
                    }
                    // The template is selected whether it was just inserted or was already
                    // present.
                    activity.resizeController.selectedTemplate = template
                    // The chosen size is saved as JSON under RESIZE_CUSTOM_SIZE, stamped with the
                    // current time. A serialization or write error is logged and swallowed, and
                    // the ratio stays applied on screen.
                    val currentTime = System.currentTimeMillis()
                    val resizeCustomSize = MelvoVanResizeCustomSize(width, height, currentTime)
                    val appContext = AppProvider.application()
                    try {
                        val json = JsonMapper().serialize(resizeCustomSize)
                        PrefsStore.putString(appContext, "RESIZE_CUSTOM_SIZE", json)
                    } catch (e: Exception) {
                        AppLogger.shared.error(e)
                    }
                }
            }
        }
    }

    /**
     * Dispatches Epoxy clicks. holder is cast to the branch's model type and value to its holder
     * type, then the controller class's click handler receives the controller, both objects, the
     * clicked view and the adapter position.
     */
    override fun f(holder: com.airbnb.epoxy.f0_2, value: Any?, view: View, position: Int) {
        when (tag) {
            6 -> {
                val viewHolder = holder as AlbumModel
                val item = value as AlbumHolder
                AlbumPickerController.onAlbumClicked(target as AlbumPickerController, viewHolder, item, view, position)
            }

            8 -> {
                val viewHolder = holder as BackgroundModel
                val item = value as BackgroundHolder
                BackgroundSelectionController.onBackgroundClicked(
                    target as BackgroundSelectionController,
                    viewHolder,
                    item,
                    view,
                    position
                )
            }

            10 -> {
                val viewHolder = holder as SkyBackgroundModel
                val item = value as SkyBackgroundHolder
                SkyBackgroundSelectionController.onSkyBackgroundClicked(
                    target as SkyBackgroundSelectionController,
                    viewHolder,
                    item,
                    view,
                    position
                )
            }

            11 -> {
                val viewHolder = holder as VideoAlbumModel
                val item = value as VideoAlbumHolder
                // Uses the video picker's AlbumPickerController, a different class from the tag 6
                // one that shares its simple name.
                ixvelio.app.remove.screen.video.picker.AlbumPickerController.onAlbumClicked(
                    target as ixvelio.app.remove.screen.video.picker.AlbumPickerController,
                    viewHolder,
                    item,
                    view,
                    position
                )
            }

            else -> {
                // Tag 0 and every unlisted tag treat the click as a color swatch click.
                val viewHolder = holder as ColorModel
                val item = value as ColorHolder
                ColorEpoxyController.onColorClicked(target as ColorEpoxyController, viewHolder, item, view, position)
            }
        }
    }

    override fun invoke(value: Any?) {
        value as CallbackListener
    }

    /**
     * Looks up span sizes for grid layouts. Each tag forwards the total span count, position and
     * item count to its controller's spanSize and returns that value unchanged.
     */
    override fun b(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return when (tag) {
            16 -> GraphicEpoxyController.spanSize(target as GraphicEpoxyController, totalSpanCount, position, itemCount)
            17 -> StockCollectionController.spanSize(target as StockCollectionController, totalSpanCount, position, itemCount)
            18 -> StockPhotoController.spanSize(target as StockPhotoController, totalSpanCount, position, itemCount)
            else -> CollectionEpoxyController.spanSize(target as CollectionEpoxyController, totalSpanCount, position, itemCount)
        }
    }

    /**
     * Tag 2 encodes a SessionEvent to a string with SESSION_EVENT_ENCODER and returns its UTF-8
     * bytes. Every other tag returns value as it came in.
     */
    override fun apply(value: Any?): Any? {
        return when (tag) {
            2 -> {
                val sessionEvent = value as SessionEvent
                SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent).toByteArray(Charsets.UTF_8)
            }

            else -> value
        }
    }

    /**
     * Ignores tag. value must be a DecoderInfo and target is cast to androidx.media3.common.b_2.
     * The decoder's MIME type is compared with field l of target and with CodecUtil's alternative
     * type, and the result is 1 only if one matches and supportsFormat with false also accepts
     * target; otherwise it is 0. For example, a decoder with a matching type that rejects the
     * format still scores 0.
     */
    override fun score(value: Any?): Int {
        val decoderInfo = value as DecoderInfo
        val format = target as androidx.media3.common.b_2
        val sampleMimeType = format.l
        val mimeType = decoderInfo.mimeType
        val mimeTypeSupported =
            mimeType == sampleMimeType || mimeType == CodecUtil.alternativeMimeType(format)
        return if (mimeTypeSupported && decoderInfo.supportsFormat(format, false)) 1 else 0
    }

    /**
     * Handles retry. Tags 3 and 4 relaunch the screen's load task in the view model's scope; no
     * dispatcher is passed, so the scope's own context is used.
     */
    override fun onRetry() {
        when (tag) {
            3 -> {
                val activity = target as AiArtActivity
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(block = AiArtLoadTask(viewModel, null))
            }

            4 -> {
                val activity = target as AiHairActivity
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(block = AiHairLoadTask(viewModel, null))
            }

            else -> {
                // Other tags walk from the menu view to its listener, then to that listener's host
                // and the host's editor callback. A null listener or callback ends the retry
                // silently; otherwise the editor's view model reloads templates.
                val view = target as TemplateMenuView
                val listener = view.menuListener
                if (listener != null) {
                    val callback = (listener as TemplateMenuHandler).host.editorCallback
                    if (callback != null) {
                        (callback as EditorToolListener).activity.viewModel.reloadTemplates()
                    }
                }
            }
        }
    }

    /**
     * Runs one unit of store work and returns its result: health metrics for tag 24, a deleted row
     * count for tag 25, and null for tag 26 and the default.
     */
    override fun execute(): Any? {
        return when (tag) {
            // Each database branch marks the transaction successful only after its work finishes.
            // An exception skips that call, so endTransaction in finally rolls the work back.
            24 -> {
                val eventStore = target as EventStore
                // The builder and the empty map go, together with the store, into the
                // CursorCallback that EventStore.withCursor receives alongside the query cursor.
                // withCursor's return value is cast to HealthMetrics and becomes this branch's
                // result.
                val builder = MetricsBuilder(9, false)
                builder.window = null
                builder.sourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.namespace = ""
                val map = HashMap<Any?, Any?>()
                val database = eventStore.openDatabase()
                database.beginTransaction()
                try {
                    val metrics = EventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorCallback(eventStore, map, builder, 5)
                    ) as HealthMetrics
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }

            25 -> {
                val eventStore = target as EventStore
                // Events recorded before this time are counted as dropped and deleted.
                val cutoff = eventStore.clock.now() - eventStore.config.maxEventAgeMs
                val database = eventStore.openDatabase()
                database.beginTransaction()
                try {
                    // One selectionArgs array serves both the count and the delete, so both use
                    // the same cutoff. For example, now 10000 and maxEventAgeMs 3000 give a cutoff
                    // of 7000, so events stamped 6999 or earlier are counted per transport and
                    // then deleted.
                    val selectionArgs = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        selectionArgs
                    )
                    try {
                        // Counting must come before the delete, because afterwards no old rows
                        // would remain. Each transport gets one recordDroppedEvents call with its
                        // row count under MESSAGE_TOO_OLD.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            eventStore.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    val deleted = database.delete("events", "timestamp_ms < ?", selectionArgs)
                    database.setTransactionSuccessful()
                    // The number of deleted rows is this branch's result.
                    deleted
                } finally {
                    database.endTransaction()
                }
            }

            26 -> {
                // Reaches the store through the UploadTask target. Clearing the dropped counts and
                // stamping last_metrics_upload_ms share one transaction, so either both persist or
                // neither does.
                val eventStore = (target as UploadTask).store as EventStore
                val database = eventStore.openDatabase()
                database.beginTransaction()
                try {
                    // Deletes every row of log_event_dropped before the timestamp update. The
                    // clock value is concatenated into the UPDATE text.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.now()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }

            else -> {
                // In the default branch, the RestoreTask's store is given QueryCallback(26)
                // through inTransaction. Each TransportInfo in the returned iterable is passed to
                // the task's scheduler with 1 and false after that call returns.
                val task = target as RestoreTask
                @Suppress("UNCHECKED_CAST")
                for (transportInfo in (task.store as EventStore).inTransaction(QueryCallback(26)) as Iterable<TransportInfo>) {
                    task.scheduler.schedule(transportInfo, 1, false)
                }
                null
            }
        }
    }
}
