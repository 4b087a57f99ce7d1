/*
 * Plays the generated video in an ExoPlayer view and passes the shared view-model state to a
 * collector while the view is alive. The player is built in onStart and released in onStop.
 * Between those calls, its position, media item index and play-when-ready flag are kept in fields,
 * so a restarted fragment resumes where it stopped. onPause and onResume only pause and resume,
 * and they remember whether playback was wanted.
 */
package app.remove.animevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.ExoPlayer
import extensions.launchAndRepeatWithViewLifecycle
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.FragmentAnimeVideoResultBinding

class AnimeVideoResultFragment : Fragment(R.layout.fragment_anime_video_result) {
    private var _binding: FragmentAnimeVideoResultBinding? = null
    /**
     * Throws if read before onCreateView binds the view or after onDestroyView clears it, so
     * PlayerStateListener and the lifecycle callbacks may use it only while the view exists.
     */
    val binding: FragmentAnimeVideoResultBinding get() = requireNotNull(_binding)

    /**
     * Obtained from the activity scope, so this state is shared with anything else in the same
     * activity that asks for RestorationViewModel.
     */
    private val viewModel: RestorationViewModel by activityViewModel()
    private var player: ExoPlayer? = null
    /**
     * Saved from the player in onStop and applied to the next player in onStart.
     */
    private var playWhenReady = true
    private var resumeOnResume = true
    private var currentWindow = 0
    private var playbackPosition: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            _binding = FragmentAnimeVideoResultBinding.bind(view)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Remembers whether the player was set to play before pausing, so onResume does not
        // restart a video the user had paused.
        player?.let { resumeOnResume = it.playWhenReady }
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (resumeOnResume) player?.play()
    }

    override fun onStart() {
        super.onStart()
        binding.videoView.controllerAutoShow = false

        // A new player is made on every start. The seekTo restores the saved spot: stopping at
        // 12000 ms of item 0 resumes at 12000 ms of item 0.
        val localPlayer = ExoPlayer.Builder(requireContext()).build().also { player ->
            binding.videoView.player = player

            player.playWhenReady = playWhenReady
            player.seekTo(currentWindow, playbackPosition)
            // Attach listeners to the player
            val playerStateListener = PlayerStateListener(this)
            player.addListener(playerStateListener)
        }
        player = localPlayer
    }

    override fun onStop() {
        super.onStop()
        // Release the player when the fragment is stopped
        player?.run {
            // Store playback state
            playbackPosition = currentPosition
            currentWindow = currentMediaItemIndex
            // The label is needed because inside run the bare name playWhenReady is the player's
            // property, not this field.
            this@AnimeVideoResultFragment.playWhenReady = playWhenReady
            release()
        }
        // Cleared after release so onPause and onResume do nothing until onStart builds a new
        // player.
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchAndRepeatWithViewLifecycle {
            viewModel.uiState.collectLatest(UiStateCollector(this@AnimeVideoResultFragment))
        }
        viewModel.load()
    }
}
