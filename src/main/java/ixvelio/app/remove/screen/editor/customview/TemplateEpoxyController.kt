/*
 * Builds one list model per template item, using the white model for items whose section is
 * "template_white" and the regular model for all others. Each model is keyed by the template id
 * and is marked selected when that id matches selectedItem's template id. On click, it hands the
 * item and its list index to the inherited callback.
 */
package ixvelio.app.remove.screen.editor.customview

import android.view.View
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem

public class TemplateEpoxyController() : BaseListEpoxyController<ixvelio.app.remove.melvovan.screen.home.list.TemplateItem>() {
  public override fun buildModels(): Unit {
    items.forEachIndexed { index, templateItem ->
      val template: Template = templateItem.template
      val categorySection: String = templateItem.section
      if (categorySection == "template_white") {
        add(
          TemplateMenuWhiteItemModel()
            .id(template.id)
            .template(template)
            .clickListener(View.OnClickListener { clickedView -> onWhiteTemplateClick(templateItem, index, clickedView) })
            .itemSelected(template.id == selectedItem?.template?.id)
        )
      } else {
        add(
          TemplateMenuItemViewModel()
            .id(template.id)
            .template(template)
            .clickListener(View.OnClickListener { clickedView -> onTemplateClick(templateItem, index, clickedView) })
            .itemSelected(template.id == selectedItem?.template?.id)
        )
      }
    }
  }

  private fun onTemplateClick(
    templateItem: TemplateItem,
    position: Int,
    clickedView: View,
  ): Unit {
    // The clicked view is unused, and a null callback makes the click a no-op.
    callback?.invoke(templateItem, position)
  }

  private fun onWhiteTemplateClick(
    templateItem: TemplateItem,
    position: Int,
    clickedView: View,
  ): Unit {
    callback?.invoke(templateItem, position)
  }
}
