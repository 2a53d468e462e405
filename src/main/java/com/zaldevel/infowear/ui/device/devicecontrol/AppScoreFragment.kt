/*
 * Shows a centered, title-less rating dialog in which a rating bar switches the view between three
 * modes, and both buttons report the outcome through the activity-scoped UserModel. The caller
 * sets ratingId and ratingStar before the dialog is shown. Each rating change stores the star
 * count and calls chanceStyle, which redraws the dialog and records the mode in showType. onClick
 * reads showType to choose the status code and text passed to uploadScoreFeedback, then closes the
 * dialog. In mode 3 the confirm button also posts an event for a store rating dialog.
 */
package com.zaldevel.infowear.ui.device.devicecontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.FragmentAppScoreBinding
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ProhibitEmojiUtils
import com.zaldevel.infowear.view.ratingbar.OnRatingChangedListener
import com.zaldevel.infowear.view.ratingbar.RatingStatus
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

/**
 *@desc APP 评分页面
 */
@AndroidEntryPoint(DialogFragment::class)
class AppScoreFragment : Hilt_AppScoreFragment(), View.OnClickListener {
    private val tag = "AppScoreFragment"

    //1: 评分提示 2: 反馈输入 3: 鼓励去商店评分
    private var showType = 1
    private lateinit var binding: FragmentAppScoreBinding
    private lateinit var viewModel: UserModel
    var ratingId: Long = 0
    var ratingStar: Int = 0
    /**
     * Last rating, truncated to an int. It stays 0 if the user never touches the bar, so "later"
     * in mode 1 can upload 0 stars.
     */
    private var star: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style has to be set here, before the dialog is created, for the center_dialog
        // theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.center_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        binding = FragmentAppScoreBinding.inflate(layoutInflater)
        // Pads the root by the system bar insets and returns the insets unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                    left = systemBars.left,
                    top = systemBars.top,
                    right = systemBars.right,
                    bottom = systemBars.bottom
            )
            insets
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the upload goes through the same UserModel the host activity
        // uses.
        viewModel = ViewModelProvider(requireActivity()).get(UserModel::class.java)
        // Replaces any filters set in the layout with the one list from ProhibitEmojiUtils, built
        // with 500.
        binding.etInput.filters = ProhibitEmojiUtils.inputFilterProhibitEmoji(500)
        binding.btOk.setOnClickListener(this)
        binding.btCancel.setOnClickListener(this)

        binding.ratingbar.setRatingStatus(RatingStatus.Enable)
        binding.ratingbar.setOnRatingChangedListener(object : OnRatingChangedListener {
            override fun onRatingChanged(rating: Float) {
                LogUtils.w(tag, "rating is $rating")
                star = rating.toInt()
                // For example, with ratingStar 4: rating 2 falls in 1..3 and gives mode 2, 4 or 5
                // gives mode 3, and 0 matches neither range and gives mode 1. If ratingStar is
                // below 1, or the rating is above 5, every change gives mode 2.
                if (ratingStar >= 1 && rating <= 5) {
                    if (rating.toInt() in 1..<ratingStar) {
                        chanceStyle(2)
                    } else if (rating.toInt() in ratingStar..<6) {
                        chanceStyle(3)
                    } else {
                        chanceStyle(1)
                    }
                } else {
                    chanceStyle(2)
                }
            }

        })
        // Starts in the prompt mode, in which only the "later" button is visible.
        chanceStyle(1)
    }

    /**
     * Changes the visible views and also showType, which onClick relies on, so every mode change
     * must go through here.
     */
    private fun chanceStyle(type:Int) {
        showType = type
        when (type) {
            1 -> {
                binding.tvTitle.text =getString(R.string.like_app_ask)
                binding.tvContent.text =getString(R.string.like_app_ask_input_score)

                binding.tvContent.show()
                binding.layoutInput.hide()
                binding.btCancel.show()
                binding.btOk.hide()
                binding.btCancel.text =getString(R.string.like_app_ask_later)
            }
            2 -> {
                binding.tvTitle.text =getString(R.string.like_app_ask_result_thanks)

                binding.tvContent.hide()
                binding.layoutInput.show()
                binding.btCancel.show()
                binding.btOk.show()
                binding.btOk.text =getString(R.string.like_app_ask_submit)
                binding.btCancel.text =getString(R.string.like_app_ask_later)
            }
            3 -> {
                binding.tvTitle.text =getString(R.string.like_app_ask_result_support)
                binding.tvContent.text =getString(R.string.like_app_ask_input_encourage)

                binding.tvContent.show()
                binding.layoutInput.hide()
                binding.btCancel.show()
                binding.btOk.show()
                binding.btOk.text =getString(R.string.score_encourage_s)
                binding.btCancel.text =getString(R.string.like_app_ask_later)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btCancel.id -> {
                // "Later" sends code 2 with empty text in mode 1, code 3 with the typed feedback
                // in mode 2, and code 3 with empty text in mode 3.
                when (showType) {
                    1 -> {
                        viewModel.uploadScoreFeedback(
                                ratingId, 2, star, "",
                                (Global.deviceType.toLongOrNull() ?: -1L), Global.deviceVersion, Global.deviceMac
                        )

                    }
                    2 -> {
                        viewModel.uploadScoreFeedback(
                                ratingId, 3, star, binding.etInput.text.toString(),
                                (Global.deviceType.toLongOrNull() ?: -1L), Global.deviceVersion, Global.deviceMac
                        )
                    }
                    3 -> {
                        viewModel.uploadScoreFeedback(
                                ratingId, 3, star, "",
                                (Global.deviceType.toLongOrNull() ?: -1L), Global.deviceVersion, Global.deviceMac
                        )
                    }
                }
                // The upload is already requested. This guard only skips the keyboard and dialog
                // calls, which need a live activity.
                if (requireActivity().isDestroyed || requireActivity().isFinishing) {
                    return
                }
                binding.etInput.clearFocus()
                // The keyboard is hidden before the dialog closes, because the input may still
                // hold focus in mode 2.
                KeyboardUtils.hideSoftInputByToggle(requireActivity())
                dialog?.cancel()
            }

            binding.btOk.id -> {
                // The confirm button is hidden in mode 1, so that case has no branch. Mode 2
                // submits the feedback text with code 4, and mode 3 sends code 1.
                when (showType) {
                    2 -> {
                        viewModel.uploadScoreFeedback(
                                ratingId, 4, star, binding.etInput.text.toString(),
                                (Global.deviceType.toLongOrNull() ?: -1L), Global.deviceVersion, Global.deviceMac
                        )
                    }
                    3->{
                        viewModel.uploadScoreFeedback(
                            ratingId, 1, star, "",
                            (Global.deviceType.toLongOrNull() ?: -1L), Global.deviceVersion, Global.deviceMac
                        )
                        // Other subscribers are left to open the store rating prompt. This dialog
                        // only posts the event.
                        EventBus.getDefault().post(EventMessage("ACTION_SHOW_PLAY_STORE_SCORE_DIALOG"))

                    }
                }
                if (requireActivity().isDestroyed || requireActivity().isFinishing) {
                    return
                }
                binding.etInput.clearFocus()
                KeyboardUtils.hideSoftInputByToggle(requireActivity())
                dialog?.cancel()
            }
        }
    }
}
