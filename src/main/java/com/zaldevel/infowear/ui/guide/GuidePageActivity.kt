/*
 * Shows a three-page image guide, using Chinese or English images depending on AppUtils.isZh, and
 * moves to HomeActivity when the finish button is tapped. initView registers the click listener,
 * builds a BannerPagerAdapter that creates a BannerViewHolder for each page, and adds a page
 * listener that keeps the indicator in step. It sets the pager's adapter last. initData stores the
 * "user_is_login" value as soon as the guide is set up.
 */
package com.zaldevel.infowear.ui.guide

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.databinding.ActivityGuidePageBinding
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.adapter.BannerPagerAdapter
import com.zaldevel.infowear.ui.adapter.MZViewHolder
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.ManageActivity
import com.zaldevel.infowear.utils.SpUtils

class GuidePageActivity : BaseActivity<ActivityGuidePageBinding, BaseViewModel>(ActivityGuidePageBinding::inflate,BaseViewModel::class.java), View.OnClickListener   {
    override fun setTitleId(): Int {
        return binding.topView.id
    }

    override fun initView() {
        super.initView()
        setViewsClickListener(this,binding.btnFinish)
        // Both lists hold three images, which matches the three dots given to initIndicator below.
        val imgList=if (AppUtils.isZh(BaseApplication.mContext)) {
            //中文引导页
            arrayListOf(
                R.mipmap.guide01_zh,
                R.mipmap.guide02_zh,
                R.mipmap.guide03_zh
            )
        } else {
            //英文引导页
            arrayListOf(
                R.mipmap.guide01_en,
                R.mipmap.guide02_en,
                R.mipmap.guide03_en
            )
        }

        // The lambda is a factory, so each page gets its own BannerViewHolder and its own image
        // view.
        val adapter = BannerPagerAdapter(imgList, {BannerViewHolder()}, false).apply {
            setUpViewViewPager(binding.vpGuide)
        }
        binding.pageIndicator.initIndicator(3)
        binding.vpGuide.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The modulo keeps the indicator index between 0 and 2, so a position of 4 would
                // select dot 1.
                binding.pageIndicator.setSelectedPage(position%3)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        binding.vpGuide.adapter = adapter

    }

    override fun initData() {
        super.initData()
        // The value is saved whenever the guide is set up, before the user taps finish.
        SpUtils.setValue("user_is_login", "1")
    }

    inner class BannerViewHolder : MZViewHolder<Int> {
        /**
         * This stays null until createView inflates the layout, and onBind skips loading while it
         * is null.
         */
        private var bannerImage: ImageView? = null

        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.banner_intro_item, null)
            bannerImage = view.findViewById<View>(R.id.banner_image) as ImageView
            return view
        }

        override fun onBind(context: Context, position: Int, data: Int?) {
            // 数据绑定
            if (bannerImage != null&&data!=null) {
                // Glide is bound to this activity, and data is a mipmap resource id from imgList.
                GlideApp.with(this@GuidePageActivity).load(data).into(bannerImage!!)
            }
        }
    }

    override fun onClick(v:View?){
        // btnFinish is the only view that initView registers with this listener.
        if(v?.id==binding.btnFinish.id){
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
            finish()
            ManageActivity.cancelAll()
        }
    }
}
