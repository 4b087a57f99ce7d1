/*
 * Shows six bundled demo images and, when one is tapped, opens the editor with that image's
 * zero-based position as its navigation argument. The view binding is inflated in onCreateView,
 * used in onViewCreated to load the asset images with Coil and to wire the click handlers, and
 * cleared in onDestroyView. The toolbar's navigation button pops back up the navigation stack.
 */
package ixvelio.app.remove.screen.removeobj.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import coil.load
import ixvelio.app.remove.databinding.FragmentImageSelectionBinding

class ImageSelectionFragment : Fragment() {

    /**
     * Holds the inflated binding only while the view exists, from onCreateView until onDestroyView
     * sets it back to null.
     */
    var binding: FragmentImageSelectionBinding? = null
    /**
     * A non-null accessor that throws IllegalArgumentException if it is read before onCreateView
     * or after onDestroyView.
     */
    val _binding: FragmentImageSelectionBinding
        get() = requireNotNull(this.binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentImageSelectionBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding.apply {
            image1.load("file:///android_asset/supererase/images/super_earse_demo_1.webp")
            image2.load("file:///android_asset/supererase/images/super_earse_demo_2.webp")
            image3.load("file:///android_asset/supererase/images/super_earse_demo_3.webp")
            image4.load("file:///android_asset/supererase/images/super_earse_demo_4.webp")
            image5.load("file:///android_asset/supererase/images/super_earse_demo_5.webp")
            image6.load("file:///android_asset/supererase/images/super_earse_demo_6.webp")

            // Each index is the image number minus one, so tapping image3 sends 2, which reaches
            // the editor and then the result screen.
            image1.setOnClickListener { navigateTo(0) }
            image2.setOnClickListener { navigateTo(1) }
            image3.setOnClickListener { navigateTo(2) }
            image4.setOnClickListener { navigateTo(3) }
            image5.setOnClickListener { navigateTo(4) }
            image6.setOnClickListener { navigateTo(5) }

            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    fun navigateTo(index: Int) {
        // The generated Safe Args direction carries the index as an argument of the navigation
        // action.
        findNavController().navigate(ImageSelectionFragmentDirections.toEditor(index))
    }
}
