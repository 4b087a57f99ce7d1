package ixvelio.app.remove.melvovan.screen.home.view

import android.view.View

/** What a tap on a template cell runs; the models hand it to the cell view as its click listener. */
typealias TemplateClickListener = View.OnClickListener
