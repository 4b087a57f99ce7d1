/*
 * Holds a two-argument function object whose kind, fixed at construction, selects one of ten
 * behaviours. Whatever that behaviour captured sits in the untyped slots first, second and third.
 * invoke casts both arguments and the slots to the types each branch expects, so a kind paired
 * with the wrong captured values fails with a ClassCastException only when called. Kinds 0 and 3
 * to 8 take a composer and an int flag and emit UI. Kind 1 computes grid column sizes and offsets,
 * kind 2 pages MediaStore rows into SnapAsset lists, and every other kind feeds a drag delta into
 * a scroll chain.
 */
package app.media

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import app.album.Album
import app.callbacks.PairCaptureAction
import app.clicks.PairClickAction
import app.handlers.TripleCaptureAction
import app.home.DealActions
import app.home.DealComposables
import app.home.DealLocals
import app.home.LimitedDeal
import app.home.util.LimitedDealKt
import app.lambdas.PairCaptureLambda
import app.lambdas.SingleCaptureLambda
import app.palette.Palette
import app.picker.ui.UiState
import app.screen.ScreenComposables
import app.screen.ScreenState
import app.theme.AppColors
import app.viewmodel.PickerViewModel
import c0.j1_2
import c0.y_2
import kotlin.jvm.internal.Lambda
import mediapicker.library.AssetType
import mediapicker.library.MediaFilter
import mediapicker.library.MediaStoreRepository
import mediapicker.library.SnapAsset
import p1.w_2
import ixvelio.app.remove.screen.aiart.strings.StringStore
import t0.i3_2
import t0.n4
import t0.p3_2
import t0.u4_2
import t0.v4_2
import v2.z_2
import w0.o_2
import w0.x0_2
import z.w1_2
import z.z1_2

/**
 * The unchecked-cast suppression covers the Array, List and Function0 casts on the captured slots,
 * none of which can be checked at runtime because of erasure.
 */
