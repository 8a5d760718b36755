/*
 * Hosts the ask-a-doctor screen as a two-tab pager, with one page for asking a new question and
 * one for answers. The emergency flag goes from the factory methods into the arguments Bundle. It
 * is read back in onAttach and copied into the pager adapter in onViewCreated, which hands it to
 * the new-question page. The context saved in onAttach is what the adapter uses to look up the tab
 * titles, so attach has to come before the view is set up, which the fragment lifecycle provides.
 */
package lib.milvik.askadoctor.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.JvmStatic
import lib.milvik.R
import lib.milvik.askadoctor.home.answers.AnswerFragment
import lib.milvik.askadoctor.home.new_question.NewQuestionFragment
import lib.milvik.base.BaseFragment

class AskADoctorFragment() : BaseFragment() {

    /**
     * Saved in onAttach. The adapter dereferences it with !!, so a pager set up before attach
     * would throw.
     */
    private var mContext: Context? = null

    /**
     * Stays 0 when there is no Bundle or no key, and is passed unchanged to
     * NewQuestionFragment.getInstance.
     */
    private var askEmergencyQuestion = 0

    private var adapter: ViewPagerAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

        // This runs before onCreateView and onViewCreated, so the adapter built later sees the
        // value from the arguments. A value given to setAskEmergencyQuestion before attach is
        // overwritten here whenever arguments exist.
        if (arguments != null){ askEmergencyQuestion = requireArguments().getInt("askEmergencyQuestion", 0)}
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ask_a_doctor_fragment, container, false)
        // Consume all touches so they don't reach views underneath
        view.setOnTouchListener{view, motionEvent ->
            true }
        return view
    }

    fun getAskEmergencyQuestion() : Int {
        return askEmergencyQuestion
    }

    /**
     * Reaches the pages only if called after onAttach and before onViewCreated builds the adapter,
     * because the adapter keeps its own copy.
     */
    fun setAskEmergencyQuestion(askEmergencyQuestion: Int) {
        this.askEmergencyQuestion = askEmergencyQuestion
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        val viewPager = requireView().findViewById<ViewPager>(R.id.ask_doctor_view_pager)
        setupViewPager(viewPager)


    }

    private fun setupViewPager(viewPager: ViewPager) {

        // Uses fragmentManager, the manager this fragment itself belongs to, and the !! throws if
        // the fragment is not attached.
        adapter = ViewPagerAdapter(mContext, fragmentManager!!, askEmergencyQuestion)
        viewPager.adapter = adapter


        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
        // The tab labels come from the adapter's getPageTitle, so the adapter must be set on the
        // pager before this call.
        tabLayout.setupWithViewPager(viewPager)
    }





    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getPageTitle2(): String {
        return "ask_a_doctor"
    }

    class ViewPagerAdapter(mContext: Context?, fm: FragmentManager, askEmergencyQuestion: Int) : FragmentStatePagerAdapter(fm) {
        /**
         * Fixed page count, which matches the two positions handled in getItem and getPageTitle.
         */
        private val TABCOUNT = 2
        private val pageTitleOne: String
        private val pageTitleTwo: String
        var askEmergencyQuestion = 0

        /**
         * Titles are resolved once, here, so a null context fails at construction rather than when
         * the tabs are drawn.
         */
        init {
            this.askEmergencyQuestion = askEmergencyQuestion
            pageTitleOne = mContext!!.resources.getString(R.string.aad_heading_new_question)
            pageTitleTwo = mContext.resources.getString(R.string.aad_heading_answers)
        }



        override fun getCount(): Int {
            return TABCOUNT
        }

        override fun getItem(position: Int): Fragment {
            // Position 0 is the new-question tab and 1 the answers tab.
            return if (position == 0) NewQuestionFragment.getInstance(askEmergencyQuestion) else AnswerFragment.getInstance()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return pageTitleOne
                1 -> return pageTitleTwo
            }
            // Reached only for positions other than 0 and 1.
            return super.getPageTitle(position)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(askEmergencyQuestion: Int = 0): AskADoctorFragment {
            val fragment = AskADoctorFragment()
            val argument = Bundle()
            argument.putInt("askEmergencyQuestion", askEmergencyQuestion)
            fragment.arguments = argument
            return fragment
        }

        @JvmStatic
        fun getInstance(): AskADoctorFragment {
            val fragment = AskADoctorFragment()
            val argument = Bundle()
            argument.putInt("askEmergencyQuestion", fragment.getAskEmergencyQuestion())
            fragment.arguments = argument
            return fragment
        }
    }
}
