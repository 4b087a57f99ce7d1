package ixvelio.app.remove.melvovan.screen.home.view

/*
 * The home carousel's template cells for the other canvas ratios. Each is a HomeTemplateItemModel
 * (the 552x686 one) under its own class, so Epoxy gives each ratio its own view type and recycles
 * a cell only for a template of the same ratio; the view sizes itself from the template's ratio.
 */

/** A 1:1 template. */
class Template1x1Model : HomeTemplateItemModel()

/** A 1080x1440 (3:4) template. */
class Template1080x1440Model_ : HomeTemplateItemModel()

/** A 1080x1920 (9:16) template. */
class Template1080x1920Model : HomeTemplateItemModel()

/** A template of any other ratio. */
class NormalTemplateModel : HomeTemplateItemModel()
