/*
 * Lets the user rate how a workout felt on a five-step scale and shows its note, working on the
 * sport record held in Global. The record is re-read in onResume, so a note written back by
 * SportNotesActivity appears on return. Every later method dereferences it with !!, so onResume
 * must have found a record before any click. Picking a feeling stores its index 1–5 in status,
 * updates the database row matched by userId and sportTime, and swaps the picker for the chosen
 * result.
 */
package com.zaldevel.infowear.ui.sport

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.FragmentSportFeelingBinding
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.expansion.getStyleColor
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * @Description: 运动感受
 */
@AndroidEntryPoint(BaseFragment::class)
class SportFeelingFragment : Hilt_SportFeelingFragment<FragmentSportFeelingBinding, SportModel>(
    FragmentSportFeelingBinding::inflate,
    SportModel::class.java
), View.OnClickListener {
    /**
     * Current sport record; null until onResume loads it, and still null if Global has none.
     */
    private var sportModelInfo: SportModleInfo? = null

    override fun initView() {
        super.initView()
        // The five feeling icons, the notes area and the title all route to onClick.
        setViewsClickListener(this,
            binding.ivFeeling1,
            binding.ivFeeling2,
            binding.ivFeeling3,
            binding.ivFeeling4,
            binding.ivFeeling5,
            binding.clNotes,
            binding.tvFeelingTitle
        )
    }

    override fun onResume() {
        super.onResume()
        sportModelInfo = Global.getSportRecord()
        // Without a record the screen keeps its layout defaults and neither section is filled.
        if (sportModelInfo == null) return
        refFeeling()
        refNotes()
    }

    override fun onClick(view: View?) {
        val vId = view?.id
        // Each feeling icon maps to its position, e.g. ivFeeling3 saves status 3; the same numbers
        // pick the image and label in getFeelingImg and getFeelingName.
        when {
            vId == binding.ivFeeling1.id -> {
                saveStatus(1)
            }
            vId == binding.ivFeeling2.id -> {
                saveStatus(2)
            }
            vId == binding.ivFeeling3.id -> {
                saveStatus(3)
            }
            vId == binding.ivFeeling4.id -> {
                saveStatus(4)
            }
            vId == binding.ivFeeling5.id -> {
                saveStatus(5)
            }
            vId == binding.clNotes.id -> {
                // The notes screen opens only while the record has no description; once a note is
                // saved, tapping the area does nothing.
                if (sportModelInfo!!.desc.isEmpty()) {
                    startActivity(Intent(requireActivity(), SportNotesActivity::class.java))
                }
            }
            // Opens the help page in a web view; the URL carries the help language, skin 0 for a
            // light theme and 1 otherwise, and the app name, and 3 is passed to gotoWeb as is.
            vId == binding.tvFeelingTitle.id -> {
                (requireActivity() as BaseActivity<*, *>).gotoWeb(
                    getString(R.string.sport_feeling),
                    Global.helpBaseUrl + "explain/sportsFeelings.html?language=" + Global.helpLanguage + "&skin=" + (if (isLightTheme) 0 else 1) + "&appName=" + getString(
                        R.string.main_app_name
                    ), 3
                )
            }
        }
    }

    /**
     * Sets the chosen feeling and statusUpload = 1 on the in-memory record, updates the matching
     * database row, then redraws the feeling section.
     */
    private fun saveStatus(index: Int) {
        sportModelInfo!!.status = index
        sportModelInfo!!.statusUpload = 1
        sportModelInfo?.saveUpdate(
            SportModleInfo::class.java,
            "userId = ? and sportTime = ?",
            sportModelInfo!!.userId.toString(),
            sportModelInfo!!.sportTime.toString()
        )
        refFeeling()
    }

    private fun refFeeling() {
        // Status 0 means no feeling chosen yet, so the five-icon picker stays visible; any other
        // value hides it and shows the matching image and label.
        if (sportModelInfo!!.status == 0) {
            binding.tvFeelingResult.visibility = View.GONE
            binding.ivFeelingResult.visibility = View.GONE
            binding.clFeeling.visibility = View.VISIBLE
        } else {
            binding.tvFeelingResult.visibility = View.VISIBLE
            binding.ivFeelingResult.visibility = View.VISIBLE
            binding.tvFeelingResult.text = getFeelingName(sportModelInfo!!.status)
            binding.ivFeelingResult.setImageDrawable(getFeelingImg(sportModelInfo!!.status))
            binding.clFeeling.visibility = View.GONE
        }
    }

    /**
     * A status outside 1–5 yields null, leaving the result image empty.
     */
    private fun getFeelingImg(status: Int): Drawable? {
        var drawable: Drawable? = null
        when (status) {
            1 -> {
                drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.feeling_1)
            }
            2 -> {
                drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.feeling_2)
            }
            3 -> {
                drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.feeling_3)
            }
            4 -> {
                drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.feeling_4)
            }
            5 -> {
                drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.feeling_5)
            }
        }
        return drawable
    }

    /**
     * A status outside 1–5 yields an empty label.
     */
    private fun getFeelingName(status: Int): String {
        var name  = ""
        when (status) {
            1 -> {
                name =  getString(R.string.feeling_1)
            }
            2 -> {
                name =  getString(R.string.feeling_2)
            }
            3 -> {
                name =  getString(R.string.feeling_3)
            }
            4 -> {
                name =  getString(R.string.feeling_4)
            }
            5 -> {
                name =  getString(R.string.feeling_5)
            }
        }
        return name
    }

    private fun refNotes() {
        // Shows the description length against 500, e.g. a 42-character note reads 42/500.
        binding.tvNoteNum.text = sportModelInfo!!.desc?.length.toString() + "/500"
        // An empty description keeps the notes view's default text and color.
        if (sportModelInfo!!.desc.isNotEmpty()) {
            binding.tvNotes.setTextColor(getStyleColor(R.attr.textPrimaryColor))
            binding.tvNotes.text = sportModelInfo!!.desc
        }
    }

}
