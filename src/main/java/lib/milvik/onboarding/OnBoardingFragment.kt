/*
 * Pages through remote images, one per URL in the arguments' array, with Next, Skip and a page
 * counter following the selected page. screens is filled before the adapter is set, because the
 * adapter's count and image loads read that field. The page-change listener and the first
 * showPage(0) call both go through showPage, which sets the button label, Skip visibility and
 * counter together.
 */
package lib.milvik.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import lib.milvik.R

/**
 * The tutorial pages, one image a page from the "intro_screens_url" argument. "Next" turns the
 * page, "Skip" and "Done" on the last page end the tutorial through [OnBoardingListener].
 */
class OnBoardingFragment : Fragment(), View.OnClickListener {

    interface OnBoardingListener {
        fun onBoardingTutorialComplete()
    }

    private var mListener: OnBoardingListener? = null
    private var viewPager: ViewPager? = null
    private var bNext: Button? = null
    private var bSkip: Button? = null
    private var tvPageCount: TextView? = null
    private var screens: Array<String> = arrayOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnBoardingListener; any other context makes this cast throw
        // ClassCastException.
        mListener = context as OnBoardingListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_onboarding, container, false)
        // A missing argument or array leaves screens empty, so the pager shows no pages.
        screens = arguments?.getStringArray("intro_screens_url") ?: arrayOf()
        viewPager = view.findViewById(R.id.vp_onboarding)
        bNext = view.findViewById(R.id.b_onboarding_next)
        bSkip = view.findViewById(R.id.b_onboarding_skip)
        tvPageCount = view.findViewById(R.id.tv_onboarding_page)
        bNext?.setOnClickListener(this)
        bSkip?.setOnClickListener(this)
        viewPager?.adapter = IntroPagerAdapter()
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPage(position)
            }
        })
        showPage(0)
        return view
    }

    override fun onClick(v: View) {
        if (v === bSkip) {
            mListener?.onBoardingTutorialComplete()
        } else if (v === bNext) {
            val current = viewPager?.currentItem ?: 0
            // With 3 screens, Next on page 2 (2 >= 2) ends the tutorial, and on page 1 it moves to
            // page 2; with no screens, 0 >= -1 ends it at once.
            if (current >= screens.size - 1) {
                mListener?.onBoardingTutorialComplete()
            } else {
                viewPager?.currentItem = current + 1
            }
        }
    }

    private fun showPage(position: Int) {
        // With no screens size - 1 is -1, so every position counts as last.
        val last = position >= screens.size - 1
        bNext?.setText(if (last) R.string.onboarding_done else R.string.onboarding_next)
        bSkip?.visibility = if (last) View.INVISIBLE else View.VISIBLE
        // The total is clamped to at least 1, so with no screens the counter gets 1 and 1 as its
        // arguments rather than 1 and 0.
        tvPageCount?.text = getString(R.string.onboarding_page_count, position + 1, Math.max(screens.size, 1))
    }

    override fun onDetach() {
        super.onDetach()
        // With the listener cleared, the safe calls in onClick do nothing after detach.
        mListener = null
    }

    private inner class IntroPagerAdapter : PagerAdapter() {
        override fun getCount(): Int = screens.size

        /**
         * Each page's key object is the ImageView that instantiateItem returns, so identity is the
         * match.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // The placeholder shows until Glide finishes and stays if the load fails.
            imageView.setImageResource(R.drawable.img_onboarding_placeholder)
            Glide.with(container.context).load(screens[position])
                .placeholder(R.drawable.img_onboarding_placeholder)
                .error(R.drawable.img_onboarding_placeholder)
                .into(imageView)
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    companion object {
        fun getInstance(tag: String): OnBoardingFragment? {
            val fragment = OnBoardingFragment()
            // Stores only the tag under "onboarding_tag"; the screens array that onCreateView
            // reads comes from "intro_screens_url", which is not set here.
            fragment.arguments = Bundle().apply { putString("onboarding_tag", tag) }
            return fragment
        }
    }
}
