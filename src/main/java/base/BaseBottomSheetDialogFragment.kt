package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets: a Material bottom sheet dialog fragment that each sheet fills
 * with its own view, dialog style and sheet behaviour.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
