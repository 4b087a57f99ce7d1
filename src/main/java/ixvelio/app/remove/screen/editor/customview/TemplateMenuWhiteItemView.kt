package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.util.AttributeSet

/**
 * Menu item for templates of the "template_white" section. It is the regular template item; its
 * model shrinks the thumbnail to a small centred icon when it builds the view.
 */
class TemplateMenuWhiteItemView(
    context: Context,
    attrs: AttributeSet?,
) : TemplateMenuItemView(context, attrs)
