/*
 * Builds a news screen from a horizontal ViewPager2 of channel pages and a TabLayout of custom
 * tabs, with one page and one tab for each entry in channels. The view is inflated once and cached
 * in rootView, so later onCreateView calls return the same view without rebuilding pages or tabs.
 * A TabPageChangeCallback holding the tab layout is registered on the pager, and a
 * TabStyleListener holding the pager is added to the tab layout. Both are registered after the
 * adapter is set.
 */
package app.home.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.base.fragment.BaseFragment
import com.android.sys.dove.R
import com.google.android.material.tabs.TabLayout
import com.valnevex.weather.app.WeatherApp

class NewsFragment : BaseFragment() {
    private lateinit var rootView: View
    /**
     * List order sets both tab order and page position, because the same index i builds each tab
     * and the NewsChannelFragment created from that entry's id.
     */
    private val channels = arrayListOf<Channel>(
        Channel("推荐", 1022),
        Channel("娱乐", 1001),
        Channel("视频", 1057),
        Channel("热讯", 1081),
        Channel("健康", 1043),
        Channel("军事", 1012),
        Channel("母婴", 1042),
        Channel("生活", 1035),
        Channel("游戏", 1040),
        Channel("汽车", 1007),
        Channel("财经", 1006),
        Channel("科技", 1013),
        Channel("热点", 1021),
        Channel("图集", 1068),
        Channel("搞笑", 1025),
        Channel("体育", 1002),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is not cleared in onDestroyView here, so returning to this fragment skips
        // inflation and does not add tabs or pages a second time.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_news, container, false)
            val vp = rootView.findViewById<ViewPager2>(R.id.pager_news)
            val tabLayout = rootView.findViewById<TabLayout>(R.id.tab_channel)

            vp.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            val channelList = arrayListOf<Fragment>()
            channels.forEachIndexed { i, _ ->
                channelList.add(NewsChannelFragment(channels[i].id))
                val tab = tabLayout.newTab()
                tab.setCustomView(
                    LayoutInflater.from(activity)
                        .inflate(R.layout.item_news_channel_tab, null)
                )
                tabLayout
                    .addTab(tab)
                tab.customView?.apply {
                    val tvTitle = findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = channels[i].name
                    // Only the first tab gets the highlight colour and 18sp text when it is
                    // created, matching the tab selected below. On API 23 and above
                    // ContextCompat.getColor is used; otherwise the older Resources.getColor is
                    // used.
                    if (i == 0) {
                        tvTitle.setTextColor(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ContextCompat.getColor(
                                    WeatherApp.getInstance(),
                                    R.color.color_0a59f7
                                )
                            } else {
                                WeatherApp.getInstance().resources.getColor(R.color.color_0a59f7)
                            }
                        )
                        tvTitle.textSize = 18F
                    }
                }
            }
            vp.adapter = ChannelPagerAdapter(this, channelList, this)

            // Keeps up to three pages on each side of the current one alive, so nearby channels
            // are not recreated during swipes.
            vp.offscreenPageLimit = 3

            vp.apply {
                registerOnPageChangeCallback(TabPageChangeCallback(tabLayout))
                tabLayout.apply { addOnTabSelectedListener(TabStyleListener(vp)) }
                tabLayout.getTabAt(0)?.select()
            }
            rootView.findViewById<TextView>(R.id.tv_location)
            rootView.findViewById<TextView>(R.id.tv_weather_tips)
            rootView.findViewById<ImageView>(R.id.icon_weather)
        }
        return rootView
    }

    override fun onDestroyViewExtra() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pairs a tab label with the numeric id passed to NewsChannelFragment.
     */
    class Channel(val name: String, val id: Int)
}
