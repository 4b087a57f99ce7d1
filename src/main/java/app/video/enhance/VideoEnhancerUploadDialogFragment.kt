/*
 * A full-screen dialog that cannot be cancelled and shows the upload progress of a video
 * enhancement task. On view creation it puts the task from its arguments into the view model's
 * taskState. If that task is not completed and has no id yet, it requests a messaging token and
 * passes the result to the view model. It then follows taskStateFlow: the title and button text
 * change once the video is uploaded. A completed or failed task is sent back as a fragment result
 * under the key "data", and then the dialog closes. The action button either saves the local uuid
 * and finishes the activity, or opens the home screen.
 */
package app.video.enhance

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.editor.BaseFragment
import app.editor.SubscriptionViewModel
import androidx.fragment.app.setFragmentResult
import app.constants2.YWNbqe
import app.flow.collectIn
import extensions.setOnClickDebounced
import app.util.BundleArgument
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.FragmentEnhanceVideoUploadingBinding
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.home.HomeComposeActivity

class VideoEnhancerUploadDialogFragment : BaseFragment() {
    companion object

    private lateinit var binding: FragmentEnhanceVideoUploadingBinding

    private val uploadViewModel: VideoEnhancerViewModel by koinViewModel()

    override val viewModel: SubscriptionViewModel
        get() = uploadViewModel

    /**
     * Read from the "video_task" argument. It must be present, because onViewCreated requires it
     * to be non-null.
     */
    private val inputTask by BundleArgument<EnhanceVideoTask?>("video_task")

    override fun observeViewModel() {
        super.observeViewModel()

        // Tied to the view lifecycle, so the binding set in onCreateView is valid whenever this
        // runs.
        uploadViewModel.taskStateFlow.collectIn(viewLifecycleOwner) { task ->
            // Update UI
            binding.tvTitle.text =
                if (task.isVideoUploaded) {
                    getString(R.string.video_enhancer_ai_processing_title)
                } else {
                    getString(R.string.uploading_video)
                }

            binding.btnAction.text =
                if (task.isVideoUploaded) {
                    getString(R.string.common_view_later)
                } else {
                    getString(R.string.common_cancel)
                }

            // Dismiss dialog fragment when completed.
            if (task.isCompleted) {
                // The request key is the same for completion and failure, so the listener tells
                // them apart from the task it receives.
                setFragmentResult(
                    requestKey = "VideoEnhancerUploadDialogFragment",
                    result =
                        bundleOf(
                            "data" to task,
                        ),
                )

                // Dismissal must still work if the state was already saved, for example when the
                // result arrives while the app is in the background.
                dismissAllowingStateLoss()
            } else if (task.isFailedAITask) {
                // Send the failed result too.
                setFragmentResult(
                    requestKey = "VideoEnhancerUploadDialogFragment",
                    result =
                        bundleOf(
                            "data" to task,
                        ),
                )
                dismissAllowingStateLoss()
            } else {
                // Update process state
                binding.tvProgress.text = "${task.progress}${YWNbqe.ltloTgNWhYYU}"
            }
        }
    }

    override fun getTheme(): Int = R.style.DimBackgroundDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(
            requireContext(),
            theme,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater
            .inflate(R.layout.fragment_enhance_video_uploading, null, false)
            .let {
                FragmentEnhanceVideoUploadingBinding.bind(it).apply {
                    binding = this
                    // Back presses and outside touches do nothing, so the dialog closes only
                    // through a task result or the action button.
                    isCancelable = false
                }.root
            }

    override fun onStart() {
        super.onStart()

        val dialog = dialog ?: return
        // The window is stretched in onStart, because the dialog and its window exist by then.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the argument is missing.
        val task = requireNotNull(inputTask)
        var current: EnhanceVideoTask
        // Replaces whatever task the view model held, retrying if another writer changes the state
        // between the read and the swap.
        do {
            current = uploadViewModel.taskState.value
        } while (!uploadViewModel.taskState.compareAndSet(current, task))

        // Request a messaging token while the task has no id yet.
        val currentTask = uploadViewModel.taskState.value
        // A task that is completed or already has an id skips the token request.
        if (!currentTask.isCompleted && currentTask.taskId.isBlank()) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { tokenTask ->
                uploadViewModel.onTokenResult(tokenTask)
            }
        }

        binding.btnAction.setOnClickDebounced {
            // The branch is chosen by the button's current text, which the collector sets to
            // cancel only while the video is not uploaded.
            if (binding.btnAction.text == getString(R.string.common_cancel)) {
                lifecycleScope.launch {
                    // Awaited before the activity finishes, so the uuid is saved first.
                    uploadViewModel.saveLocalUuid()
                    requireActivity().finish()
                }
            } else {
                // Move to home screen.
                startActivity(
                    Intent(requireContext(), HomeComposeActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                )
            }
        }

        // Track analytics
        Firebase.analytics.logEvent("VIDEO_ENHANCER_UPLOAD_LAUNCH", Bundle())
    }
}
