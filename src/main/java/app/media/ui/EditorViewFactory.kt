/*
 * Creates one editor object per call, chosen by the type code fixed at construction: paints, menu
 * and bottom-bar views, guide-line and overlay views, a GpuImage, a SwitchableFlow over
 * DimensionUtils.dataStore data, or a CropMenuEpoxyController. Because invoke returns Any, each
 * caller must cast the result to whatever its own code produces. Views get layout params matching
 * the parent they are meant for: LinearLayout for menus and bars, FrameLayout for overlays and
 * lines. Type 16 and every unlisted code build nothing and instead open the premium screen.
 */
package app.media.ui

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.collage.AuxiliaryOverlayView
import app.collage.OverlayView
import app.work.util.DimensionUtils
import app.passport.SwitchableFlow
import gpu.GpuImage
import premium.PremiumIntents
import premium.PremiumScreenMode
import q5.n_2
import s3.h_2
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.screen.crop.CropMenuEpoxyController
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerBackgroundView

class EditorViewFactory(
    val ctx: Context, private val type: Int
) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> Paint().apply {
            isAntiAlias = true
            color = h_2.getColor(ctx, R.color.blue_500)
        }

        1 -> Paint().apply {
            isAntiAlias = true
            color = h_2.getColor(ctx, R.color.ink100)
            // Setting Paint.color also sets alpha, so alpha must be assigned afterwards; 177 of
            // 255 makes the ink100 color about 69% opaque.
            alpha = 177
        }

        2 -> n_2(ctx).a()
        // Full width and 130 dp tall, converted to pixels by DimensionUtils.dpToPx; LinearLayout
        // params mean it expects a LinearLayout parent, centered by its layout gravity.
        3 -> AdjustMenuView(ctx).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DimensionUtils.dpToPx(130f)
                ).apply {
                    gravity = Gravity.CENTER
                }
        }

        4 -> EditorBottomBar(ctx, null).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(38f)
            )
            // Types 4 and 5 differ only in title; both hide the done button and show apply.
            setDoneButtonVisible(false)
            setApplyButtonVisible(true)
            title = ctx.getString(R.string.common_adjust)
        }

        5 -> EditorBottomBar(ctx, null).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(38f)
            )
            setDoneButtonVisible(false)
            setApplyButtonVisible(true)
            title = ctx.getString(R.string.common_filters)
        }

        6 -> LutFilterMenuView(ctx, null).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(130f)
            ).apply {
                gravity = Gravity.CENTER
            }
        }

        7 -> SwitchableFlow(DimensionUtils.dataStore(ctx).data, 0)

        8 -> GpuImage(ctx)

        // A 2 dp tall, full-width cyan line centered vertically in a FrameLayout; type 12 is its
        // vertical counterpart.
        9 -> View(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(2f)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            setBackgroundColor(h_2.getColor(ctx, R.color.cyan))
            // Starts GONE, so nothing shows until a caller makes it visible.
            visibility = View.GONE
        }

        10 -> OverlayView(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Full-size like the type 10 overlay but created hidden.
        11 -> AuxiliaryOverlayView(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
        }

        12 -> View(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(
                DimensionUtils.dpToPx(2f),
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            setBackgroundColor(h_2.getColor(ctx, R.color.cyan))
            visibility = View.GONE
        }

        13 -> CropMenuEpoxyController(ctx)

        14 -> LayerBackgroundView(ctx).apply {
            // generateViewId gives an id that will not clash with resource ids, so the view can be
            // looked up or referenced after it is added.
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }

        15 -> AppCompatImageView(ctx).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }

        // Launches the premium screen in LIMITED_DEAL mode with the limited_deal_popup tag; the
        // when then yields Unit, and the else branch repeats this for any other code, negatives
        // included.
        16 -> ctx.startActivity(
            PremiumIntents.createIntent(
                ctx,
                "limited_deal_popup",
                PremiumScreenMode.LIMITED_DEAL
            )
        )

        else -> ctx.startActivity(
            PremiumIntents.createIntent(
                ctx,
                "limited_deal_popup",
                PremiumScreenMode.LIMITED_DEAL
            )
        )
    }
}
