/*
 * Provides the editing canvas: a picture with movable graphic layers stacked above it. Layers live
 * in graphicContainer and are mirrored in graphicViews. Every add and remove path updates both and
 * then reports the full list of layer ids to the listener. A layer counts as selected while its
 * boundaryContainer is visible. hideBoundaries clears every frame and disables the text buttons,
 * and onLayerSelected first clears all frames and then shows one.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import graphicview.GraphicLayerListener
import graphicview.GraphicLayerView
import graphicview.TextGraphicView
import logging.LogRegistry
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import kotlin.random.Random

class EditorGraphicView(context: Context, attrs: AttributeSet?) :
	FrameLayout(context, attrs, 0),
	GraphicLayerListener {
	/**
	 * Both views are created in init, so they are ready once the constructor returns.
	 */
	lateinit var imageView: AppCompatImageView
	lateinit var graphicContainer: FrameLayout
	/**
	 * Holds the same layers as graphicContainer. addGraphic, removeGraphic and deleteSelectedText
	 * each change both together.
	 */
	val graphicViews: MutableSet<View> = mutableSetOf()
	private val graphicIdSeed = 269
	var listener: EditorGraphicListener? = null

	init {
		// image view
		imageView = AppCompatImageView(context).apply {
			id = View.generateViewId()
			adjustViewBounds = true
			layoutParams = LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
			).apply {
				gravity = android.view.Gravity.CENTER
			}
		}
		addView(imageView)

		// graphic container
		graphicContainer = FrameLayout(context).apply {
			id = View.generateViewId()
			layoutParams = FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
			).apply {
				gravity = android.view.Gravity.CENTER
			}
		}
		// graphicContainer is added after imageView, so the graphics draw above the picture.
		addView(graphicContainer)

		// click to deselect all views
		setOnClickListener {
			hideBoundaries()
		}
	}

	private fun getAllGraphicId(): List<Int> {
		// Ids are listed in child order, which is the order the layers were added.
		return graphicContainer.children.toList().filterIsInstance<GraphicLayerView>().map { it.id }
	}

	private fun getSelectedTextGraphicView(): TextGraphicView? {
		return graphicViews.firstOrNull {
			// onLayerSelected hides all other frames first, so this finds the one selected text
			// layer, if there is one.
			it is TextGraphicView && it.boundaryContainer.visibility == View.VISIBLE
		} as? TextGraphicView
	}

	fun addGraphic(graphicLayerView: GraphicLayerView) {
		hideBoundaries()

		graphicLayerView.listener = this

		val firstGraphicView = try {
			graphicContainer.children.filterIsInstance<GraphicLayerView>().firstOrNull()
		} catch (e: Exception) {
			LogRegistry.error(e)
			null
		}
		// Only layers added after the first get a random offset in [-100, 100) pixels. This keeps
		// new additions from landing exactly on top of earlier ones.
		if (firstGraphicView != null) {
			graphicLayerView.translationX = Random.nextInt(-100, 100).toFloat()
			graphicLayerView.translationY = Random.nextInt(-100, 100).toFloat()
		}

		graphicContainer.addView(graphicLayerView)
		graphicViews.add(graphicLayerView)

		listener?.also {
			// The listener receives the whole current id list, not just the added id.
			it.onGraphicIdsChanged(GraphicViewIdsUpdate(getAllGraphicId()))
		}
	}

	fun flipSelectedText() {
		val selectedText = getSelectedTextGraphicView() ?: return
		// dirty records the mirrored state, so each call toggles scaleX between 1 and -1.
		if (selectedText.dirty) {
			selectedText.scaleX = 1f
			selectedText.dirty = false
		} else {
			selectedText.scaleX = -1f
			selectedText.dirty = true
		}
	}

	fun hideBoundaries() {
		graphicContainer.children.forEach {
			if (it is GraphicLayerView) {
				it.boundaryContainer.visibility = View.GONE
			}
		}
		listener?.also {
			it.disableAllTextButtons()
		}
	}

	/** The touched layer becomes the only one with its frame shown. */
	override fun onLayerSelected(layer: GraphicLayerView) {
		hideBoundaries()
		layer.boundaryContainer.visibility = View.VISIBLE
	}

	/** The layer's close icon removes it from the canvas. */
	override fun onLayerClicked(layer: GraphicLayerView) {
		removeGraphic(layer)
	}

	fun removeGraphic(graphicView: GraphicLayerView) {
		graphicViews.remove(graphicView)
		graphicContainer.removeView(graphicView)
		listener?.also {
			it.onGraphicIdsChanged(GraphicViewIdsUpdate(getAllGraphicId()))
		}
	}

	fun deleteSelectedText() {
		val selectedText = getSelectedTextGraphicView() ?: return
		graphicViews.remove(selectedText)
		graphicContainer.removeView(selectedText)
		listener?.also {
			it.onGraphicIdsChanged(GraphicViewIdsUpdate(getAllGraphicId()))
		}
	}

	/**
	 * Returns null when no text layer is selected or when the selected layer has no
	 * editorTextStyle.
	 */
	fun getSelectedText(): Pair<String, EditorTextStyle>? {
		val selectedText = getSelectedTextGraphicView() ?: return null
		val selectedGraphicView = selectedText.editorTextStyle ?: return null
		return Pair(selectedText.text, selectedGraphicView)
	}

	fun setImageURI(uri: Uri?) {
		imageView.setImageURI(uri)
	}
}