@Suppress("UNCHECKED_CAST")
class MediaContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke; 2 is the paging query, and any value outside 0 to 8 falls
     * through to the drag handler.
     */
    @JvmField
    val kind: Int
    /**
     * first, second and third are read only through casts inside the branch chosen by kind, so
     * their meaning depends entirely on that kind.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(repository: MediaStoreRepository, bucketId: String, filter: MediaFilter) : super(2) {
        // This constructor always builds the paging function, storing the repository in first, the
        // bucket name in second and the filter in third, which is the layout invoke2 casts back.
        kind = 2
        this.first = repository
        this.second = bucketId
        this.third = filter
    }

    /**
     * The value order here is second, first, third, not field order, so callers must pass the
     * second slot first or every cast in the chosen branch will target the wrong object.
     */
    constructor(secondValue: Any?, firstValue: Any?, thirdValue: Any?, kind: Int) : super(2) {
        this.kind = kind
        this.second = secondValue
        this.first = firstValue
        this.third = thirdValue
    }

    /**
     * Each branch unboxes numeric arguments through Number, so an Int, Long or Float argument
     * works; kind 1 instead unwraps the constraints value through its field a before computing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> invoke0(p1 as o_2, (p2 as Number).toInt())
        1 -> invoke1(p1 as d3.b_2, (p2 as d3.a_2).a)
        2 -> invoke2((p1 as Number).toInt(), (p2 as Number).toInt())
        3 -> invoke3(p1 as o_2, (p2 as Number).toInt())
        4 -> invoke4(p1 as o_2, (p2 as Number).toInt())
        5 -> invoke5(p1 as o_2, (p2 as Number).toInt())
        6 -> invoke6(p1 as o_2, (p2 as Number).toInt())
        7 -> invoke7(p1 as o_2, (p2 as Number).toInt())
        8 -> invoke8(p1 as o_2, (p2 as Number).toInt())
        else -> invoke9((p1 as Number).toFloat(), (p2 as Number).toFloat())
    }

    /**
     * Like every composer branch, it calls composer.L() only when the low two bits of changed
     * equal 2 and composer.x() is true; otherwise it forwards the two strings and a copy of the
     * captured array to AlbumSelectionListener.
     */
    private fun invoke0(composer: o_2, changed: Int) {
        if (((changed and 3) == 2) && composer.x()) {
            composer.L()
        } else {
            AlbumSelectionListener.invoke(
                second as String,
                first as String,
                composer,
                (third as Array<Any?>).copyOf()
            )
        }
    }

    /**
     * Splits the width left after padding and inter-column spacing into spans columns, giving the
     * extra pixels one each to the leading columns, then passes sizes and a positions array of
     * equal length to the arrangement and returns both.
     */
    private fun invoke1(density: d3.b_2, constraints: Long): e0.s_2 {
        // An Int.MAX_VALUE result here makes the method throw instead of dividing an unbounded
        // width.
        val crossAxis = d3.a_2.h(constraints)
        if (crossAxis == Int.MAX_VALUE) {
            throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
        }
        val layoutDirection = d3.k_2.Ltr
        val padding = second as j1_2
        val startPadding = c_2.e(padding, layoutDirection)
        val resolved = c_2.d(padding, layoutDirection) + startPadding
        // Layout direction is fixed to Ltr, so start and end padding are summed the same way
        // regardless of locale.
        val hInset = crossAxis - density.J(resolved)
        val arrangement = third as c0.f_2
        val vSpacing = density.J(arrangement.a())
        val spans = (first as e0.a_2).a
        // Spacing is subtracted spans - 1 times because it sits only between columns; with hInset
        // 1000, spacing 10 and 3 spans, available is 980.
        val available = hInset - vSpacing * (spans - 1)
        val base = available / spans
        val remainder = available % spans
        // Continuing that example, base is 326 and remainder 2, giving sizes 327, 327, 326, which
        // sum back to exactly 980.
        val colSizes = IntArray(spans) { i -> if (i < remainder) base + 1 else base }
        val positions = IntArray(colSizes.size)
        // positions is created zero-filled and handed to the arrangement together with the sizes;
        // the same array is returned unchanged in identity.
        arrangement.g(
            density,
            hInset,
            colSizes,
            layoutDirection,
            positions
        )
        return e0.s_2(colSizes, positions)
    }

    /**
     * Returns at most limit assets starting at offset, newest first by date_added, so callers page
     * by advancing offset by the previous page size.
     */
    private fun invoke2(limit: Int, offset: Int): List<SnapAsset> {
        val repo = first as MediaStoreRepository
        val assets = ArrayList<SnapAsset>()
        val type = third as MediaFilter
        // Filter ordinal 0 queries images, 1 videos, and 2 the generic files table, where images
        // and videos are told apart per row by media_type.
        val collection = when (type.ordinal) {
            1 -> android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            2 -> MediaStore.Files.getContentUri("external")
            0 -> android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else -> throw NoWhenBranchMatchedException()
        }
        val projection = when (type.ordinal) {
            1 -> MediaStoreRepository.VIDEO_PROJECTION
            2 -> MediaStoreRepository.MEDIA_PROJECTION
            0 -> MediaStoreRepository.IMAGE_PROJECTION
            else -> throw NoWhenBranchMatchedException()
        }
        val cols = projection
        val albumId = second as String
        // The TIFF MIME type is looked up at most once and only when a selection that excludes it
        // is built.
        val excludeTiff by lazy {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff") ?: ""
        }
        // "-1000L" stands for no bucket filter
        val (selection, selArgs) = when (type.ordinal) {
            // In the mixed listing, the bucket name filters by bucket_display_name and media_type
            // is restricted to the image and video values.
            2 -> if (albumId == "-1000L") {
                "media_type IN (?, ?)" to arrayOf("1", "3")
            } else {
                "bucket_display_name = ? AND media_type IN (?, ?)" to arrayOf(albumId, "1", "3")
            }
            // For images or videos with no bucket filter, API 29 and newer use the shared
            // selection from StringStore; older versions fall back to the null pair, so no
            // selection is applied. An empty bucket name instead matches rows whose bucket name is
            // NULL.
            0, 1 -> if (albumId == "-1000L") {
                if (Build.VERSION.SDK_INT >= 29) {
                    StringStore.allMediaSelection to arrayOf(excludeTiff)
                } else {
                    null
                }
            } else if (albumId.isEmpty()) {
                "bucket_display_name IS NULL AND mime_type != ?" to arrayOf(excludeTiff)
            } else {
                "bucket_display_name = ? AND mime_type != ?" to arrayOf(albumId, excludeTiff)
            }
            else -> null
        } ?: (null to null)
        // From API 29, offset, limit, sort and selection travel as query-argument pairs; below
        // that, paging is appended to the sort-order string.
        val cursor = if (Build.VERSION.SDK_INT >= 29) {
            val args = com.bumptech.glide.c_2.d(
                "android:query-arg-offset" to offset,
                "android:query-arg-limit" to limit,
                "android:query-arg-sort-columns" to arrayOf("date_added"),
                "android:query-arg-sort-direction" to 1,
                "android:query-arg-sql-selection" to selection,
                "android:query-arg-sql-selection-args" to selArgs
            )
            f4.c_2.d(repo.context.contentResolver, collection, projection, args)
        } else {
            // For example, limit 50 and offset 100 yield "date_added DESC LIMIT 50 OFFSET 100".
            val order = "date_added DESC LIMIT $limit OFFSET $offset"
            repo.context.contentResolver.query(collection, projection, selection, selArgs, order, null)
        }
        // A null cursor yields an empty list; use closes the cursor even when a column lookup
        // throws.
        cursor?.use { c ->
            val idCol = c.getColumnIndexOrThrow(cols[0])
            val nameCol = c.getColumnIndexOrThrow(cols[1])
            val takenCol = c.getColumnIndexOrThrow(cols[2])
            // Duration and media_type columns are looked up only when the projection has a fourth
            // or fifth entry; a missing media_type column falls back to index 0.
            val durationCol = cols.getOrNull(3)?.let { c.getColumnIndexOrThrow(it) }
            val mediaTypeCol = cols.getOrNull(4)?.let { c.getColumnIndexOrThrow(it) } ?: 0
            while (c.moveToNext()) {
                val id = c.getLong(idCol)
                // A NULL taken value stays null in the asset rather than becoming 0, and a NULL
                // bucket name becomes an empty string.
                val taken = if (c.isNull(takenCol)) null else c.getLong(takenCol)
                val albumName = if (c.isNull(nameCol)) "" else c.getString(nameCol) ?: ""
                val uri: Uri?
                val assetType: AssetType
                val duration: Long
                when (type.ordinal) {
                    0 -> {
                        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        assetType = AssetType.PHOTO
                        duration = 0L
                    }
                    1 -> {
                        uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        assetType = AssetType.VIDEO
                        duration = durationCol?.let { if (c.isNull(it)) null else c.getLong(it) } ?: 0L
                    }
                    2 -> {
                        // MediaStore media_type: 1 is an image, 3 a video
                        val mediaType = c.getInt(mediaTypeCol)
                        // Rows whose media_type is neither 1 nor 3 get a null base URI and are
                        // dropped below.
                        uri = when (mediaType) {
                            1 -> android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            3 -> android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            else -> null
                        }
                        // Videos read duration from the optional column, treating NULL or an
                        // absent column as 0; photos always get 0.
                        assetType = if (mediaType == 1) AssetType.PHOTO else AssetType.VIDEO
                        duration = durationCol?.let { if (c.isNull(it)) null else c.getLong(it) } ?: 0L
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Each kept asset URI is the collection URI with the row id appended, and every
                // asset starts unselected.
                if (uri != null) {
                    assets.add(
                        SnapAsset(
                            id = id,
                            uri = ContentUris.withAppendedId(
                                uri,
                                id
                            ),
                            bucket = albumName,
                            takenTime = taken,
                            duration = duration,
                            type = assetType,
                            isSelected = false
                        )
                    )
                }
            }
        }
        return assets
    }

    /**
     * Shows a caption of the form counter/albumName, using the selected album's name when one
     * exists and a value read from first otherwise.
     */
    private fun invoke3(composer: o_2, changed: Int) {
        if (((changed and 3) == 2) && composer.x()) {
            composer.L()
        } else {
            // The value from j() is shifted by one, so a 0 there displays as "1/Camera" for an
            // album named Camera.
            val counter = (second as f0.e_2).j() + 1
            val uiState = (third as x0_2<*>).value as UiState
            val selectedAlbum = uiState.selectedAlbum
            val albumName = if (selectedAlbum != null) {
                selectedAlbum.name
            } else {
                ((first as o7.b_2).c.value as n7.j0_2).b()
            }
            val text = "$counter/$albumName"
            val color = AppColors.primaryText
            val textStyle = (composer.k(v4_2.a) as u4_2).h
            n4.b(
                text, null, color, 0L, null, z_2.d, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                composer, 196992, 0, 65498
            )
        }
    }

    /**
     * Emits one selectable row per album in second, marking the row equal to first as selected.
     */
    private fun invoke4(composer: o_2, changed: Int) {
        if (((changed and 3) == 2) && composer.x()) {
            composer.L()
        } else {
            val selected = second as List<Album>
            for (album in selected) {
                val current = first as Album
                val isSelected = current == album
                val selectedColor = AppColors.primaryText
                val unselectedColor = Palette.secondaryText
                val modifier = d_2.b(i1.l_2.a, 1.0f)
                composer.S(463966416)
                val viewModel = third as PickerViewModel
                // The two change checks are joined with or rather than ||, so both run on every
                // pass.
                val invalid = composer.h(viewModel) or composer.h(album)
                var remembered = composer.G()
                // The click action is rebuilt only when a check reports a change or the stored
                // slot holds the w0.l_2.a marker; otherwise the stored PairClickAction is reused.
                if (invalid || remembered === w0.l_2.a) {
                    remembered = PairClickAction(6, viewModel, album)
                    composer.b0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                composer.p(false)
                p3_2.a(
                    isSelected, onClick, modifier, false, selectedColor, unselectedColor, null,
                    e1.c_2.b(593220297, PairCaptureLambda(4, current, album), composer), composer, 12607872
                )
            }
        }
    }

    /**
     * Derives a value from the colour held in second's state and provides it around content built
     * from first's padding and third's content.
     */
    private fun invoke5(composer: o_2, changed: Int) {
        if (((changed and 3) == 2) && composer.x()) {
            composer.L()
        } else {
            val provided = o0.g_2.a.a(w_2.d(((second as x0_2<*>).value as w_2).a))
            val content = third as e1.b_2
            val padding = first as j1_2
            w0.p_2.a(provided, e1.c_2.c(-1699085201, o0.c_2(padding, content, 1), composer), composer, 56)
        }
    }

    /**
     * Lays out a title bar whose back action is second, followed by a card built from the
     * ScreenState in first and the view model in third.
     */
    private fun invoke6(composer: o_2, changed: Int) {
        if (((changed and 3) == 2) && composer.x()) {
            composer.L()
        } else {
            val modifier = i1.l_2.a
            val fillMaxSize = d_2.c
            val measurePolicy = y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
            val hash = composer.P
            val localMap = composer.m()
            val materialized = com.bumptech.glide.c_2.w(fillMaxSize, composer)
            val factory = h2.k_2.b
            // composer.V() here is matched by the closing composer.p(true), and the content calls
            // in between must stay inside that pair.
            composer.V()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.e0()
            }
            w0.p_2.U(measurePolicy, h2.k_2.f, composer)
            w0.p_2.U(localMap, h2.k_2.e, composer)
            val setHash = h2.k_2.g
            // The hash is written back only when composer.O is set or the stored slot differs from
            // it.
            if (composer.O || composer.G() != hash) {
                r9.a_2.n(hash, composer, hash, setHash)
            }
            w0.p_2.U(materialized, h2.k_2.d, composer)
            val title = ScreenComposables.topBarTitle
            val onBack = second as Function0<Unit>
            t0.p_2.c(
                title, null, e1.c_2.b(1164999164, SingleCaptureLambda(onBack, 8), composer), null, 0.0f, null, null,
                composer, 390, 250
            )
            val shape = i0.e_2.a(12)
            val colors = on.a_2.k(w_2.d, composer, 6)
            val cardModifier = c_2.g(modifier, 16)
            val viewModel = third as PickerViewModel
            val state = first as ScreenState
            qf.b_2.b(
                cardModifier, shape, colors, null, null,
                e1.c_2.b(-1714721660, PairCaptureLambda(9, state, viewModel), composer), composer, 196614, 24
            )
            composer.p(true)
        }
    }

    /**
     * Builds the limited-deal layout, an outer box holding an inner box with a background image
     * and a column, plus a close button aligned within the outer box.
     */
    private fun invoke7(composer: o_2, changed: Int) {
        if (((changed and 3) == 2) && composer.x()) {
            composer.L()
        } else {
            val modifier = i1.l_2.a
            val paddedModifier = c_2.i(modifier, 30, 0.0f, 2)
            val fillMaxSize = d_2.a
            // In this method each composer.V() is followed later by composer.p(true) and each
            // composer.S() by composer.p(false); three of each pair are open in nesting order, so
            // new content must go between the matching calls.
            val boxModifier = d_2.c(paddedModifier.j(fillMaxSize), 474)
            val topStart = i1.b_2.a
            val boxPolicy = c0.r_2.e(topStart, false)
            val hash = composer.P
            val localMap = composer.m()
            val materialized = com.bumptech.glide.c_2.w(boxModifier, composer)
            val factory = h2.k_2.b
            composer.V()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.e0()
            }
            val setMeasurePolicy = h2.k_2.f
            w0.p_2.U(boxPolicy, setMeasurePolicy, composer)
            val setLocalMap = h2.k_2.e
            w0.p_2.U(localMap, setLocalMap, composer)
            val setHash = h2.k_2.g
            if (composer.O || composer.G() != hash) {
                r9.a_2.n(hash, composer, hash, setHash)
            }
            val setModifier = h2.k_2.d
            w0.p_2.U(materialized, setModifier, composer)
            // boxScope aligns the column and the close button within the box opened just above.
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val innerModifier = c_2.i(modifier, 24, 0.0f, 2).j(d_2.c)
            val innerPolicy = c0.r_2.e(topStart, false)
            val innerHash = composer.P
            val innerLocalMap = composer.m()
            val innerMaterialized = com.bumptech.glide.c_2.w(innerModifier, composer)
            composer.V()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.e0()
            }
            w0.p_2.U(innerPolicy, setMeasurePolicy, composer)
            w0.p_2.U(innerLocalMap, setLocalMap, composer)
            if (composer.O || composer.G() != innerHash) {
                r9.a_2.n(innerHash, composer, innerHash, setHash)
            }
            w0.p_2.U(innerMaterialized, setModifier, composer)
            // first is the LimitedDeal, second the dismiss callback and third the confirm
            // callback.
            val deal = first as LimitedDeal
            b9.r_2.c(deal.config.iamBgUrl, null, fillMaxSize, f2.j.a, null, composer, 1573296, 4024)
            val dealActionsLocal = DealLocals.LocalDealActions
            val dealActions = composer.k(dealActionsLocal) as DealActions
            val columnModifier = boxScope.a(modifier, i1.b_2.h).j(fillMaxSize)
            val centerHorizontally = i1.b_2.n
            val columnPolicy = y_2.a(c0.k_2.c, centerHorizontally, composer, 48)
            val columnHash = composer.P
            val columnLocalMap = composer.m()
            val columnMaterialized = com.bumptech.glide.c_2.w(columnModifier, composer)
            composer.V()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.e0()
            }
            w0.p_2.U(columnPolicy, setMeasurePolicy, composer)
            w0.p_2.U(columnLocalMap, setLocalMap, composer)
            if (composer.O || composer.G() != columnHash) {
                r9.a_2.n(columnHash, composer, columnHash, setHash)
            }
            w0.p_2.U(columnMaterialized, setModifier, composer)
            val config = deal.config
            // onDismiss is passed both to the deal content and into both remembered actions below.
            val onDismiss = second
            LimitedDealKt.LimitedDealContent(
                deal.discountText,
                deal.discount,
                deal.startTimeMillis,
                config,
                onDismiss as Function0<Unit>,
                null,
                composer,
                0,
                32
            )
            com.bumptech.glide.c_2.c(d_2.c(modifier, 10), composer)
            composer.S(-1444207539)
            val dismissChanged = composer.h(onDismiss)
            val onConfirm = third as Function0<Unit>
            // The confirm action is rebuilt when the dismiss callback, the confirm callback or the
            // provided DealActions changes.
            val invalid = dismissChanged or composer.h(onConfirm) or composer.f(dealActions)
            var remembered = composer.G()
            val empty = w0.l_2.a
            if (invalid || remembered === empty) {
                // The action captures all three values, so stale callbacks would be kept if any
                // were left out of the check above.
                remembered = TripleCaptureAction(onDismiss, onConfirm, dealActions, 18)
                composer.b0(remembered)
            }
            val confirmAction = remembered as Function0<Unit>
            composer.p(false)
            ka.a_2.b(
                confirmAction, d_2.c(fillMaxSize, 56), false, null, null, null, null, c_2.a(3, 0.0f, 0.0f), null,
                DealComposables.actionButtonContent, composer, 817889328, 380
            )
            composer.p(true)
            composer.p(true)
            // DealActions is read again from the same local for the close button's own remembered
            // action.
            val closeActions = composer.k(dealActionsLocal) as DealActions
            val closeShape = i0.e_2.a
            val closeBackground = w_2.b(w_2.b, 0.4f, 14)
            val closeModifier = boxScope.a(modifier, i1.b_2.c)
            composer.S(-1444205929)
            val closeInvalid = composer.f(closeActions) or composer.h(onDismiss)
            var rememberedClose = composer.G()
            if (closeInvalid || rememberedClose === empty) {
                // The close action captures only the actions and the dismiss callback, not the
                // confirm callback.
                rememberedClose = PairCaptureAction(12, closeActions, onDismiss)
                composer.b0(rememberedClose)
            }
            val closeAction = rememberedClose as Function0<Unit>
            composer.p(false)
            i3_2.b(
                0.0f, 24576, 996, closeBackground, 0L, null, DealComposables.closeButtonContent, closeModifier,
                closeAction, closeShape, composer, null, false
            )
            composer.p(true)
        }
    }

    /**
     * Passes first's modifier and second's scope on, with content that captures the entry in third
     * and the same scope.
     */
    private fun invoke8(composer: o_2, changed: Int) {
        if (((changed and 3) == 2) && composer.x()) {
            composer.L()
        } else {
            val entry = third as j7.x0_2
            val scope = second as y.b_2
            val content = e1.c_2.c(1156688164, PairCaptureLambda(11, entry, scope), composer)
            y.n_2.a(
                scope,
                first as i1.o_2,
                content,
                composer,
                384
            )
        }
    }

    /**
     * dx is treated as a running total, and holder.element records how much of it has already been
     * applied; dy is ignored.
     */
    private fun invoke9(dx: Float, dy: Float) {
        val holder = second as kotlin.jvm.internal.Ref.FloatRef
        // diff is only the part not yet applied, for example dx 30 with holder 10 gives 20.
        val diff = dx - holder.element
        val scrollable = first as z1_2
        val delta = scrollable.g(scrollable.c(diff))
        val logic = (third as w1_2).a
        val consumed = scrollable.c(scrollable.f(z1_2.a(logic, logic.h, delta, 1)))
        // holder advances by what the chain returns, so if 15 of 20 were consumed it becomes 25
        // and a later call with dx 30 applies 5.
        holder.element += consumed
    }
}
